package com.ibm.teamz.supa.search.common.ui.finder;

import com.ibm.teamz.supa.client.core.actions.CtxSearchAction;
import com.ibm.teamz.supa.client.core.actions.ExecutorsUtils;
import com.ibm.teamz.supa.search.common.ui.Activator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is to hold what has to be displayed as result types, and what labels to give them
 */

public class FinderOutputSelections {
    /**
     * Each map is keyed by result type; a type missing from a map has no label, tooltip,
     * preference id or default.
     */
    public static Map<SearchResultQueryType.Type, String> typeToLabel = new HashMap<SearchResultQueryType.Type, String>();
    public static Map<SearchResultQueryType.Type, String> typeToToolTip = new HashMap<SearchResultQueryType.Type, String>();
    public static Map<SearchResultQueryType.Type, String> typeToPreferenceId = new HashMap<SearchResultQueryType.Type, String>();

    public static Map<SearchResultQueryType.Type, Boolean> defaultSelection = new HashMap<SearchResultQueryType.Type, Boolean>();

    /**
     * Display order of the result types, which differs from the order of the Type enum.
     */
    public static List<SearchResultQueryType.Type> orderedTypes = new ArrayList<SearchResultQueryType.Type>();

    /**
     * Empty until updateSelectionView runs; it is only ever read through copies.
     */
    private static List<SearchResultQueryType.Type> currentSelection = new ArrayList<SearchResultQueryType.Type>();

    /**
     * Stays null until updateAmoutOfOutputView runs; until then the getter falls back to the
     * store's default value.
     */
    private static Integer currentAmoutOfOutput = null;

    public static String amoutOfResultsPrefId = "com.ibm.teamz.supa.finder.ui.pref.amofresults";//$NON-NLS-1$

    static {
        orderedTypes.add(SearchResultQueryType.Type.FILE);
        orderedTypes.add(SearchResultQueryType.Type.FUNCTION);
        orderedTypes.add(SearchResultQueryType.Type.COMMENT);
        orderedTypes.add(SearchResultQueryType.Type.TEXT);
        orderedTypes.add(SearchResultQueryType.Type.CLASS);
        orderedTypes.add(SearchResultQueryType.Type.CODE);
        orderedTypes.add(SearchResultQueryType.Type.WORK_ITEM);
        orderedTypes.add(SearchResultQueryType.Type.UNRESOLVED_WORK_ITEM);

        // Labels and tooltips for the context search types are read from the executor descriptions
        // once, at class load, so later changes to them are not picked up here.
        typeToLabel.put(SearchResultQueryType.Type.FILE,
                CtxSearchAction.getExecutorDescription(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.FILE)).getExecutorName());
        typeToLabel.put(SearchResultQueryType.Type.FUNCTION,
                CtxSearchAction.getExecutorDescription(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.FUNCTION)).getExecutorName());
        typeToLabel.put(SearchResultQueryType.Type.COMMENT,
                CtxSearchAction.getExecutorDescription(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.COMMENT)).getExecutorName());
        typeToLabel.put(SearchResultQueryType.Type.CODE,
                CtxSearchAction.getExecutorDescription(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.CODE)).getExecutorName());
        typeToLabel.put(SearchResultQueryType.Type.TEXT,
                CtxSearchAction.getExecutorDescription(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.TEXT)).getExecutorName());
        typeToLabel.put(SearchResultQueryType.Type.CLASS,
                CtxSearchAction.getExecutorDescription(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.CLASS)).getExecutorName());
        typeToLabel.put(SearchResultQueryType.Type.WORK_ITEM, Messages.OutputSelections_WORKITEM_SEARCH_LABEL);
        typeToLabel.put(SearchResultQueryType.Type.UNRESOLVED_WORK_ITEM, Messages.OutputSelections_UNRESOLVED_WORKITEM_SEARCH_LABEL);

        typeToToolTip.put(SearchResultQueryType.Type.FILE,
                CtxSearchAction.getExecutorDescription(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.FILE)).getExecutorDescription());
        typeToToolTip.put(SearchResultQueryType.Type.FUNCTION,
                CtxSearchAction.getExecutorDescription(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.FUNCTION)).getExecutorDescription());
        typeToToolTip.put(SearchResultQueryType.Type.COMMENT,
                CtxSearchAction.getExecutorDescription(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.COMMENT)).getExecutorDescription());
        typeToToolTip.put(SearchResultQueryType.Type.CODE,
                CtxSearchAction.getExecutorDescription(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.CODE)).getExecutorDescription());
        typeToToolTip.put(SearchResultQueryType.Type.TEXT,
                CtxSearchAction.getExecutorDescription(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.TEXT)).getExecutorDescription());
        typeToToolTip.put(SearchResultQueryType.Type.CLASS,
                CtxSearchAction.getExecutorDescription(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.CLASS)).getExecutorDescription());
        typeToToolTip.put(SearchResultQueryType.Type.WORK_ITEM, Messages.FinderOutputSelections_WORKITEM_SEARCH_DESCRIPTION);
        typeToToolTip.put(SearchResultQueryType.Type.UNRESOLVED_WORK_ITEM,
                Messages.FinderOutputSelections_UNRESOLVED_WORKITEM_SEARCH_DESCRIPTION);

        // updateSelectionView walks these keys, so a type without a preference id can never be
        // selected.
        typeToPreferenceId.put(SearchResultQueryType.Type.FILE, "com.ibm.teamz.supa.finder.ui.pref.executor.file");//$NON-NLS-1$
        typeToPreferenceId.put(SearchResultQueryType.Type.FUNCTION, "com.ibm.teamz.supa.finder.ui.pref.executor.function");//$NON-NLS-1$
        typeToPreferenceId.put(SearchResultQueryType.Type.CLASS, "com.ibm.teamz.supa.finder.ui.pref.executor.class");//$NON-NLS-1$
        typeToPreferenceId.put(SearchResultQueryType.Type.WORK_ITEM, "com.ibm.teamz.supa.finder.ui.pref.executor.workitem");//$NON-NLS-1$
        typeToPreferenceId.put(SearchResultQueryType.Type.UNRESOLVED_WORK_ITEM, "com.ibm.teamz.supa.finder.ui.pref.executor.unresolvedworkitem");//$NON-NLS-1$
        typeToPreferenceId.put(SearchResultQueryType.Type.COMMENT, "com.ibm.teamz.supa.finder.ui.pref.executor.comment");//$NON-NLS-1$
        typeToPreferenceId.put(SearchResultQueryType.Type.CODE, "com.ibm.teamz.supa.finder.ui.pref.executor.code");//$NON-NLS-1$
        typeToPreferenceId.put(SearchResultQueryType.Type.TEXT, "com.ibm.teamz.supa.finder.ui.pref.executor.text");//$NON-NLS-1$

        // FILE, FUNCTION, WORK_ITEM and COMMENT start selected; the rest start unselected.
        defaultSelection.put(SearchResultQueryType.Type.FILE, true);
        defaultSelection.put(SearchResultQueryType.Type.FUNCTION, true);
        defaultSelection.put(SearchResultQueryType.Type.CLASS, false);
        defaultSelection.put(SearchResultQueryType.Type.WORK_ITEM, true);
        defaultSelection.put(SearchResultQueryType.Type.UNRESOLVED_WORK_ITEM, false);
        defaultSelection.put(SearchResultQueryType.Type.COMMENT, true);
        defaultSelection.put(SearchResultQueryType.Type.CODE, false);
        defaultSelection.put(SearchResultQueryType.Type.TEXT, false);

    }

    /**
     * This will be used by the finder viewer to decide what to filter. If a change is found to the search then the returned value will be true.
     * 
     * @return whether or not there was a filter update (meaning that the view needs to update its filter)
     */
    public static boolean updateSelectionView() {
        // Taken as a copy before the clear below, so the old selection survives for the
        // comparison.
        List<SearchResultQueryType.Type> oldSelection = getCurrentSelectionView();
        currentSelection.clear();
        // HashMap key order, so currentSelection does not follow orderedTypes and the comparison
        // below ignores order.
        for (SearchResultQueryType.Type executor : FinderOutputSelections.typeToPreferenceId.keySet()) {
            boolean selected = Activator.getDefault().getPreferenceStore().getBoolean(FinderOutputSelections.typeToPreferenceId.get(executor));
            if (selected) {
                currentSelection.add(executor);
            }
        }

        // Keys are unique, so equal sizes plus full containment mean equal sets; for example,
        // [FILE, CODE] and then [CODE, FILE] reports no change.
        if (oldSelection.size() != currentSelection.size()) {
            return true;
        }

        // Now we need to check if the current selection contains any
        // elements not in the old selection
        for (SearchResultQueryType.Type curType : currentSelection) {
            if (!oldSelection.contains(curType)) {
                // We have found an element in the current selection not in the old one so we are done
                return true;
            }
        }
        // If we fall through here then there was no difference between the two lists
        return false;
    }

    /**
     * Reads the amount of results from the store and returns true when it differs from the value
     * held before. Before the first update the old value is the store default, so the first call
     * reports a change only if the stored value differs from that default. A stored string that is
     * empty or not a number makes Integer.valueOf throw NumberFormatException, and the held value
     * is left unchanged.
     */
    public static boolean updateAmoutOfOutputView() {
        Integer oldVal = getCurrentAmountOfOutputView();
        String val = Activator.getDefault().getPreferenceStore().getString(amoutOfResultsPrefId);
        currentAmoutOfOutput = Integer.valueOf(val);
        if (oldVal == null) {
            // Nothing known before, so we should refresh
            return true;
        }

        // Compared by int value, because two Integer objects with the same value need not be the
        // same reference.
        if (oldVal.intValue() != currentAmoutOfOutput.intValue()) {
            return true;
        }
        return false;
    }

    /**
     * This will provide the view of the current selection.
     * 
     * @return Current selection of results
     */
    public static List<SearchResultQueryType.Type> getCurrentSelectionView() {
        return new ArrayList<SearchResultQueryType.Type>(currentSelection);
    }

    /**
     * This will provide the view of the current amount of results
     * 
     * @return Maximum amount of results to return
     */
    public static Integer getCurrentAmountOfOutputView() {
        // The default is read on every call and is not cached in currentAmoutOfOutput.
        if (currentAmoutOfOutput == null) {
            // If we have nothing lets go to the store and see what's there
            return Integer.valueOf(Activator.getDefault().getPreferenceStore().getDefaultString(amoutOfResultsPrefId));
        }
        return new Integer(currentAmoutOfOutput.intValue());
    }

}
