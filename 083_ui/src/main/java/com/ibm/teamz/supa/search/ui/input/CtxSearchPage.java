/*
 * Provides an Eclipse search dialog page that takes a query, a set of search executors, a
 * component scope and one connected project area, and starts either a quick search through
 * QueryExecutor or a regular search run in the background through NewSearchUI. Per project area
 * settings live in ProjectAreaConfig objects keyed by the area's item UUID; readConfiguration
 * loads them from dialog settings during createControl, and writeConfiguration saves them in
 * dispose. Collections and executors come from the server through a ServerInfoCollectorTask on its
 * own thread, and its callbacks post every config and widget change to the UI thread with
 * asyncExec. After each change, updateSearchStatus asks isSearchable whether the container's
 * search action may be enabled and which message to show. Connection events arrive through
 * connected and disconnected and are handed on to handleLogin and handleLogout.
 */
package com.ibm.teamz.supa.search.ui.input;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.core.actions.CtxQuerySpec;
import com.ibm.teamz.supa.client.core.actions.CtxSearchAction;
import com.ibm.teamz.supa.client.core.actions.ExecutorDescription;
import com.ibm.teamz.supa.client.core.actions.ExecutorsUtils;
import com.ibm.teamz.supa.client.core.actions.ServerInfoCollectorTask;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.core.service.actions.ExtendedComponentIdName;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.finder.ui.InternalSearchQuery;
import com.ibm.teamz.supa.finder.ui.QueryExecutor;
import com.ibm.teamz.supa.search.common.ui.CtxSearchPageConnector;
import com.ibm.teamz.supa.search.common.ui.SearchTypeManager;
import com.ibm.teamz.supa.search.common.ui.common.AllLoadedComponentsUtils;
import com.ibm.teamz.supa.search.common.ui.common.CtxSearchQuery;
import com.ibm.teamz.supa.search.common.ui.common.Msg;
import com.ibm.teamz.supa.search.common.ui.input.CollectionSelectionInfo;
import com.ibm.teamz.supa.search.common.ui.input.CollectionsSelection;
import com.ibm.teamz.supa.search.common.ui.querylang.SelectedSearchLanguage;
import com.ibm.teamz.supa.search.ui.Activator;
import com.ibm.teamz.supa.search.ui.IProjectAreaConnectionsChangeListener;
import com.ibm.teamz.supa.search.ui.PluginImages;
import com.ibm.teamz.supa.search.ui.ProjectAreaConnectionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.jface.window.Window;
import org.eclipse.search.ui.ISearchPage;
import org.eclipse.search.ui.ISearchPageContainer;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;

/**
 * The page is both the search page shown by the dialog and a listener for project area connection
 * changes. Its state is split between widget fields that exist only between createControl and
 * dispose, and model fields (selected area, config map, scope, history) that outlive the widgets
 * and are persisted. Deferred runnables check ctxSearchDialog before touching widgets, because
 * they may run after the page has been disposed.
 */
public class CtxSearchPage extends DialogPage implements ISearchPage, IProjectAreaConnectionsChangeListener {
    /**
     * ALL_LOADED resolves the collections at search time through AllLoadedComponentsUtils from the
     * area's known collections; COMPONENTS uses the user's own selection in ProjectAreaConfig. The
     * scope is persisted by its toString name and restored in readConfiguration.
     */
    private enum SearchScope {
        ALL_LOADED, COMPONENTS
    };

	/**
	 * No field stores this value: getSearchType derives it from the quick search check box each
	 * time it is asked. QUICK yields check box executor buttons with several selections allowed,
	 * and REGULAR yields radio buttons with one selection.
	 */
	private enum SearchType {
        QUICK, REGULAR
    };

    /**
     * The two work item executors are shared by all instances and are merged into the shown
     * executor set only in quick search mode by fillExecutorGroup. They are merged into a copy, so
     * they never reach a project area's stored executor map.
     */
    private static Map<String, ExecutorDescription> workItemsExecutorsDesc = new HashMap<String, ExecutorDescription>();
    static {
        workItemsExecutorsDesc.put(SearchTypeManager.workItemExecutorId,
                new ExecutorDescription(SearchTypeManager.workItemExecutorName,
                        SearchTypeManager.unresolvedWorkItemExecutorDescription));
        workItemsExecutorsDesc.put(SearchTypeManager.unresolvedWorkItemExecutorId,
                new ExecutorDescription(SearchTypeManager.unresolvedWorkItemExecutorName,
                        SearchTypeManager.unresolvedWorkItemExecutorDescription));
    }

    public static String amoutOfResultsPrefId = "com.ibm.teamz.supa.finder.ui.pref.amofresults"; //$NON-NLS-1$
    /**
     * These are the only entries the read-only amount combo offers, and the same array serves as a
     * whitelist. A stored or selected amount is accepted only when it equals one of these strings
     * exactly, as checked in the server completion runnable and in the combo listener.
     */
    private static String[] amountOfResultsQuickSearchValues = { "10", "20", "50" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    /**
     * The string default is used when a config or the stored settings hold no amount. The int twin
     * below must carry the same number, because runQuickSearch falls back to it when the combo
     * text cannot be parsed.
     */
    private static String amountOfResultsQuickSearchDefaultValue = "20"; //$NON-NLS-1$
    private static int amountOfResultsQuickSearchDefaultValueAsInt = 20;

    /**
     * Sets the column count of the executors panel grid, so buttons wrap into a new row after this
     * many. For example, twelve executors give one row of ten and a second row of two.
     */
    private static int amountOfExecutorsPerLine = 10;

    /**
     * Carries the result of isSearchable: whether the container's search action may be enabled,
     * and the text that updateSearchStatus puts in the message label.
     */
    private class SearchStatus {
        private boolean searchable = false;
        private String reason = ""; //$NON-NLS-1$

        SearchStatus() {
        }

        public boolean isSearchable() {
            return this.searchable;
        }

        public String getReason() {
            return this.reason;
        }

        public void setSearchable(boolean enabled) {
            this.searchable = enabled;
        }

        /**
         * A null reason is stored as an empty string, so callers can pass null to mean "no
         * message" and setMsg then clears the label text instead of receiving null.
         */
        public void setReason(String reason) {
            if (reason == null) {
                this.reason = ""; //$NON-NLS-1$
            } else {
                this.reason = reason;
            }
        }

    }

    /**
     * Holds everything the page remembers for one project area: the collections known from the
     * server, the user's selected collections, the executors known from the server, the executor
     * choices for each search type, the quick search amount, and whether a license was granted.
     * The plain id-to-full-name map is always derived from the extended map, so the two must be
     * updated together through setCollectionsIdNameMaps.
     */
    private class ProjectAreaConfig {
        private boolean hasLicense;
        private Map<String, String> selectedCollectionsIdNameMap;
        private String regularSearchSelectedExecutorId;
        private String[] quickSearchSelectedExecutorIds;
        private String quickSearchAmountOfResults;

        private Map<String, ExecutorDescription> allExecutorsDesc;

        private Map<String, String> collectionsIdNameMap;
        private Map<String, ExtendedComponentIdName> collectionsExtendedIdNameMap;

        /**
         * Builds a config from values read back from dialog settings. The maps passed in are kept,
         * not copied, and the full-name map is rebuilt from the extended entries. For example, an
         * entry with id c1 whose full name is "S/C" yields c1 -> "S/C". hasLicense starts as true,
         * because a missing license is only learned from the server.
         */
        ProjectAreaConfig(Map<String, String> selectedCollectionsIdNameMap, String regularSearchSelectedExecutorId,
                String[] quickSearchSelectedExecutorIds, String quickSearchAmountOfResults,
                Map<String, ExtendedComponentIdName> collectionsExtendedIdNameMap,
                Map<String, ExecutorDescription> allExecutorsDesc) {
            this.selectedCollectionsIdNameMap = selectedCollectionsIdNameMap;
            this.regularSearchSelectedExecutorId = regularSearchSelectedExecutorId;
            this.quickSearchSelectedExecutorIds = quickSearchSelectedExecutorIds;
            this.quickSearchAmountOfResults = quickSearchAmountOfResults;
            this.collectionsExtendedIdNameMap = collectionsExtendedIdNameMap;
            this.collectionsIdNameMap = new HashMap<String, String>();
            for (Map.Entry<String, ExtendedComponentIdName> curEntry : collectionsExtendedIdNameMap.entrySet()) {
                this.collectionsIdNameMap.put(curEntry.getKey(), curEntry.getValue().getComponentFullName());
            }
            this.allExecutorsDesc = allExecutorsDesc;
            this.hasLicense = true;
        }

        /**
         * Builds an empty config for an area first seen through a server fetch. The amount starts
         * at the quick search default, and both executor selections start as null, so
         * fillExecutorGroup will pick its fallback selection.
         */
        ProjectAreaConfig() {
            this.selectedCollectionsIdNameMap = new HashMap<String, String>();
            this.regularSearchSelectedExecutorId = null;
            this.quickSearchSelectedExecutorIds = null;
            this.quickSearchAmountOfResults = amountOfResultsQuickSearchDefaultValue;
            this.collectionsIdNameMap = new HashMap<String, String>();
            this.collectionsExtendedIdNameMap = new HashMap<String, ExtendedComponentIdName>();
            this.allExecutorsDesc = new HashMap<String, ExecutorDescription>();
            this.hasLicense = true;
        }

        public boolean getHasLicense() {
            return this.hasLicense;
        }

        public void setHasLicense(boolean hasLicense) {
            this.hasLicense = hasLicense;
        }

        public Map<String, String> getSelectedCollectionsIdNameMap() {
            return this.selectedCollectionsIdNameMap;
        }

        /**
         * Replaces the selection's contents in place when a map already exists, so the config
         * keeps the same map instance. A null field is only replaced by assignment.
         */
        public void setSelectedCollectionsIdNameMap(Map<String, String> selectedCollectionsIdNameMap) {
            if (this.selectedCollectionsIdNameMap != null) {
                this.selectedCollectionsIdNameMap.clear();
                this.selectedCollectionsIdNameMap.putAll(selectedCollectionsIdNameMap);
            } else {
                this.selectedCollectionsIdNameMap = selectedCollectionsIdNameMap;
            }
        }

        public String[] getQuickSearchSelectedExecutorIds() {
            return this.quickSearchSelectedExecutorIds;
        }

        public void setQuickSearchSelectedExecutorIds(String[] selectedExecutorIds) {
            this.quickSearchSelectedExecutorIds = selectedExecutorIds;
        }

        public void setQuickSearchAmountOfResults(String quickSearchAmountOfResults) {
            this.quickSearchAmountOfResults = quickSearchAmountOfResults;
        }

        public String getQuickSearchAmountOfResults() {
            return this.quickSearchAmountOfResults;
        }

        public String getRegularSearchSelectedExecutorId() {
            return this.regularSearchSelectedExecutorId;
        }

        public void setRegularSearchSelectedExecutorId(String selectedExecutorId) {
            this.regularSearchSelectedExecutorId = selectedExecutorId;
        }

        public Map<String, ExtendedComponentIdName> getCollectionsExtendedIdNameMap() {
            return this.collectionsExtendedIdNameMap;
        }

        public Map<String, String> getCollectionsIdNameMap() {
            return this.collectionsIdNameMap;
        }

        /**
         * Returns a live key set view of the derived map, which writeConfiguration iterates to
         * fill its parallel arrays.
         */
        public Set<String> getCollectionIds() {
            return collectionsIdNameMap.keySet();
        }

		public Set<String> getSelectedCollectionIds() {
            return selectedCollectionsIdNameMap.keySet();
        }

        public List<String> getSelectedCollectionNames() {
            return new ArrayList<String>(selectedCollectionsIdNameMap.values());
        }

        /**
         * A null argument leaves both maps untouched. Otherwise the extended map is refilled in
         * place, and the full-name map is cleared and rebuilt from it, so ids removed on the
         * server disappear from both maps.
         */
        public void setCollectionsIdNameMaps(Map<String, ExtendedComponentIdName> collections) {
            if (collections == null) {
                return;
            }
            if (this.collectionsExtendedIdNameMap != null) {
                this.collectionsExtendedIdNameMap.clear();
                this.collectionsExtendedIdNameMap.putAll(collections);
            } else {
                this.collectionsExtendedIdNameMap = collections;
            }
            if (this.collectionsIdNameMap == null) {
                this.collectionsIdNameMap = new HashMap<String, String>();
            }
            this.collectionsIdNameMap.clear();
            for (Map.Entry<String, ExtendedComponentIdName> curEntry : collections.entrySet()) {
                this.collectionsIdNameMap.put(curEntry.getKey(), curEntry.getValue().getComponentFullName());
            }
        }

        public Map<String, ExecutorDescription> getExecutorsDescMap() {
            return this.allExecutorsDesc;
        }

		public Set<String> getExecutorsIds() {
            return this.allExecutorsDesc.keySet();
        }

        /**
         * Copies the new executors into the existing map, then drops the regular executor choice
         * if the server no longer offers it. Only the regular choice is checked here; quick search
         * ids are kept as they are and are filtered later by which buttons exist.
         */
        public void setExecutors(Map<String, ExecutorDescription> allExecutorsDesc) {
            if (this.allExecutorsDesc != null) {
                this.allExecutorsDesc.clear();
                for (Map.Entry<String, ExecutorDescription> entry : allExecutorsDesc.entrySet()) {
                    this.allExecutorsDesc.put(entry.getKey(), entry.getValue());
                }
            } else {
                this.allExecutorsDesc = allExecutorsDesc;
            }
            validateSelectedExecutor();
        }

        /**
         * Resets the regular executor to null when its id is missing from the known executors.
         * isSearchable then reports the page as not searchable until a button selection stores a
         * new id.
         */
        private void validateSelectedExecutor() {
            if (this.regularSearchSelectedExecutorId != null) {
                if (!this.allExecutorsDesc.keySet().contains(this.regularSearchSelectedExecutorId)) {
                    this.regularSearchSelectedExecutorId = null;
                }
            }
        }

        /**
         * Brings the user's selection in line with the collections currently known: ids no longer
         * offered are removed, and names that changed on the server are replaced. Changes are
         * gathered first and applied after each loop, so no map is modified while its key set is
         * being iterated. For example, selected {c1:"S/A", c9:"S/B"} with known {c1:"S/A2"}
         * becomes {c1:"S/A2"}.
         */
        public void validateSelectedCollections() {
            List<String> unSupportedCollectionsIds = new ArrayList<String>();
            for (String curCollectionId : this.selectedCollectionsIdNameMap.keySet()) {
                if (!this.collectionsIdNameMap.keySet().contains(curCollectionId)) {
                    unSupportedCollectionsIds.add(curCollectionId);
                }
            }
            for (String curCollectionId : unSupportedCollectionsIds) {
                this.selectedCollectionsIdNameMap.remove(curCollectionId);
            }
            // Verify name is equal
            Map<String, String> needToBeRenamed = new HashMap<String, String>();
            // Only ids present in both maps with two non-null, different names are renamed; equal
            // names are left alone.
            for (String curCollectionId : this.selectedCollectionsIdNameMap.keySet()) {
                String oldName = this.selectedCollectionsIdNameMap.get(curCollectionId);
                String newName = this.collectionsIdNameMap.get(curCollectionId);
                if (oldName != null && newName != null && !oldName.equals(newName)) {
                    // need to be replaced
                    needToBeRenamed.put(curCollectionId, newName);
                }
            }
            for (Map.Entry<String, String> curEntry : needToBeRenamed.entrySet()) {
                this.selectedCollectionsIdNameMap.put(curEntry.getKey(), curEntry.getValue());
            }
        }

    }

    /**
     * Defaults to all loaded components until readConfiguration restores the saved scope; the
     * radio button listeners change it afterwards.
     */
    private SearchScope searchScope = SearchScope.ALL_LOADED;
    /**
     * Holds the trimmed text of the last search that was started; performNewSearch sets it before
     * either search path reads it.
     */
    private String queryStr = null;
    /**
     * Holds past queries, oldest first. performNewSearch caps the list at HISTORY_SIZE entries by
     * dropping the oldest, and createCmbQuery shows the last entry as the initial text.
     */
    private List<String> queriesHistory = null;

    /**
     * Holds the project area UUID read from dialog settings. createControl uses it to reselect
     * that area when it is still connected.
     */
    private String lastSelectedProjectAreaItemId;
    /**
     * Holds the project area every search, config lookup and enablement decision refers to; it is
     * null when no area is connected.
     */
    private IProjectAreaHandle selectedProjectArea;
    /**
     * Holds the area for which the last server fetch was started. handleLogin and handleLogout
     * compare against it to avoid a second fetch, and isNoLongerSelected uses it to decide who
     * gives the controls back.
     */
    private IProjectAreaHandle lastUpdateProjectArea;
    private ToolItem selectedProjectAreaItem;
    /**
     * Maps a project area's item UUID, as produced by uniqueId, to its config. Entries are created
     * by readConfiguration or by the server callbacks and are never removed here.
     */
    private Map<String, ProjectAreaConfig> projectAreaConfigMap;

    public CtxSearchPage() {
        queriesHistory = new ArrayList<String>();
        projectAreaConfigMap = new HashMap<String, ProjectAreaConfig>();
        this.lastUpdateProjectArea = null;
    }

    @Override
    public boolean performAction() {
        return performNewSearch();
    }

    /**
     * Returning false tells the search dialog not to close. An empty or blank query returns false
     * before anything is recorded. A non-empty query is added to the history before the project
     * area check, so it is remembered even when no area is selected.
     */
    private boolean performNewSearch() {
        // A failed refresh of the repository status is ignored, and the search goes on with the
        // status already known.
        try {
            RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
        } catch (TeamRepositoryException e) {
            // Could not be refreshed; return what is known
        }

        this.queryStr = cmbQuery.getText();
        this.queryStr = this.queryStr.trim();
        if (this.queryStr.trim().length() == 0) {
            return false;
        }

        if (this.queriesHistory == null) {
            this.queriesHistory = new ArrayList<String>();
        }
        // Keeps the history at HISTORY_SIZE entries: with 12 entries present, the oldest is
        // removed before the new one is added, so the size stays 12.
        if (this.queriesHistory.size() >= HISTORY_SIZE) {
            this.queriesHistory.remove(0);
        }
        this.queriesHistory.add(this.queryStr);

        if (this.selectedProjectArea == null) {
            return false;
        }

        // A quick search returns its own success. A regular search returns true as soon as the
        // query has been queued in the background, because results appear in the search view and
        // not in this dialog.
        if (getSearchType() == SearchType.QUICK) {
            return runQuickSearch();
        } else {

            ISearchQuery searchQuery = getSearchQuery();
            if (searchQuery == null) {
                return false;
            }
            NewSearchUI.runQueryInBackground(searchQuery);
            return true;
        }
    }

    /**
     * Runs a quick search on the calling thread's request through QueryExecutor. The collections
     * come from the scope, every checked executor button is passed on with its label, and the
     * result count comes from the combo. Any exception while building or starting the query makes
     * the method return false, which keeps the dialog open.
     */
    private boolean runQuickSearch() {
        Map<String, String> collectionsToSearch = Collections.emptyMap();
        if (this.selectedProjectArea == null) {
            return false;
        }
        // Without a config for the area, there are no known collections to search, so no query is
        // started.
        ProjectAreaConfig selectedProjectAreaConfig = this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea));
        if (selectedProjectAreaConfig == null) {
            return false;
        }

        if (this.searchScope == SearchScope.ALL_LOADED) {
            collectionsToSearch = AllLoadedComponentsUtils.getAllRelevantLoadedComponentsIdsMap(selectedProjectAreaConfig.getCollectionsIdNameMap());
            if (collectionsToSearch.size() == 0) {
                // The error message is posted with asyncExec and guarded by the dialog composite
                // check, because the page may already be disposed when the runnable runs.
                Display.getDefault().asyncExec(new Runnable() {
                    @Override
					public void run() {
                        if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
                            CtxSearchPage.this.setMsg(new Msg(
                                    SearchMessages.CtxSearchPage_error_msg_no_searchable_loaded_components, Msg.MsgStatus.ERROR));
                        }
                    }
                });
                return false;
            }
        } else if (this.searchScope == SearchScope.COMPONENTS) {
            collectionsToSearch = selectedProjectAreaConfig.getSelectedCollectionsIdNameMap();
        }
        try {

            List<String> executorsIds = new ArrayList<String>();
            List<String> executorsNames = new ArrayList<String>();
            // In quick mode, the buttons are check boxes, so several executors may be selected.
            // Ids come from each button's data, and names from its label.
            for (Button curButton : this.bExecutors) {
                if (curButton.getSelection()) {
                    executorsIds.add(((String) curButton.getData()));
                    executorsNames.add((curButton.getText()));
                }
            }
            // Parses the combo text as the wanted number of results, for example "50" gives 50. An
            // empty or non-numeric text falls back to the int default of 20.
            int amountOfDesirableResults = amountOfResultsQuickSearchDefaultValueAsInt;
            try {
                amountOfDesirableResults = Integer.valueOf(this.cmbAmOfResults.getText()).intValue();
            } catch (Exception e1) {
                amountOfDesirableResults = amountOfResultsQuickSearchDefaultValueAsInt;
            }
            // The query is bound to the active workbench page and carries the repository of the
            // selected area, the area itself, and its unambiguous project name.
            QueryExecutor.getInstance().runQuery(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(),
                    new InternalSearchQuery(this.queryStr, getRepository(this.selectedProjectArea), this.selectedProjectArea,
                            ProjectAreaConnectionManager.getUnambiguousProjectName(this.selectedProjectArea)), collectionsToSearch,
                    SearchMessages.CtxSearchPage_ErrorMsg_invalid_search_request, amountOfDesirableResults,
                    executorsIds.toArray(new String[executorsIds.size()]), executorsNames.toArray(new String[executorsNames.size()]));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private SearchType getSearchType() {
        if (this.enableQuickSearchBtn.getSelection()) {
            return SearchType.QUICK;
        } else {
            return SearchType.REGULAR;
        }
    }

    /**
     * Builds the regular search query, or returns null when there is no area, no config, or no
     * loaded components in ALL_LOADED scope. In the last case, an error message is also posted.
     */
    private ISearchQuery getSearchQuery() {

        Map<String, String> collectionsToSearch = Collections.emptyMap();
        if (this.selectedProjectArea == null) {
            return null;
        }
        ProjectAreaConfig selectedProjectAreaConfig = this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea));
        if (selectedProjectAreaConfig == null) {
            return null;
        }

        if (this.searchScope == SearchScope.ALL_LOADED) {
            collectionsToSearch = AllLoadedComponentsUtils.getAllRelevantLoadedComponentsIdsMap(selectedProjectAreaConfig.getCollectionsIdNameMap());
            if (collectionsToSearch.size() == 0) {
                Display.getDefault().asyncExec(new Runnable() {
                    @Override
					public void run() {
                        if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
                            CtxSearchPage.this.setMsg(new Msg(
                                    SearchMessages.CtxSearchPage_error_msg_no_searchable_loaded_components, Msg.MsgStatus.ERROR));
                        }
                    }
                });
                return null;
            }
        } else if (this.searchScope == SearchScope.COMPONENTS) {
            collectionsToSearch = selectedProjectAreaConfig.getSelectedCollectionsIdNameMap();
        }
        // The stored regular executor id is the fallback when no button is selected; its name is
        // then just the id itself.
        String executorId = selectedProjectAreaConfig.getRegularSearchSelectedExecutorId();

        String executorName = executorId;

        // The first selected button overrides the stored id. In regular mode the buttons are radio
        // buttons, so at most one is selected.
        for (Button curButton : this.bExecutors) {
            if (curButton.getSelection()) {
                executorId = ((String) curButton.getData());
                executorName = (curButton.getText());
                break;
            }
        }
        // The query spec also takes the currently selected search language code from
        // SelectedSearchLanguage, so a language change applies to the next search.
        CtxQuerySpec query = new CtxQuerySpec(this.queryStr, collectionsToSearch, executorId, executorName,
                getRepository(this.selectedProjectArea), this.selectedProjectArea, SelectedSearchLanguage.getSelectedSearchLanguageCode());
        return new CtxSearchQuery(SearchMessages.CtxSearchPage_CONTEXTUAL_SEARCH_QUERY_LABEL, Activator.getSearchServiceManager(),
                query, this.queryStr, true, true, true, true, SearchMessages.CtxSearchPage_ErrorMsg_invalid_search_request);

    }

    /**
     * Keeps the container, then preselects the first connected project area so a selection exists
     * even without saved settings. createControl replaces it when the saved area is still
     * connected. Any error during the lookup leaves the selection as it was.
     */
    @Override
    public void setContainer(ISearchPageContainer container) {
        this.fContainer = container;
        try {
            List<IProjectAreaHandle> connectedProjectAreas = ProjectAreaConnectionManager.getAllConnected();
            if (connectedProjectAreas != null && connectedProjectAreas.size() > 0) {
                this.selectedProjectArea = connectedProjectAreas.get(0);
            }
        } catch (Throwable e) {
            return;
        }
    }

    private ISearchPageContainer getContainer() {
        return this.fContainer;
    }

    /**
     * Syncs the quick search check box with the static CtxSearchPageConnector flag, which tells
     * whether the page was opened for a quick search, and then clears the flag so a later plain
     * open starts in regular mode. When the page is shown, it re-evaluates the search status,
     * restores the last message, and either fetches from the server on the first showing or
     * rebuilds the executors from the cached config. Errors are swallowed; the finally block still
     * restores the search action and the focus.
     */
    @Override
    public void setVisible(boolean visible) {
        try {
            if (CtxSearchPageConnector.lastOpenCallerIsQuickSearch) {
                if (this.enableQuickSearchBtn != null && !this.enableQuickSearchBtn.isDisposed()) {
                    this.enableQuickSearchBtn.setSelection(true);
                }
                this.cmbAmOfResults.setEnabled(true);
                this.amountOfResultsMsgLbl.setEnabled(true);
            } else {
                if (this.enableQuickSearchBtn != null && !this.enableQuickSearchBtn.isDisposed()) {
                    this.enableQuickSearchBtn.setSelection(false);
                    this.cmbAmOfResults.setEnabled(false);
                    this.amountOfResultsMsgLbl.setEnabled(false);
                }
            }
            // The flag is cleared here and again in finally, so it is reset even when an exception
            // skips this line.
            CtxSearchPageConnector.lastOpenCallerIsQuickSearch = false;

            super.setVisible(visible);
            if (visible) {
                updateSearchStatus();
                // Posted with asyncExec so it runs after the dialog has finished its own work.
                // Activator.searchPageLatestMessage survives dispose, so a reopened page shows the
                // message left by the previous instance.
                Display.getDefault().asyncExec(new Runnable() {
                    @Override
					public void run() {
                        if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
                            CtxSearchPage.this.setMsg(Activator.searchPageLatestMessage);
                        }
                    }
                });
            }
            // Activator.informationWasUpdatedFromServer is static and is set by either server
            // callback, so only the first showing across page instances triggers an automatic
            // fetch; later fetches come from Refresh, area switches, or logins.
            if (visible && !Activator.informationWasUpdatedFromServer) {
                updateInfoFromServer();
            } else {
                if (this.projectAreaConfigMap != null && this.selectedProjectArea != null && visible) {
                    // Rebuilds the executor buttons from the cached executors, because the quick
                    // search check box may have changed above and the button style depends on it.
                    fillExecutorGroup(false, this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).getExecutorsDescMap());
                    ProjectAreaConfig projectAreaConfig = this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea));
                    if (projectAreaConfig == null) {
                        noComponentsEnablement(false);
                    } else {
                        Map<String, String> collectionsIdNameMap = projectAreaConfig.getCollectionsIdNameMap();
                        // With no known collections, everything except refresh and the area
                        // selector is disabled, because nothing could be searched.
                        if (collectionsIdNameMap == null || collectionsIdNameMap.size() == 0) {
                            noComponentsEnablement(false);
                        } else {
                            if (visible) {
                                noComponentsEnablement(true);
                            }

                        }
                    }
                } else {
                    if (visible) {
                        noComponentsEnablement(false);
                    }
                }
            }
        } catch (Throwable e) {
            return;
        } finally {
            CtxSearchPageConnector.lastOpenCallerIsQuickSearch = false;
            // When the page is hidden, the container's action is enabled again, because the
            // dialog's action button is shared with other search pages and this page may have
            // disabled it.
            if (!visible) {
                getContainer().setPerformActionEnabled(true);
            }
            if (visible) {
                setFocusInQueryWidget();
            }
        }
    }

    /**
     * Focus errors are ignored, because the widget may be in a state where it cannot take focus.
     */
    private void setFocusInQueryWidget() {
        if (this.cmbQuery != null && !this.cmbQuery.isDisposed()) {
            try {
                this.cmbQuery.setFocus();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Stores the message in Activator even when the label does not exist yet, so setVisible can
     * show it later. A null message clears the text. ERROR turns the text red and INFO turns it
     * blue; any other status keeps the previous color. The parent layout runs again because the
     * wrapping label may need a new height.
     */
    private void setMsg(Msg msg) {

        Activator.searchPageLatestMessage = msg;

        if (this.lblMsg == null) {
            return;
        }
        if (msg == null) {
            this.lblMsg.setText(""); //$NON-NLS-1$
            return;
        }
        Msg.MsgStatus status = msg.getStatus();
        if (status == Msg.MsgStatus.ERROR) {
            this.lblMsg.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
        }
        if (status == Msg.MsgStatus.INFO) {
            this.lblMsg.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLUE));
        }
        this.lblMsg.setText(msg.getMsg());
        this.pageParent.layout();
    }

    /**
     * When enabling, the Choose button follows the components radio button, so it is active only
     * in COMPONENTS scope. When disabling, it is switched off whatever the scope.
     */
    private void setButtonChooseEnablmentAndEnableOnlyIfRadioComponetsIsSelected(boolean enabled) {
        if (enabled) {
            if (this.radioButtonComponents == null) {
                return;
            }
            if (this.buttonChoose == null) {
                return;
            }
            if (this.radioButtonComponents.getSelection()) {
                this.buttonChoose.setEnabled(true);
            } else {
                this.buttonChoose.setEnabled(false);
            }
        } else {
            this.buttonChoose.setEnabled(false);
        }

    }

    /**
     * Turns all inputs on or off together, for example around a server fetch. The amount combo and
     * its label are enabled only while quick search is checked. The project area item stays
     * disabled, even when enabling, if no area is selected.
     */
    private void enableUiComponents(boolean enabled) {
        this.cmbQuery.setEnabled(enabled);
        this.btnRefresh.setEnabled(enabled);
        if (this.bExecutors != null) {
            if (enabled == false) {
                for (Button curButton : this.bExecutors) {
                    curButton.setEnabled(false);
                }
            } else {
                for (Button curButton : this.bExecutors) {
                    curButton.setEnabled(true);
                }
            }
        }
        this.enableQuickSearchBtn.setEnabled(enabled);
        if (enabled) {
            if (this.enableQuickSearchBtn.getSelection()) {
                this.cmbAmOfResults.setEnabled(true);
                this.amountOfResultsMsgLbl.setEnabled(true);
            } else {
                this.cmbAmOfResults.setEnabled(false);
                this.amountOfResultsMsgLbl.setEnabled(false);
            }
        } else {
            this.amountOfResultsMsgLbl.setEnabled(false);
            this.cmbAmOfResults.setEnabled(false);
        }
        this.textCollections.setEnabled(enabled);
        this.radioButtonComponents.setEnabled(enabled);
        this.radioButtonAllLoadedComponents.setEnabled(enabled);
        setButtonChooseEnablmentAndEnableOnlyIfRadioComponetsIsSelected(enabled);

        // The item can be null if this runs before the project area group has been created.
        if (this.selectedProjectAreaItem != null) {
            this.selectedProjectAreaItem.setEnabled(enabled);
            if (enabled && this.selectedProjectArea == null) {
                this.selectedProjectAreaItem.setEnabled(false);
            }
        }
    }

    /**
     * Unlike enableUiComponents, this leaves the refresh button, the collections text and the area
     * item alone, so a user with no searchable components can still refresh or switch areas.
     */
    private void noComponentsEnablement(boolean isThereSearchableComponents) {
        if (isThereSearchableComponents) {
            this.cmbQuery.setEnabled(true);
            if (this.bExecutors != null) {
                for (Button curButton : this.bExecutors) {
                    curButton.setEnabled(true);
                }
            }
            this.enableQuickSearchBtn.setEnabled(true);
            if (this.enableQuickSearchBtn.getSelection()) {
                this.cmbAmOfResults.setEnabled(true);
                this.amountOfResultsMsgLbl.setEnabled(true);
            } else {
                this.cmbAmOfResults.setEnabled(false);
                this.amountOfResultsMsgLbl.setEnabled(false);
            }
            this.radioButtonAllLoadedComponents.setEnabled(true);
            this.radioButtonComponents.setEnabled(true);
            setButtonChooseEnablmentAndEnableOnlyIfRadioComponetsIsSelected(true);
        } else {
            // The query box is disabled too, so no search can be typed while no components are
            // available.
            this.cmbQuery.setEnabled(false); // needed
            if (this.bExecutors != null) {
                for (Button curButton : this.bExecutors) {
                    curButton.setEnabled(false);
                }
            }
            this.enableQuickSearchBtn.setEnabled(false);
            this.amountOfResultsMsgLbl.setEnabled(false);
            this.cmbAmOfResults.setEnabled(false);
            this.radioButtonAllLoadedComponents.setEnabled(false);
            this.radioButtonComponents.setEnabled(false);
            setButtonChooseEnablmentAndEnableOnlyIfRadioComponetsIsSelected(false);
        }
    }

    /**
     * Enables or disables the scope radios, the Choose button and refresh according to whether an
     * area is selected. Every control is null-checked, so this works whatever controls already
     * exist.
     */
    private void loggedInEnablement(boolean logged) {
        if (logged) {
            if (this.radioButtonAllLoadedComponents != null) {
                this.radioButtonAllLoadedComponents.setEnabled(true);
            }
            if (this.radioButtonComponents != null) {
                this.radioButtonComponents.setEnabled(true);
            }
            if (this.buttonChoose != null) {
                setButtonChooseEnablmentAndEnableOnlyIfRadioComponetsIsSelected(true);
            }
            if (this.btnRefresh != null) {
                this.btnRefresh.setEnabled(true);
            }
        } else {
            if (this.radioButtonAllLoadedComponents != null) {
                this.radioButtonAllLoadedComponents.setEnabled(false);
            }
            if (this.radioButtonComponents != null) {
                this.radioButtonComponents.setEnabled(false);
            }
            if (this.buttonChoose != null) {
                setButtonChooseEnablmentAndEnableOnlyIfRadioComponetsIsSelected(false);
            }
            if (this.btnRefresh != null) {
                this.btnRefresh.setEnabled(false);
            }
        }
    }

    /**
     * Starts a background fetch of collections and executors for the selected area. The UI is
     * disabled and the progress indicator started first; the callbacks then store the results in
     * the area's config and, if the area is still the selected one, rebuild the controls. Without
     * a connected area, or without a search service, only the status is recomputed and no fetch
     * starts.
     */
    private void updateInfoFromServer() {
        if (this.selectedProjectArea != null) {
            SupaClientService service = Activator.getSearchServiceManager().getSearchService(getRepository(this.selectedProjectArea));
            boolean isConnected = ProjectAreaConnectionManager.isConneted(this.selectedProjectArea);
            if (!isConnected || service == null) {
                updateSearchStatus();
                return;
            }

            if (this.selectedProjectArea == null) {
                updateSearchStatus();
                noComponentsEnablement(false);
                return;
            }
            // The area id is captured now, so the results are stored under the area that was asked
            // for even if the user switches areas while the fetch runs.
            final String selectedProjectAreaId = uniqueId(this.selectedProjectArea);

            ServerInfoCollectorTask serverInfoCollector = new ServerInfoCollectorTask(Activator.getSearchServiceManager(),
                    getRepository(this.selectedProjectArea), this.selectedProjectArea);
            // As a daemon thread, the collector does not keep the JVM alive on shutdown.
            serverInfoCollector.setDaemon(true);

            // The callbacks do not touch widgets or the config map directly; each posts its work
            // to the UI thread with asyncExec. The progress indicator is stopped in a finally
            // block, so it stops even if posting the data runnable fails.
            serverInfoCollector.addTerminatedListener(new ServerInfoCollectorTask.AbstractTaskCompleted() {
                @Override
				public void completed(final Map<String, ExtendedComponentIdName> allCollectionsIdNameMap,
                        final Map<String, ExecutorDescription> allExecutorsDesc) {
                    try {
                        Activator.informationWasUpdatedFromServer = true;
                        // The config map is changed on the UI thread only. A null map leaves the
                        // stored config untouched and gives the controls back; the finally block
                        // still stops the progress indicator.
                        Display.getDefault().asyncExec(new Runnable() {
                            @Override
							public void run() {
                                if (allCollectionsIdNameMap == null || allExecutorsDesc == null) {
                                    if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
                                        enableUiComponents(true);
                                        updateSearchStatus();
                                    }
                                    return;
                                }
                                ProjectAreaConfig curConfig = CtxSearchPage.this.projectAreaConfigMap.get(selectedProjectAreaId);
                                if (curConfig == null) {
                                    curConfig = new ProjectAreaConfig();
                                    CtxSearchPage.this.projectAreaConfigMap.put(selectedProjectAreaId, curConfig);
                                }
                                curConfig.setHasLicense(true);
                                // The order matters: the collections are stored first, then
                                // setExecutors drops a regular executor that no longer exists, and
                                // finally the selection is checked against the new collection
                                // list.
                                curConfig.setCollectionsIdNameMaps(allCollectionsIdNameMap);
                                // The count is taken from the server map and not from the config,
                                // and it decides below whether the component controls are enabled.
                                final int AmountOfcollections = allCollectionsIdNameMap.size();
                                curConfig.setExecutors(allExecutorsDesc);
                                curConfig.validateSelectedCollections();
                                if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
                                    // Data for an area that is no longer selected is stored but
                                    // never shown.
                                    if (isNoLongerSelected(selectedProjectAreaId)) {
                                        return;
                                    }
                                    // The buttons are rebuilt from the fresh executors, then the
                                    // button state is copied back into the config, and then the
                                    // collections text is refreshed from the validated selection.
                                    fillExecutorGroup(false, allExecutorsDesc);
                                    refreshSelectedExecutor();
                                    refreshSelectedCollections();
                                    // The action is enabled first and then updateSearchStatus may
                                    // disable it again, so the final state is the one isSearchable
                                    // decides.
                                    CtxSearchPage.this.getContainer().setPerformActionEnabled(true);
                                    updateSearchStatus();
                                    enableUiComponents(true);
                                    if (AmountOfcollections == 0) {
                                        noComponentsEnablement(false);
                                    } else {
                                        noComponentsEnablement(true);
                                    }
                                    // update quick search amount of results
                                    if (CtxSearchPage.this.selectedProjectArea != null && CtxSearchPage.this.projectAreaConfigMap.get(uniqueId(CtxSearchPage.this.selectedProjectArea)) != null) {
                                        // Restores the area's stored quick search amount in the
                                        // combo, but only when it equals one of the offered
                                        // values. For example, a stored "30" is ignored and the
                                        // combo keeps its current text.
                                        String amountOfResultsForQuickSearch = CtxSearchPage.this.projectAreaConfigMap.get(
                                                uniqueId(CtxSearchPage.this.selectedProjectArea)).getQuickSearchAmountOfResults();
                                        boolean isValid = false;
                                        if (amountOfResultsForQuickSearch != null && amountOfResultsForQuickSearch.trim().length() > 0) {
                                            for (String curValue : amountOfResultsQuickSearchValues) {
                                                if (curValue.equals(amountOfResultsForQuickSearch)) {
                                                    isValid = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (isValid && CtxSearchPage.this.cmbAmOfResults != null && !CtxSearchPage.this.cmbAmOfResults.isDisposed()) {
                                            CtxSearchPage.this.cmbAmOfResults.setText(amountOfResultsForQuickSearch);
                                        }
                                    }

                                    CtxSearchPage.this.pageParent.layout();
                                    setFocusInQueryWidget();
                                }
                            }
                        });

                    } finally {
                        // This runnable is posted after the data runnable on the same display
                        // queue, so the indicator stops only after the data has been applied.
                        Display.getDefault().asyncExec(new Runnable() {
                            @Override
							public void run() {
                                if (CtxSearchPage.this.progressIndicator != null && !CtxSearchPage.this.progressIndicator.isDisposed()) {
                                    if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
                                        CtxSearchPage.this.progressIndicator.done();
                                    }
                                }
                            }
                        });
                    }
                }

                // A refused license is recorded in the area's config as hasLicense false. The
                // controls are still given back, and isSearchable then shows the license message
                // and keeps the search action disabled.
                @Override
				public void licenseNotGrantedExceptionOccurred() {
                    try {
                        Activator.informationWasUpdatedFromServer = true;
                        Display.getDefault().asyncExec(new Runnable() {
                            @Override
							public void run() {
                                // A config is created when none exists, so the missing license is
                                // remembered even for an area never fetched before.
                                ProjectAreaConfig curConfig = CtxSearchPage.this.projectAreaConfigMap.get(selectedProjectAreaId);
                                if (curConfig == null) {
                                    curConfig = new ProjectAreaConfig();
                                    CtxSearchPage.this.projectAreaConfigMap.put(selectedProjectAreaId, curConfig);
                                }
                                curConfig.setHasLicense(false);
                                if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
                                    if (isNoLongerSelected(selectedProjectAreaId)) {
                                        return;
                                    }
                                    refreshSelectedExecutor();
                                    refreshSelectedCollections();
                                    CtxSearchPage.this.getContainer().setPerformActionEnabled(true);
                                    updateSearchStatus();
                                    enableUiComponents(true);
                                    CtxSearchPage.this.pageParent.layout();
                                    setFocusInQueryWidget();
                                }
                            }
                        });
                    } finally {
                        Display.getDefault().asyncExec(new Runnable() {
                            @Override
							public void run() {
                                if (CtxSearchPage.this.progressIndicator != null && !CtxSearchPage.this.progressIndicator.isDisposed()) {
                                    if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
                                        CtxSearchPage.this.progressIndicator.done();
                                    }
                                }
                            }
                        });
                    }
                }

            });

            // Posted before the collector thread starts, so it is queued ahead of any runnable the
            // callbacks post, and the controls are disabled before results can re-enable them.
            Display.getDefault().asyncExec(new Runnable() {
                @Override
				public void run() {
                    if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
                        CtxSearchPage.this.getContainer().setPerformActionEnabled(false);
                        enableUiComponents(false);
                        CtxSearchPage.this.progressIndicator.beginAnimatedTask();
                        CtxSearchPage.this.setMsg(new Msg(
                                SearchMessages.MainPageMessageGroup_Msg_Collecting_Info_From_Server, Msg.MsgStatus.INFO));
                    }
                }
            });
            serverInfoCollector.start();

            // Recording the area here lets handleLogin skip a second fetch for the same area and
            // lets isNoLongerSelected tell whether a newer fetch exists.
            this.lastUpdateProjectArea = this.selectedProjectArea;
            // The sync time is kept in the plugin Activator as the current wall clock time in
            // milliseconds.
            Activator.getDefault().setLastSearchPageSyncTime(System.currentTimeMillis());
        } else {
            updateSearchStatus();
            noComponentsEnablement(false);
        }

    }

    /**
     * Data fetched for a project area no longer selected is only stored. A newer fetch gives the
     * controls back itself; without one they are given back here.
     */
    private boolean isNoLongerSelected(String fetchedProjectAreaId) {
        // The results belong to the area still selected, so the caller goes on to apply them.
        if (this.selectedProjectArea != null && fetchedProjectAreaId.equals(uniqueId(this.selectedProjectArea))) {
            return false;
        }
        // If the finished fetch was the last one started, no other fetch will re-enable the
        // controls, so it is done here. For example, switching from A to a disconnected area B
        // while A's fetch runs starts no new fetch, so lastUpdateProjectArea stays A and A's
        // completion re-enables the page.
        if (this.lastUpdateProjectArea != null && fetchedProjectAreaId.equals(uniqueId(this.lastUpdateProjectArea))) {
            enableUiComponents(true);
            updateSearchStatus();
        }
        return true;
    }

    /**
     * Copies the current button selection into the selected area's config: all checked ids for
     * quick search, or the first selected id for regular search. It expects a config to exist for
     * the selected area; the completion runnables create one just before calling this.
     */
    private void refreshSelectedExecutor() {
        if (this.selectedProjectArea == null) {
            return;
        }
        if (getSearchType() == SearchType.QUICK) {
            List<String> selections = new ArrayList<String>();
            if (this.bExecutors != null) {
                for (int i = 0; i < this.bExecutors.size(); i++) {
                    if (this.bExecutors.get(i).getSelection()) {
                        selections.add(((String) this.bExecutors.get(i).getData()));
                    }
                }
                // No checked executor is stored as null rather than an empty array, and
                // isSearchable treats both the same.
                if (selections.size() == 0) {
                    this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).setQuickSearchSelectedExecutorIds(null);
                } else {
                    this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).setQuickSearchSelectedExecutorIds(
                            selections.toArray(new String[0]));
                }
            } else {
                this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).setQuickSearchSelectedExecutorIds(null);
            }
        } else if (getSearchType() == SearchType.REGULAR) {
            if (this.bExecutors != null) {
                for (int i = 0; i < this.bExecutors.size(); i++) {
                    if (this.bExecutors.get(i).getSelection()) {
                        this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).setRegularSearchSelectedExecutorId(
                                ((String) this.bExecutors.get(i).getData()));
                        return;
                    }
                }
            }
            // Reached only when no radio button is selected, so the stored regular choice is
            // cleared.
            this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).setRegularSearchSelectedExecutorId(null);
        }

        return;
    }

    /**
     * Validates the selection against the known collections, then shows the names joined with " ,
     * ". For example, names A, B and C give "A , B , C", with no separator after the last name.
     * The order follows the HashMap's values, not the order in which the user picked them.
     */
    private void refreshSelectedCollections() {
        if (this.selectedProjectArea == null) {
            return;
        }
        this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).validateSelectedCollections();
        List<String> selectedCollectionNames = this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).getSelectedCollectionNames();

        StringBuffer allSelectedCollections = new StringBuffer();
        for (int i = 0; i < selectedCollectionNames.size(); i++) {
            String curCollection = selectedCollectionNames.get(i);
            if (i < selectedCollectionNames.size() - 1) {
                allSelectedCollections.append(curCollection).append(" , "); //$NON-NLS-1$
            } else {
                allSelectedCollections.append(curCollection);
            }
        }
        this.textCollections.setText(allSelectedCollections.toString());

    }

    /**
     * Runs with syncExec, so it completes before returning even when called from another thread;
     * on the UI thread it runs at once. The reason is always shown with ERROR status, and an empty
     * reason just clears the text.
     */
    private void updateSearchStatus() {
        Display.getDefault().syncExec(new Runnable() {
            @Override
			public void run() {
                if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
                    SearchStatus searchStatus = isSearchable();
                    CtxSearchPage.this.getContainer().setPerformActionEnabled(searchStatus.isSearchable());
                    CtxSearchPage.this.setMsg(new Msg(searchStatus.getReason(), Msg.MsgStatus.ERROR));
                }
            }
        });
    }

    /**
     * Checks the preconditions for a search in a fixed order, and the first failure decides both
     * the result and the message. The order is: an area is selected; it is connected and has a
     * search service; its config exists; it holds a license; it has collections; executor buttons
     * exist; components are selected in COMPONENTS scope; an executor choice is stored for the
     * current search type; and the query is not blank. The executor checks read the config and not
     * the buttons, which is why the button listeners store the selection before calling
     * updateSearchStatus.
     */
    private SearchStatus isSearchable() {
        SearchStatus searchStatus = new SearchStatus();
        if (this.selectedProjectArea == null) {
            searchStatus.setSearchable(false);
            searchStatus.setReason(SearchMessages.MainPageMessageGroup_Msg_Not_Connected_To_A_ProjecArea);
            return searchStatus;
        }

        SupaClientService service = Activator.getSearchServiceManager().getSearchService(getRepository(this.selectedProjectArea));
        boolean isConnected = ProjectAreaConnectionManager.isConneted(this.selectedProjectArea);
        if (isConnected && service != null) {
            ProjectAreaConfig rc = this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea));
            // A missing config means the server data has not arrived yet, so the page is not
            // searchable but no message is shown.
            if (rc == null) {
                searchStatus.setSearchable(false);
                searchStatus.setReason(""); //$NON-NLS-1$
                return searchStatus;
            }
            if (rc.getHasLicense() == false) {
                searchStatus.setSearchable(false);
                searchStatus.setReason(SearchMessages.CtxSearchPage_NO_CLIENT_ACCESS_LICENSE_CONTACT_ADMINISTRATOR);
                return searchStatus;
            }

            Map<String, String> selectedCollectionsIdNameMap = rc.getSelectedCollectionsIdNameMap();
            Map<String, String> collectionsIdNameMap = rc.getCollectionsIdNameMap();
            if (collectionsIdNameMap == null || collectionsIdNameMap.size() == 0) {
                searchStatus.setSearchable(false);
                searchStatus.setReason(SearchMessages.CtxSearchPage_Lbl_No_searchable_components);
                return searchStatus;
            }
            if (this.bExecutors == null || this.bExecutors.size() == 0) {
                searchStatus.setSearchable(false);
                searchStatus.setReason(SearchMessages.CtxSearchPage_Lbl_No_executors);
                return searchStatus;
            }
            if (this.searchScope == SearchScope.COMPONENTS) {
                if (selectedCollectionsIdNameMap == null || selectedCollectionsIdNameMap.size() == 0) {
                    searchStatus.setSearchable(false);
                    searchStatus.setReason(SearchMessages.CtxSearchPage_Lbl_Did_not_selected_any_components);
                    return searchStatus;
                }
            }
            // A missing executor choice or a blank query gives no message, because the user can
            // see what is missing.
            if (getSearchType() == SearchType.QUICK) {
                if (this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).getQuickSearchSelectedExecutorIds() == null
                        || this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).getQuickSearchSelectedExecutorIds().length == 0) {
                    searchStatus.setSearchable(false);
                    searchStatus.setReason(null);
                    return searchStatus;
                }
            } else if (getSearchType() == SearchType.REGULAR) {
                if (this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).getRegularSearchSelectedExecutorId() == null
                        || this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).getRegularSearchSelectedExecutorId().trim()
                                .length() == 0) {
                    searchStatus.setSearchable(false);
                    searchStatus.setReason(null);
                    return searchStatus;
                }
            }

            if (this.cmbQuery.getText().trim().length() == 0) {
                searchStatus.setSearchable(false);
                searchStatus.setReason(null);
                return searchStatus;
            }

            searchStatus.setSearchable(true);
            searchStatus.setReason(null);
            return searchStatus;
        }
        searchStatus.setSearchable(false);
        searchStatus.setReason(SearchMessages.MainPageMessageGroup_Msg_Not_Connected_To_A_ProjecArea);
        return searchStatus;
    }

    private Composite pageParent;
    /**
     * Serves as the page's root composite. A null or disposed value is the signal each deferred
     * runnable uses to tell that the page is gone.
     */
    private Composite ctxSearchDialog;
    private Group executorsGroup;
    private Composite executorsPanel;
    private Group collectionsGroup;
    private Group projectAreaConectionGroup;
    private Combo cmbQuery;
    /**
     * Replaced by a new list on every fillExecutorGroup call. Each button's data holds its
     * executor id as a String.
     */
    private List<Button> bExecutors;
    private Label lblMsg;
    private Label lblProjectAreaConnectionLabel;
    private Text textCollections;
    private Button radioButtonComponents;
    private Button radioButtonAllLoadedComponents;
    private Button buttonChoose;
    private Button btnRefresh;
    private ProgressIndicator progressIndicator;

    /**
     * Its selection is what getSearchType reads, so toggling it switches the search type and the
     * executor button style.
     */
    private Button enableQuickSearchBtn;
    private Label amountOfResultsMsgLbl;
    private Combo cmbAmOfResults;

    private ISearchPageContainer fContainer;

    public static final String EXTENSION_POINT_ID = "com.ibm.search.ui.input.CtxSearchPage"; //$NON-NLS-1$
    private static final String PAGE_NAME = "CtxSearchPage"; //$NON-NLS-1$
    /**
     * Caps the in-memory history and the number of history sections written to the dialog
     * settings.
     */
    private static final int HISTORY_SIZE = 12;
    /**
     * Holds the stored history count; the queries themselves sit in sections named STORE_HISTORY
     * followed by the index, such as HISTORY0 and HISTORY1.
     */
    private static final String STORE_HISTORY_SIZE = "HISTORY_SIZE"; //$NON-NLS-1$
    private static final String STORE_HISTORY = "HISTORY"; //$NON-NLS-1$

    /**
     * These keys are written inside each per-area section; the GUI_ keys hold parallel arrays in
     * which the same index describes one executor or one collection.
     */
    private static final String STORE_REGULAR_SEARCH_EXECUTOR_ID = "REGULAR_SEARCH_EXECUTOR"; //$NON-NLS-1$
    private static final String STORE_QUICK_SEARCH_EXECUTORS_IDS = "QUICK_SEARCH_EXECUTORS"; //$NON-NLS-1$
    private static final String STORE_QUICK__SEARCH_AMOUNT_OF_RESULTS = "QUICK_SEARCH_AMOUNT_OF_RESULTS"; //$NON-NLS-1$

    private static final String STORE_GUI_SELECTED_COLLECTIONS_ID = "GUI_SELECTED_COLLECTIONS_ID"; //$NON-NLS-1$
    private static final String STORE_GUI_SELECTED_COLLECTIONS_NAME = "GUI_SELECTED_COLLECTIONS_NAME"; //$NON-NLS-1$

    private static final String STORE_GUI_COLLECTIONS_ID = "GUI_COLLECTIONS_ID"; //$NON-NLS-1$
    private static final String STORE_GUI_COLLECTIONS_FULL_NAME = "GUI_COLLECTIONS_FULL_NAME"; //$NON-NLS-1$
    private static final String STORE_GUI_COLLECTIONS_COMPONENT_NAME = "GUI_COLLECTIONS_COMPONENT_NAME"; //$NON-NLS-1$
    private static final String STORE_GUI_COLLECTIONS_STREAM_NAME = "GUI_COLLECTIONS_STREAM_NAME"; //$NON-NLS-1$

    private static final String STORE_GUI_EXECUTORS_IDS = "GUI_EXECUTORS_IDS"; //$NON-NLS-1$
    private static final String STORE_GUI_EXECUTORS_NAMES = "GUI_EXECUTORS_NAMES"; //$NON-NLS-1$
    private static final String STORE_GUI_EXECUTORS_DESC = "GUI_EXECUTORS_DESC"; //$NON-NLS-1$

    private static final String STORE_SEARCH_SCOPE = "SEARCH_SCOPE"; //$NON-NLS-1$
    private static final String STORE_QUERY = "QUERY"; //$NON-NLS-1$

    /**
     * Per-area sections are named STORE_PROJECT_AREA_ID_PRE_SECTION followed by an index from 0 up
     * to the stored count minus one; the relevant connection key in each section holds the area
     * UUID used as the config map key.
     */
    private static final String STORE_PROJECT_AREA_ID_PRE_SECTION = "PROJECT_AREA_ID"; //$NON-NLS-1$
    private static final String STORE_PROJECT_AREA_ID_CONFIG_SIZE = "PROJECT_AREA_ID_CONFIG_SIZE"; //$NON-NLS-1$
    private static final String STORE_RELEVANT_PROJECT_AREA_CONNECTION = "RELEVANT_PROJECT_AREA_CONNECTION"; //$NON-NLS-1$
    private static final String STORE_LAST_SELECTED_PROJECT_AREA_ID = "LAST_SELECTED_PROJECT_AREA_ID"; //$NON-NLS-1$

    /**
     * Fetched lazily from the plugin's dialog settings under the page name, so readConfiguration
     * and writeConfiguration share one section.
     */
    private IDialogSettings fDialogSettings;

    /**
     * Held during createControl and around the connection callbacks, so a connection event waits
     * until the controls exist before handleLogin or handleLogout queue their UI work. A
     * ReentrantLock lets the thread that holds it take it again.
     */
    Lock uiCreationLock = new ReentrantLock();

    /**
     * Builds the page in a fixed order: take the lock, register for connection events, load the
     * stored settings, pick the saved area, create the widgets, and fill the executors.
     * readConfiguration must run before any widget is created, because the query combo, the amount
     * combo and the collections text read the history, the configs and the scope. Any failure ends
     * creation silently, and the lock is released in finally.
     */
    @Override
    public void createControl(Composite parent) {
        try {
            pageParent = parent;

            uiCreationLock.lock();

            // addProjectAreaConnectionsChangeListener
            Activator.getProjectAreaConnectionManager().addProjectAreaConnectionsChangeListener(this);

            // A failed status refresh is ignored, and creation goes on with the connection state
            // already known.
            try {
                RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
            } catch (TeamRepositoryException e) {
                // Could not be refreshed; continue with what is known.
            }
            // Dialog units must be initialized before convertWidthInCharsToPixels is used for the
            // query combo and the collections text.
            initializeDialogUnits(parent);
            readConfiguration();

            List<IProjectAreaHandle> connectedProjectAreas = ProjectAreaConnectionManager.getAllConnected();
            // The saved area replaces the one chosen in setContainer only if its UUID matches a
            // connected area; otherwise the earlier choice stands.
            if (this.lastSelectedProjectAreaItemId != null) {
                for (IProjectAreaHandle curProjectArea : connectedProjectAreas) {
                    if (this.lastSelectedProjectAreaItemId.equals(curProjectArea.getItemId().getUuidValue())) {
                        this.selectedProjectArea = curProjectArea;
                        break;
                    }
                }
            }

            this.ctxSearchDialog = new Composite(parent, SWT.NULL);
            GridLayout gridLayout = new GridLayout();
            gridLayout.horizontalSpacing = 10;
            gridLayout.numColumns = 1;

            Label lblQuery = new Label(this.ctxSearchDialog, SWT.NONE);
            lblQuery.setText(SearchMessages.QueryLbl_label);
            this.ctxSearchDialog.setLayout(gridLayout);

            // Create query command
            createCmbQuery(this.ctxSearchDialog);

            Label lblQueryHelp1 = new Label(this.ctxSearchDialog, SWT.NONE);
            lblQueryHelp1.setText(SearchMessages.CtxSearchPage_QUERY_HELP_MSG_1);
            addSeparator(this.ctxSearchDialog);

            Label lblQueryHelp2 = new Label(this.ctxSearchDialog, SWT.NONE);
            lblQueryHelp2.setText(SearchMessages.CtxSearchPage_QUERY_HELP_MSG_2);
            addSeparator(this.ctxSearchDialog);
            addSeparator(this.ctxSearchDialog);

            // Create group executors
            createGroupQueryExecutors(this.ctxSearchDialog);
            addSeparator(this.ctxSearchDialog);

            // Create group collections
            createGroupCollections(this.ctxSearchDialog);

            this.executorsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
            this.collectionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
            // The executor buttons are filled only after both groups exist, because
            // fillExecutorGroup reads the quick search check box and lays out the executors panel.
            // Without cached data, the default executors from CtxSearchAction are shown until the
            // server fetch replaces them.
            if (this.selectedProjectArea == null || this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)) == null) {
                // create it with what ever we have. It will be updated later from the server
                fillExecutorGroup(true, CtxSearchAction.getAllDefaultExecutorsDesc());
            } else {
                fillExecutorGroup(true, this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).getExecutorsDescMap());
            }

            addSeparator(this.ctxSearchDialog);
            createGroupProjectAreaConnection(this.ctxSearchDialog);
            addSeparator(this.ctxSearchDialog);
            createGroupMsg(this.ctxSearchDialog);

            // Refresh re-reads the repository status and fetches the selected area again, even if
            // it was fetched before.
            this.btnRefresh.addSelectionListener(new SelectionAdapter() {
                @Override
				public void widgetSelected(SelectionEvent e) {
                    try {
                        RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
                    } catch (TeamRepositoryException e1) {
                        // could not be refreshed
                    }
                    updateInfoFromServer();
                }
            });

            setControl(this.ctxSearchDialog);
            Dialog.applyDialogFont(this.ctxSearchDialog);
        } catch (Throwable e) {
            return;
        } finally {
            uiCreationLock.unlock();
        }

    }

    /**
     * Opens the collections dialog with one entry per known collection, marked selected when its
     * id is in the current selection. After OK, the new selection is read back from the same info
     * objects passed to the dialog, stored in the config and shown in the text field; Cancel
     * changes nothing. It expects a config for the selected area to exist.
     */
    private void showCollectionSelectionPage(Composite parent) {
        if (this.selectedProjectArea == null) {
            return;
        }

        List<CollectionSelectionInfo> collectionsSelectionInfo = new ArrayList<CollectionSelectionInfo>();

        Map<String, ExtendedComponentIdName> collectionsExtendedIdNameMap = this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea))
                .getCollectionsExtendedIdNameMap();
        for (Map.Entry<String, ExtendedComponentIdName> curEntry : collectionsExtendedIdNameMap.entrySet()) {
            collectionsSelectionInfo.add(new CollectionSelectionInfo(curEntry.getKey(), curEntry.getValue().getComponentFullName(),
                    curEntry.getValue().getComponentName(), curEntry.getValue().getStreamName(),
                    this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).getSelectedCollectionIds()
                            .contains(curEntry.getKey())));
        }
        CollectionsSelection CollectionsSelectionDialog = new CollectionsSelection(getShell(), collectionsSelectionInfo);
        if (CollectionsSelectionDialog.open() == Window.OK) {
            Map<String, String> newSelectedCollectionsIdNameMap = new HashMap<String, String>();
            for (CollectionSelectionInfo curCollection : collectionsSelectionInfo) {
                if (curCollection.isSelected()) {
                    newSelectedCollectionsIdNameMap.put(curCollection.getCollectionId(), curCollection.getCollectionFullName());
                }
            }
            // The new selection replaces the old one in place, so the config keeps its map
            // instance.
            this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).setSelectedCollectionsIdNameMap(newSelectedCollectionsIdNameMap);

            // Need to update collections local list
            StringBuffer allSelectedCollections = new StringBuffer();
            // Joins the names with " , " in the same way as refreshSelectedCollections, without a
            // separator after the last name.
            List<String> newSelectedCollectionNames = new ArrayList<String>(newSelectedCollectionsIdNameMap.values());
            for (int i = 0; i < newSelectedCollectionNames.size(); i++) {
                String curCollection = newSelectedCollectionNames.get(i);
                if (i < newSelectedCollectionNames.size() - 1) {
                    allSelectedCollections.append(curCollection).append(" , "); //$NON-NLS-1$
                } else {
                    allSelectedCollections.append(curCollection);
                }
            }
            this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).validateSelectedCollections();
            this.textCollections.setText(allSelectedCollections.toString());
            updateSearchStatus();
        }

    }

    /**
     * Creates a flat tool bar with one drop-down item showing the selected area. Its menu is
     * rebuilt each time it opens, with one radio item per connected area. Choosing another area
     * makes it the selection and then runs handleLogout or handleLogin, depending on whether the
     * area is connected and has a search service.
     */
    private void createProjectAreaSelectorSelector(final Composite parent) {
        GridData gridData;
        final ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
        gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        toolBar.setLayoutData(gridData);

        this.selectedProjectAreaItem = new ToolItem(toolBar, SWT.DROP_DOWN);
        final Menu menu = new Menu(toolBar);
        // A Menu created on a control belongs to the control's shell, so it is disposed explicitly
        // together with the tool bar.
        toolBar.addDisposeListener(new DisposeListener() {
            @Override
			public void widgetDisposed(DisposeEvent e) {
                menu.dispose();
            }
        });

        menu.addMenuListener(new MenuAdapter() {
            @Override
			public void menuShown(MenuEvent e) {
                MenuItem[] removeAfterHide;
                removeAfterHide = menu.getItems();
                for (MenuItem item : removeAfterHide) {
                    item.dispose();
                }

                List<IProjectAreaHandle> connectedProjectAreas = ProjectAreaConnectionManager.getAllConnected();
                for (final IProjectAreaHandle projectAreaHandle : connectedProjectAreas) {
                    final MenuItem item = new MenuItem(menu, SWT.RADIO);
                    item.setText(ProjectAreaConnectionManager.getUnambiguousProjectName(connectedProjectAreas, projectAreaHandle));
                    item.setImage(PluginImages.PA_CONNECTED_IMAGE());
                    item.setEnabled(true);
                    item.setSelection(CtxSearchPage.this.selectedProjectArea.sameItemId(projectAreaHandle));
                    item.addSelectionListener(new SelectionAdapter() {
                        @Override
						public void widgetSelected(SelectionEvent e) {
                            try {
                                RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
                            } catch (TeamRepositoryException e1) {
                                // refresh failed
                            }
                            if (CtxSearchPage.this.selectedProjectArea == null) {
                                return;
                            }
                            // Choosing the area already selected changes nothing and starts no
                            // fetch.
                            if (CtxSearchPage.this.selectedProjectArea.sameItemId(projectAreaHandle)) {
                                return;
                            }
                            CtxSearchPage.this.selectedProjectArea = projectAreaHandle;
                            SupaClientService service = Activator.getSearchServiceManager().getSearchService(
                                    getRepository(CtxSearchPage.this.selectedProjectArea));
                            boolean isConnected = ProjectAreaConnectionManager.isConneted(CtxSearchPage.this.selectedProjectArea);
                            if (!isConnected || service == null) {
                                handleLogout();
                            } else {
                                handleLogin();
                            }

                        }

                    });

                }

            }
        });

        // Opens the menu just under the item. For example, item bounds x=5, y=2, height=22 give
        // the point (5, 24) in tool bar coordinates, which toDisplay turns into screen coordinates
        // for setLocation.
        this.selectedProjectAreaItem.addListener(SWT.Selection, new Listener() {
            @Override
			public void handleEvent(Event event) {
                Rectangle rect = selectedProjectAreaItem.getBounds();
                Point pt = new Point(rect.x, rect.y + rect.height);
                pt = toolBar.toDisplay(pt);
                menu.setLocation(pt.x, pt.y);
                menu.setVisible(true);
            }
        });

    }

    /**
     * Shows the connected or not-connected image and the area's unambiguous name, then sets the
     * scope and refresh controls through loggedInEnablement. With no area, the item shows the "not
     * connected" label and is disabled. The layouts of the item's grandparent and
     * great-grandparent are redone on both the normal and the error path, so a changed label width
     * is applied either way.
     */
    private synchronized void updateProjectAreaGroupStatus() {
        try {
            if (this.selectedProjectAreaItem != null) {
                if (this.selectedProjectArea != null) {
                    SupaClientService service = Activator.getSearchServiceManager().getSearchService(
                            getRepository(this.selectedProjectArea));
                    boolean isConnected = ProjectAreaConnectionManager.isConneted(this.selectedProjectArea);
                    if (isConnected && service != null) {
                        this.selectedProjectAreaItem.setImage(PluginImages.PA_CONNECTED_IMAGE());
                        this.selectedProjectAreaItem.setText(ProjectAreaConnectionManager.getUnambiguousProjectName(this.selectedProjectArea));
                        this.selectedProjectAreaItem.setEnabled(true);
                    } else {
                        this.selectedProjectAreaItem.setImage(PluginImages.PA_NOT_CONNECTED_IMAGE());
                        this.selectedProjectAreaItem.setText(ProjectAreaConnectionManager.getUnambiguousProjectName(this.selectedProjectArea));
                        this.selectedProjectAreaItem.setEnabled(true);
                    }
                    loggedInEnablement(true);
                } else {
                    this.selectedProjectAreaItem.setImage(PluginImages.PA_NOT_CONNECTED_IMAGE());
                    this.selectedProjectAreaItem.setText(SearchMessages.CtxSearchPage_Lbl_Not_Connected);
                    this.selectedProjectAreaItem.setEnabled(false);
                    loggedInEnablement(false);
                }

            }
        } catch (Throwable e) {
            try {
                if (this.selectedProjectAreaItem != null) {
                    this.selectedProjectAreaItem.getParent().getParent().layout();
                    this.selectedProjectAreaItem.getParent().getParent().getParent().layout();
                }
            } catch (Throwable e2) {
                return;
            }
            return;
        }
        try {
            if (this.selectedProjectAreaItem != null) {
                this.selectedProjectAreaItem.getParent().getParent().layout();
                this.selectedProjectAreaItem.getParent().getParent().getParent().layout();
            }
        } catch (Throwable e) {
            return;
        }
    }

    /**
     * Adds an invisible label with height hint 0, so the only visible effect is the layout's
     * vertical spacing between rows.
     */
    private void addSeparator(Composite parent) {
        Label separator = new Label(parent, SWT.NONE);
        separator.setVisible(false);
        GridData data = new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1);
        data.heightHint = 0;
        separator.setLayoutData(data);
    }

    /**
     * The combo lists the history and starts with its newest entry. Every text change re-evaluates
     * isSearchable, so the search action follows the blank-query rule as the user types.
     */
    private void createCmbQuery(Composite parent) {

        GridData gridData;
        gridData = new GridData();
        gridData.grabExcessHorizontalSpace = true;
        gridData.verticalAlignment = GridData.CENTER;
        gridData.horizontalSpan = 2;
        gridData.horizontalAlignment = GridData.FILL;

        this.cmbQuery = new Combo(parent, SWT.NONE);
        gridData.widthHint = convertWidthInCharsToPixels(50);
        this.cmbQuery.setLayoutData(gridData);

        if (this.queriesHistory != null) {
            String[] queriesHistoryArr = this.queriesHistory.toArray(new String[0]);
            this.cmbQuery.setItems(queriesHistoryArr);
            if (this.queriesHistory.size() > 0) {
                this.cmbQuery.setText(this.queriesHistory.get(this.queriesHistory.size() - 1));
            } else {
                this.cmbQuery.setText(""); //$NON-NLS-1$
            }
        }
        this.cmbQuery.addModifyListener(new ModifyListener() {
            @Override
			public void modifyText(ModifyEvent e) {
                updateSearchStatus();
            }
        });
    }

    /**
     * Lays out the area group in three columns: the drop-down selector, a red status label, and
     * Refresh. The refresh button is made 20 pixels wider than its natural size. The group status
     * is set at the end, when all three controls exist.
     */
    private void createGroupProjectAreaConnection(Composite parent) {

        GridData gridData4;
        gridData4 = new GridData();
        gridData4.grabExcessHorizontalSpace = true;
        gridData4.verticalAlignment = GridData.CENTER;
        gridData4.horizontalAlignment = GridData.FILL;

        GridLayout gridLayout;
        gridLayout = new GridLayout();
        gridLayout.numColumns = 3;

        GridData gridData2;
        gridData2 = new GridData();
        gridData2.horizontalAlignment = GridData.FILL;
        gridData2.grabExcessHorizontalSpace = false;
        gridData2.horizontalSpan = 2;
        gridData2.verticalAlignment = GridData.CENTER;

        this.projectAreaConectionGroup = new Group(parent, SWT.NONE);
        this.projectAreaConectionGroup.setText(SearchMessages.ProjectAreaGroup_label);
        this.projectAreaConectionGroup.setLayout(gridLayout);
        this.projectAreaConectionGroup.setLayoutData(gridData2);

        createProjectAreaSelectorSelector(this.projectAreaConectionGroup);
        this.lblProjectAreaConnectionLabel = new Label(this.projectAreaConectionGroup, SWT.NONE);
        this.lblProjectAreaConnectionLabel.setText(""); //$NON-NLS-1$
        this.lblProjectAreaConnectionLabel.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
        this.lblProjectAreaConnectionLabel.setLayoutData(gridData4);

        this.btnRefresh = new Button(this.projectAreaConectionGroup, SWT.NONE);
        this.btnRefresh.setText(SearchMessages.RefreshBtn_label);
        Point btnRefreshSize = this.btnRefresh.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        GridData btnRefreshGridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        btnRefreshGridData.widthHint = btnRefreshSize.x + 20;
        this.btnRefresh.setLayoutData(btnRefreshGridData);

        updateProjectAreaGroupStatus();
    }

    /**
     * The group holds a four-column row (check box, "- " label, amount label, amount combo) above
     * the executors panel, which stays empty until fillExecutorGroup fills it.
     */
    private void createGroupQueryExecutors(Composite parent) {
        this.executorsGroup = new Group(parent, SWT.NONE);
        this.executorsGroup.setText(SearchMessages.ExecutorsGroup_label);
        GridLayout layout = new GridLayout(1, false);
        this.executorsGroup.setLayout(layout);
        this.executorsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        this.executorsGroup.setRedraw(true);

        Composite quickSearchPanel = new Composite(this.executorsGroup, SWT.NONE);
        layout = new GridLayout(4, false);
        quickSearchPanel.setLayout(layout);
        quickSearchPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        this.enableQuickSearchBtn = new Button(quickSearchPanel, SWT.CHECK);
        this.enableQuickSearchBtn.setText(SearchMessages.CtxSearchPage_Perform_quick_search_Btn_label);
        // Toggling quick search rebuilds the executor buttons, because a button's radio or check
        // style is fixed when it is created. It reads the executors from the selected area's
        // config, so a config must exist for that area.
        this.enableQuickSearchBtn.addSelectionListener(new SelectionAdapter() {
            @Override
			public void widgetSelected(SelectionEvent e) {
                fillExecutorGroup(false, CtxSearchPage.this.projectAreaConfigMap.get(uniqueId(CtxSearchPage.this.selectedProjectArea))
                        .getExecutorsDescMap());
                if (CtxSearchPage.this.enableQuickSearchBtn.getSelection()) {
                    CtxSearchPage.this.cmbAmOfResults.setEnabled(true);
                    CtxSearchPage.this.amountOfResultsMsgLbl.setEnabled(true);
                } else {
                    CtxSearchPage.this.cmbAmOfResults.setEnabled(false);
                    CtxSearchPage.this.amountOfResultsMsgLbl.setEnabled(false);
                }
                updateSearchStatus();
            }
        });

        Label sep = new Label(quickSearchPanel, SWT.NONE);
        sep.setText("- "); //$NON-NLS-1$
        this.amountOfResultsMsgLbl = new Label(quickSearchPanel, SWT.NONE);
        this.amountOfResultsMsgLbl.setText(SearchMessages.CtxSearchPage_QUICK_SEARCH_AMOUNT_OF_RESULTS_LBL);

        this.cmbAmOfResults = new Combo(quickSearchPanel, SWT.READ_ONLY);
        GridData gridData = new GridData();
        gridData.widthHint = 60;
        this.cmbAmOfResults.setLayoutData(gridData);
        this.cmbAmOfResults.setItems(amountOfResultsQuickSearchValues);

        // The initial amount comes from the selected area's config when it has a non-blank value,
        // and otherwise from the default.
        String amountOfResultsValue = amountOfResultsQuickSearchDefaultValue;
        if (this.selectedProjectArea != null) {
            ProjectAreaConfig projectAreaConfig = this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea));
            if (projectAreaConfig != null) {
                amountOfResultsValue = projectAreaConfig.getQuickSearchAmountOfResults();
                if (amountOfResultsValue == null || amountOfResultsValue.trim().length() == 0) {
                    amountOfResultsValue = amountOfResultsQuickSearchDefaultValue;
                }
            }
        }
        this.cmbAmOfResults.setText(amountOfResultsValue);
        // A selected amount is stored in the area's config only when it is one of the offered
        // values and a config exists; otherwise the choice is shown but not remembered.
        this.cmbAmOfResults.addSelectionListener(new SelectionListener() {
            @Override
			public void widgetSelected(SelectionEvent e) {
                String amountOfResultsForQuickSearch = CtxSearchPage.this.cmbAmOfResults.getText();
                boolean isValid = false;
                if (amountOfResultsForQuickSearch != null && amountOfResultsForQuickSearch.trim().length() > 0) {
                    for (String curValue : amountOfResultsQuickSearchValues) {
                        if (curValue.equals(amountOfResultsForQuickSearch)) {
                            isValid = true;
                            break;
                        }
                    }
                }
                if (!isValid) {
                    return;
                }

                if (CtxSearchPage.this.selectedProjectArea == null) {
                    return;
                }

                ProjectAreaConfig projectAreaConfig = CtxSearchPage.this.projectAreaConfigMap.get(uniqueId(CtxSearchPage.this.selectedProjectArea));
                if (projectAreaConfig == null) {
                    return;
                }

                projectAreaConfig.setQuickSearchAmountOfResults(amountOfResultsForQuickSearch);

            }

            @Override
			public void widgetDefaultSelected(SelectionEvent e) {
                // do nothing
            }
        });

        // Buttons are added later by fillExecutorGroup, in a grid of amountOfExecutorsPerLine
        // columns.
        this.executorsPanel = new Composite(this.executorsGroup, SWT.NONE);
        layout = new GridLayout(amountOfExecutorsPerLine, false);
        this.executorsPanel.setLayout(layout);
        this.executorsPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

    }

    /**
     * Lays out the scope group in three columns. The first row holds the all-loaded radio button
     * followed by two empty labels that complete the row; the second holds the components radio
     * button, a read-only text listing the selected names, and the Choose button. The radio
     * listeners store the scope, set Choose's enablement, and re-evaluate the status.
     */
    private void createGroupCollections(Composite parent) {

        GridLayout gridLayout;
        gridLayout = new GridLayout();
        gridLayout.numColumns = 3;

        GridData gridData2;
        gridData2 = new GridData();
        gridData2.horizontalAlignment = GridData.FILL;
        gridData2.grabExcessHorizontalSpace = true;
        gridData2.verticalAlignment = GridData.CENTER;

        GridData gridData;
        this.collectionsGroup = new Group(parent, SWT.NONE);
        this.collectionsGroup.setText(SearchMessages.CollectionsGroup_label);
        this.collectionsGroup.setLayout(gridLayout);
        this.collectionsGroup.setLayoutData(gridData2);

        this.radioButtonAllLoadedComponents = new Button(this.collectionsGroup, SWT.RADIO);
        this.radioButtonAllLoadedComponents.setText(SearchMessages.CtxSearchPage_AllLoadedBtn_label);

        new Label(this.collectionsGroup, SWT.NONE);
        new Label(this.collectionsGroup, SWT.NONE);

        this.radioButtonComponents = new Button(this.collectionsGroup, SWT.RADIO);
        this.radioButtonComponents.setText(SearchMessages.ProjectsBtn_label);

        gridData = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);

        this.textCollections = new Text(this.collectionsGroup, SWT.SINGLE | SWT.BORDER);

        gridData.widthHint = convertWidthInCharsToPixels(50);
        this.textCollections.setLayoutData(gridData);
        // The text only shows the selection; it is changed through the Choose dialog.
        this.textCollections.setEditable(false);
        StringBuffer allSelectedCollections = new StringBuffer();
        if (this.selectedProjectArea != null) {
            ProjectAreaConfig projectAreaConfig = this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea));
            if (projectAreaConfig != null) {
                List<String> selectedCollectionNames = projectAreaConfig.getSelectedCollectionNames();
                for (int i = 0; i < selectedCollectionNames.size(); i++) {
                    String curCollection = selectedCollectionNames.get(i);
                    if (i < selectedCollectionNames.size() - 1) {
                        allSelectedCollections.append(curCollection).append(" , "); //$NON-NLS-1$
                    } else {
                        allSelectedCollections.append(curCollection);
                    }
                }
            }

        }

        this.textCollections.setText(allSelectedCollections.toString());

        this.buttonChoose = new Button(this.collectionsGroup, SWT.NONE);
        this.buttonChoose.setText(SearchMessages.ChooseBtn_label);
        this.buttonChoose.addSelectionListener(new SelectionAdapter() {
            @Override
			public void widgetSelected(SelectionEvent e) {
                showCollectionSelectionPage(CtxSearchPage.this.ctxSearchDialog);
            }
        });

        // Add listeners

        this.radioButtonAllLoadedComponents.addSelectionListener(new SelectionAdapter() {

            @Override
			public void widgetSelected(SelectionEvent e) {
                CtxSearchPage.this.searchScope = SearchScope.ALL_LOADED;
                CtxSearchPage.this.buttonChoose.setEnabled(false);
                updateSearchStatus();
            }
        });

        this.radioButtonComponents.addSelectionListener(new SelectionAdapter() {

            @Override
			public void widgetSelected(SelectionEvent e) {
                CtxSearchPage.this.searchScope = SearchScope.COMPONENTS;
                CtxSearchPage.this.buttonChoose.setEnabled(true);
                updateSearchStatus();
            }
        });
        // The radio state is set without firing the listeners, so the stored scope is shown
        // without recomputing the status during creation.
        if (this.searchScope == SearchScope.ALL_LOADED) {
            // searchScope radio button
            this.radioButtonAllLoadedComponents.setSelection(true);
        } else if (this.searchScope == SearchScope.COMPONENTS) {
            // searchScope radio button
            this.radioButtonComponents.setSelection(true);
        }
    }

    /**
     * Lays out the message group in four columns: the wrapping message label spans three, and the
     * progress indicator gets 150 pixels.
     */
    private void createGroupMsg(Composite parent) {

        GridData gridData7;
        GridData gridData6;
        GridData gridData5;
        GridLayout gridLayout2;

        gridData7 = new GridData();
        gridData7.widthHint = 150;

        gridData6 = new GridData();
        gridData6.horizontalSpan = 3;
        gridData6.verticalAlignment = GridData.CENTER;
        gridData6.grabExcessHorizontalSpace = true;
        gridData6.horizontalAlignment = GridData.FILL;

        gridLayout2 = new GridLayout();
        gridLayout2.numColumns = 4;

        gridData5 = new GridData();
        gridData5.grabExcessHorizontalSpace = true;
        gridData5.verticalAlignment = GridData.CENTER;
        gridData5.horizontalSpan = 2;
        gridData5.horizontalAlignment = GridData.FILL;

        Group groupMsg = new Group(parent, SWT.NONE);
        groupMsg.setText(SearchMessages.MessageGroup_label);
        groupMsg.setLayout(gridLayout2);
        groupMsg.setLayoutData(gridData5);

        this.lblMsg = new Label(groupMsg, SWT.WRAP);
        this.lblMsg.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
        this.lblMsg.setLayoutData(gridData6);

        this.progressIndicator = new ProgressIndicator(groupMsg);
        this.progressIndicator.setLayoutData(gridData7);
    }

    /**
     * Builds a new map with new ExecutorDescription objects, so the work item executors added in
     * quick mode go into the copy and never into the area config's map, which is later written to
     * the settings. A null map gives null.
     */
    private Map<String, ExecutorDescription> copyExecutorDesription(Map<String, ExecutorDescription> allExecutorsDesc) {
        if (allExecutorsDesc == null) {
            return null;
        }

        Map<String, ExecutorDescription> newExecutorsDesc = new HashMap<String, ExecutorDescription>();
        for (Map.Entry<String, ExecutorDescription> curEntry : allExecutorsDesc.entrySet()) {
            newExecutorsDesc.put(curEntry.getKey(),
                    new ExecutorDescription(curEntry.getValue().getExecutorName(), curEntry.getValue().getExecutorDescription()));

        }

        return newExecutorsDesc;
    }

    /**
     * Disposes the old executor buttons and creates one button per executor, sorted by name, as
     * check boxes for quick search or radio buttons otherwise. The selection comes from the area's
     * stored choice; without a match, it falls back to the TEXT executor or else the first button,
     * and the result is written back to the config. A listener then keeps the config in step with
     * later clicks.
     */
    private void fillExecutorGroup(boolean controlCreationCaller, Map<String, ExecutorDescription> allExecutorsDesc) {
        // During creation, the check box has not yet been set from the connector flag (setVisible
        // does that), so the flag is read directly and a quick open starts with check boxes.
        boolean isQuickSearch = getSearchType() == SearchType.QUICK || (controlCreationCaller && CtxSearchPageConnector.lastOpenCallerIsQuickSearch);
        Map<String, ExecutorDescription> newExecutorsDesc = CtxSearchPage.this.copyExecutorDesription(allExecutorsDesc);

        if (isQuickSearch) {
            newExecutorsDesc.putAll(workItemsExecutorsDesc);
        }

        // All children of the panel are disposed, so nothing from the previous search type
        // remains.
        Control[] children = this.executorsPanel.getChildren();
        for (int i = 0; i < children.length; i++) {
            children[i].dispose();
        }

        this.bExecutors = new ArrayList<Button>();
        Set<String> executorIds = newExecutorsDesc.keySet();
        List<String> executorIdsList = new ArrayList<String>();
        List<String> executorNamesList = new ArrayList<String>();

        for (String curExecutor : executorIds) {
            executorIdsList.add(curExecutor);
            executorNamesList.add(newExecutorsDesc.get(curExecutor).getExecutorName());
        }
        // Sorting happens before the buttons are created, so their grid order follows the names.
        executorIdsList = sortExecutorsByNameAndReturnIdsList(executorIdsList, executorNamesList);
        boolean thereIsAPrevSelection = false;
        for (String curExecutor : executorIdsList) {
            Button b;
            boolean isSelected = false;
            // In quick mode, each stored id that matches an executor is checked; stored ids with
            // no matching executor are simply not shown.
            if (isQuickSearch) {
                if (this.selectedProjectArea != null) {
                    if (this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)) != null
                            && this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).getQuickSearchSelectedExecutorIds() != null) {
                        String[] lastSelectedExecutors = this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea))
                                .getQuickSearchSelectedExecutorIds();
                        for (String lastSelectedExecutor : lastSelectedExecutors) {
                            if (lastSelectedExecutor.equals(curExecutor)) {
                                thereIsAPrevSelection = true;
                                isSelected = true;
                                break;
                            }

                        }
                    }
                }
            } else {
                if (this.selectedProjectArea != null) {
                    if (this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)) != null
                            && this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).getRegularSearchSelectedExecutorId() != null) {

                        if (curExecutor.equals(this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea))
                                .getRegularSearchSelectedExecutorId())) {
                            thereIsAPrevSelection = true;
                            isSelected = true;
                        }
                    }
                }
            }

            b = createExecutorButton(this.executorsPanel, curExecutor, newExecutorsDesc.get(curExecutor).getExecutorName(), newExecutorsDesc
                    .get(curExecutor).getExecutorDescription(), isSelected, isQuickSearch);

            this.bExecutors.add(b);

        }
        // When nothing stored matched, the executor whose id equals
        // ExecutorsUtils.getExecutorId(Executors.TEXT) is selected, or else the first button, so
        // at least one executor is chosen whenever any button exists.
        if (!thereIsAPrevSelection) {
            boolean selectionWasSet = false;
            for (Button curButton : this.bExecutors) {
                String executorId = (String) curButton.getData();
                if (executorId.equals(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.TEXT))) {
                    curButton.setSelection(true);
                    selectionWasSet = true;
                    break;
                }
            }
            if (!selectionWasSet && this.bExecutors.size() > 0) {
                this.bExecutors.get(0).setSelection(true);
            }
        }

        // Writes the final button state back, so a fallback selection is stored too. In quick
        // mode, an empty selection does not overwrite the stored ids.
        if (this.selectedProjectArea != null && this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)) != null) {
            if (isQuickSearch) {
                List<String> selections = new ArrayList<String>();
                for (Button curButton : this.bExecutors) {
                    if (curButton.getSelection()) {
                        selections.add(((String) curButton.getData()));
                    }
                }
                if (selections.size() != 0) {
                    this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).setQuickSearchSelectedExecutorIds(
                            selections.toArray(new String[0]));
                }
            } else {
                for (Button curButton : this.bExecutors) {
                    if (curButton.getSelection()) {
                        this.projectAreaConfigMap.get(uniqueId(this.selectedProjectArea)).setRegularSearchSelectedExecutorId(
                                ((String) curButton.getData()));
                    }
                }
            }

        }

        // One listener serves all buttons. On each click it reads all buttons again: every checked
        // id in quick mode, or the selected radio id in regular mode. It then stores the result
        // and re-evaluates the status. Nothing is stored without a selected area and its config.
        SelectionAdapter executorAdapter = new SelectionAdapter() {
            @Override
			public void widgetSelected(SelectionEvent e) {
                if (getSearchType() == SearchType.QUICK) {
                    if (CtxSearchPage.this.selectedProjectArea == null) {
                        return;
                    }
                    if (CtxSearchPage.this.projectAreaConfigMap.get(uniqueId(CtxSearchPage.this.selectedProjectArea)) == null) {
                        return;
                    }
                    List<String> selections = new ArrayList<String>();
                    for (int i = 0; i < CtxSearchPage.this.bExecutors.size(); i++) {
                        boolean selection = CtxSearchPage.this.bExecutors.get(i).getSelection();
                        if (selection) {
                            selections.add(((String) CtxSearchPage.this.bExecutors.get(i).getData()));
                        }
                    }
                    // An empty array is stored when every box is unchecked, and isSearchable then
                    // keeps the search action disabled.
                    CtxSearchPage.this.projectAreaConfigMap.get(uniqueId(CtxSearchPage.this.selectedProjectArea))
                            .setQuickSearchSelectedExecutorIds(selections.toArray(new String[0]));
                    updateSearchStatus();
                } else if (getSearchType() == SearchType.REGULAR) {
                    if (CtxSearchPage.this.selectedProjectArea == null) {
                        return;
                    }
                    if (CtxSearchPage.this.projectAreaConfigMap.get(uniqueId(CtxSearchPage.this.selectedProjectArea)) == null) {
                        return;
                    }

                    for (int i = 0; i < CtxSearchPage.this.bExecutors.size(); i++) {
                        boolean selection = CtxSearchPage.this.bExecutors.get(i).getSelection();
                        if (selection) {
                            CtxSearchPage.this.projectAreaConfigMap.get(uniqueId(CtxSearchPage.this.selectedProjectArea))
                                    .setRegularSearchSelectedExecutorId(
                                            ((String) CtxSearchPage.this.bExecutors.get(i).getData()));
                        }
                    }
                    updateSearchStatus();

                }
            }
        };

        for (int i = 0; i < this.bExecutors.size(); i++) {
            this.bExecutors.get(i).addSelectionListener(executorAdapter);
        }

        // The dialog font is applied to the new buttons, and the panel, the group and the page are
        // laid out again, so the new button count and widths take effect.
        Dialog.applyDialogFont(this.executorsPanel);
        this.executorsPanel.layout();
        this.executorsGroup.layout();
        this.pageParent.layout();
    }

    /**
     * Sorts the ids by their names with a bubble sort that swaps both lists in step, so the id at
     * each index keeps its name. It uses String.compareTo, so upper case sorts before lower case.
     * For example, names b, a, C become C, a, b after three swaps. Both lists are changed in
     * place, and the id list is returned; null is returned for null lists or lists of different
     * sizes.
     */
    private List<String> sortExecutorsByNameAndReturnIdsList(List<String> executorIdsList, List<String> executorNamesList) {
        if (executorIdsList == null || executorNamesList == null) {
            return null;
        }

        if (executorIdsList.size() != executorNamesList.size()) {
            return null;
        }

        String temp = null;
        int size = executorIdsList.size();
        for (int i = 0; i < size; i++) {
            for (int j = size - 1; j > i; j--) {
                if (executorNamesList.get(j - 1).compareTo(executorNamesList.get(j)) > 0) {
                    // we need to swap
                    // swap executor names
                    temp = executorNamesList.get(j - 1);
                    executorNamesList.set(j - 1, executorNamesList.get(j));
                    executorNamesList.set(j, temp);

                    // swap executor
                    temp = executorIdsList.get(j - 1);
                    executorIdsList.set(j - 1, executorIdsList.get(j));
                    executorIdsList.set(j, temp);

                }
            }
        }

        return executorIdsList;
    }

    /**
     * Radio buttons created in the same composite are mutually exclusive in SWT, which keeps a
     * single regular executor; check boxes allow several for quick search. The executor id is kept
     * in the button's data and read back by every selection handler.
     */
    private Button createExecutorButton(Composite parent, String executorId, String executorText, String executorDescription,
            boolean isSelected, boolean isQuickSearch) {
        Button button = null;
        if (!isQuickSearch) {
            button = new Button(parent, SWT.RADIO);
        } else {
            button = new Button(parent, SWT.CHECK);
        }
        button.setText(executorText);
        button.setData(executorId);
        button.setToolTipText(executorDescription);
        button.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
        button.setSelection(isSelected);
        return button;
    }

    /**
     * Settings are written first, while the query combo still exists, because writeConfiguration
     * reads its text. Failures there are ignored so dispose still completes. Each widget is then
     * disposed and its field nulled, so deferred runnables and null checks see the page as gone.
     */
    @Override
    public void dispose() {
        try {
            Activator.getProjectAreaConnectionManager().removeProjectAreaConnectionsChangeListener(this);
            writeConfiguration();
        } catch (Throwable e2) {
            // ignore
        }

        if (this.lblMsg != null) {
            this.lblMsg.dispose();
            this.lblMsg = null;
        }
        if (this.lblProjectAreaConnectionLabel != null) {
            this.lblProjectAreaConnectionLabel.dispose();
            this.lblProjectAreaConnectionLabel = null;
        }
        if (this.textCollections != null) {
            this.textCollections.dispose();
            this.textCollections = null;
        }
        if (this.cmbQuery != null) {
            this.cmbQuery.dispose();
            this.cmbQuery = null;
        }
        if (this.radioButtonComponents != null) {
            this.radioButtonComponents.dispose();
            this.radioButtonComponents = null;
        }
        if (this.radioButtonAllLoadedComponents != null) {
            this.radioButtonAllLoadedComponents.dispose();
            this.radioButtonAllLoadedComponents = null;
        }
        if (this.buttonChoose != null) {
            this.buttonChoose.dispose();
            this.buttonChoose = null;
        }
        if (this.btnRefresh != null) {
            this.btnRefresh.dispose();
            this.btnRefresh = null;
        }
        if (this.progressIndicator != null) {
            this.progressIndicator.dispose();
            this.progressIndicator = null;
        }
        if (this.executorsGroup != null) {
            this.executorsGroup.dispose();
            this.executorsGroup = null;
        }
        if (this.collectionsGroup != null) {
            this.collectionsGroup.dispose();
            this.collectionsGroup = null;
        }
        if (this.projectAreaConectionGroup != null) {
            this.projectAreaConectionGroup.dispose();
            this.projectAreaConectionGroup = null;
        }
        if (this.ctxSearchDialog != null) {
            this.ctxSearchDialog.dispose();
            this.ctxSearchDialog = null;
        }

        super.dispose();
    }

    private IDialogSettings getDialogSettings() {
        if (this.fDialogSettings == null) {
            this.fDialogSettings = Activator.getDefault().getDialogSettingsSection(PAGE_NAME);
        }
        return this.fDialogSettings;
    }

    /**
     * For each stored area index, rebuilds the parallel arrays into maps and creates a config
     * under the stored UUID. A missing count means no areas. The scope keeps its current value
     * when the stored name is not a known scope. History sections are read in index order, and
     * blank queries are skipped, so the newest query stays last.
     */
    private void readConfiguration() {
        IDialogSettings s = getDialogSettings();

        int amountOfProjectAreaIds = 0;
        try {
            amountOfProjectAreaIds = s.getInt(STORE_PROJECT_AREA_ID_CONFIG_SIZE);
        } catch (Exception e) {
            amountOfProjectAreaIds = 0;
        }

        for (int i = 0; i < amountOfProjectAreaIds; i++) {
            IDialogSettings curBaseSettings = s.getSection(STORE_PROJECT_AREA_ID_PRE_SECTION + i);
            if (curBaseSettings == null) {
                continue;
            }

            String[] executorsIdsArr = curBaseSettings.getArray(STORE_GUI_EXECUTORS_IDS);
            String[] executorsNamessArr = curBaseSettings.getArray(STORE_GUI_EXECUTORS_NAMES);
            String[] executorsDescArr = curBaseSettings.getArray(STORE_GUI_EXECUTORS_DESC);
            String[] collectionIdArr = curBaseSettings.getArray(STORE_GUI_COLLECTIONS_ID);
            String[] collectionFullNameArr = curBaseSettings.getArray(STORE_GUI_COLLECTIONS_FULL_NAME);
            String[] collectionComponentNameArr = curBaseSettings.getArray(STORE_GUI_COLLECTIONS_COMPONENT_NAME);
            String[] collectionStreamNameArr = curBaseSettings.getArray(STORE_GUI_COLLECTIONS_STREAM_NAME);

            String[] selectedCollectionsIdArr = curBaseSettings.getArray(STORE_GUI_SELECTED_COLLECTIONS_ID);
            String[] selectedCollectionsNameArr = curBaseSettings.getArray(STORE_GUI_SELECTED_COLLECTIONS_NAME);

            String selectedExecutorForRegularSearch = curBaseSettings.get(STORE_REGULAR_SEARCH_EXECUTOR_ID);
            String[] selectedExecutorsForQuickSearch = curBaseSettings.getArray(STORE_QUICK_SEARCH_EXECUTORS_IDS);

            String amountOfResultsForQuickSearch = curBaseSettings.get(STORE_QUICK__SEARCH_AMOUNT_OF_RESULTS);
            // A missing or blank stored amount falls back to the default, so a config never starts
            // with an empty amount.
            if (amountOfResultsForQuickSearch == null || amountOfResultsForQuickSearch.trim().length() == 0) {
                amountOfResultsForQuickSearch = amountOfResultsQuickSearchDefaultValue;
            }

            String curProjectAreaConnections = curBaseSettings.get(STORE_RELEVANT_PROJECT_AREA_CONNECTION);

            Map<String, ExecutorDescription> executors = arraysToExecutorsMap(executorsIdsArr, executorsNamessArr, executorsDescArr);
            Map<String, ExtendedComponentIdName> collectionsExtendedIdNameMap = createExtendedComponentIdName(collectionIdArr,
                    collectionFullNameArr, collectionComponentNameArr, collectionStreamNameArr);
            Map<String, String> selectedCollectionsIdNameMap = arraysToMap(selectedCollectionsIdArr, selectedCollectionsNameArr);

            ProjectAreaConfig projectAreaConfig = new ProjectAreaConfig(selectedCollectionsIdNameMap, selectedExecutorForRegularSearch,
                    selectedExecutorsForQuickSearch, amountOfResultsForQuickSearch, collectionsExtendedIdNameMap, executors);
            this.projectAreaConfigMap.put(curProjectAreaConnections, projectAreaConfig);
        }

        this.lastSelectedProjectAreaItemId = s.get(STORE_LAST_SELECTED_PROJECT_AREA_ID);

        String tempSearchScope = s.get(STORE_SEARCH_SCOPE);
        if (tempSearchScope == null) {
            this.searchScope = SearchScope.ALL_LOADED;
        } else if (tempSearchScope.equals(SearchScope.ALL_LOADED.toString())) {
            this.searchScope = SearchScope.ALL_LOADED;
        } else if (tempSearchScope.equals(SearchScope.COMPONENTS.toString())) {
            this.searchScope = SearchScope.COMPONENTS;
        }

        IDialogSettings histSettings;
        int historySize = 0;
        try {
            historySize = s.getInt(STORE_HISTORY_SIZE);
        } catch (Exception e) {
            // exception when key does not exist
            historySize = 0;
        }
        for (int i = 0; i < historySize; i++) {
            histSettings = s.getSection(STORE_HISTORY + i);
            if (histSettings != null) {
                String query = histSettings.get(STORE_QUERY);
                if (query != null && query.trim().length() != 0) {
                    if (this.queriesHistory == null) {
                        this.queriesHistory = new ArrayList<String>();
                    }
                    this.queriesHistory.add(query);
                }
            }

        }
    }

	/**
	 * Rebuilds the known collections from four parallel arrays indexed alike. Any null array or
	 * any length difference yields an empty map instead of mixing up entries, and a repeated id
	 * keeps its last entry.
	 */
	private Map<String, ExtendedComponentIdName> createExtendedComponentIdName(String[] collectionIdArr, String[] collectionFullNameArr,
            String[] collectionComponentNameArr, String[] collectionStreamNameArr) {
        Map<String, ExtendedComponentIdName> map = new HashMap<String, ExtendedComponentIdName>();
        if (collectionIdArr == null || collectionFullNameArr == null || collectionComponentNameArr == null || collectionStreamNameArr == null) {
            return map;
        }
        int arrSize = collectionIdArr.length;

        if (arrSize != collectionFullNameArr.length || arrSize != collectionComponentNameArr.length || arrSize != collectionStreamNameArr.length) {
            return map;
        }

        for (int j = 0; j < arrSize; j++) {
            map.put(collectionIdArr[j], new ExtendedComponentIdName(collectionIdArr[j], collectionFullNameArr[j], collectionComponentNameArr[j],
                    collectionStreamNameArr[j]));
        }

        return map;
    }

    /**
     * Rebuilds the executors from three parallel arrays. Any null array or any length mismatch
     * yields an empty map, so the page falls back to what the server sends next.
     */
    private Map<String, ExecutorDescription> arraysToExecutorsMap(String[] ids, String[] names, String[] descriptions) {
        Map<String, ExecutorDescription> map = new HashMap<String, ExecutorDescription>();
        if (ids == null || names == null || descriptions == null) {
            return map;
        }
        if (ids.length != names.length || ids.length != descriptions.length) {
            return map;
        }

        int arrSize = ids.length;
        for (int j = 0; j < arrSize; j++) {
            map.put(ids[j], new ExecutorDescription(names[j], descriptions[j]));
        }

        return map;
    }

    /**
     * Pairs keys with values by index, returning an empty map when either array is null or the
     * lengths differ.
     */
    private Map<String, String> arraysToMap(String[] keys, String[] values) {
        Map<String, String> map = new HashMap<String, String>();
        if (keys == null || values == null) {
            return map;
        }
        if (keys.length != values.length) {
            return map;
        }

        int arrSize = keys.length;
        for (int j = 0; j < arrSize; j++) {
            map.put(keys[j], values[j]);
        }

        return map;
    }

    /**
     * Writes each area's config into the section for its index, reusing a section that already
     * exists, and then stores the count. The arrays for one map are all filled by iterating the
     * same key set and looking up each key, so index i in every array describes the same executor
     * or collection. readConfiguration reads only up to the stored count.
     */
    private void writeConfiguration() {
        IDialogSettings s = getDialogSettings();

        Set<String> projectAreaIds = this.projectAreaConfigMap.keySet();
        int index = 0;
        for (String curProjectArea : projectAreaIds) {
            IDialogSettings curBaseSettings = s.getSection(STORE_PROJECT_AREA_ID_PRE_SECTION + index);
            if (curBaseSettings == null) {
                curBaseSettings = s.addNewSection(STORE_PROJECT_AREA_ID_PRE_SECTION + index);
            }
            ProjectAreaConfig projectAreaConfig = this.projectAreaConfigMap.get(curProjectArea);

            String[] executorsIdsArr = new String[projectAreaConfig.getExecutorsDescMap().size()];
            String[] executorsNamesArr = new String[projectAreaConfig.getExecutorsDescMap().size()];
            String[] executorsDescArr = new String[projectAreaConfig.getExecutorsDescMap().size()];
            String[] collectionsIdArr = new String[projectAreaConfig.getCollectionsExtendedIdNameMap().size()];
            String[] collectionsFullNameArr = new String[projectAreaConfig.getCollectionsExtendedIdNameMap().size()];
            String[] collectionComponentNameArr = new String[projectAreaConfig.getCollectionsExtendedIdNameMap().size()];
            String[] collectionStreamNameArr = new String[projectAreaConfig.getCollectionsExtendedIdNameMap().size()];

            int i = 0;
            for (String curExecutorId : projectAreaConfig.getExecutorsIds()) {
                executorsIdsArr[i] = curExecutorId;
                executorsNamesArr[i] = projectAreaConfig.getExecutorsDescMap().get(curExecutorId).getExecutorName();
                executorsDescArr[i] = projectAreaConfig.getExecutorsDescMap().get(curExecutorId).getExecutorDescription();
                i++;
            }

            i = 0;
            for (String curColId : projectAreaConfig.getCollectionIds()) {
                collectionsIdArr[i] = curColId;
                collectionsFullNameArr[i] = projectAreaConfig.getCollectionsExtendedIdNameMap().get(curColId).getComponentFullName();
                collectionComponentNameArr[i] = projectAreaConfig.getCollectionsExtendedIdNameMap().get(curColId).getComponentName();
                collectionStreamNameArr[i] = projectAreaConfig.getCollectionsExtendedIdNameMap().get(curColId).getStreamName();

                i++;
            }

            String[] selectedCollectionsIdArr = new String[projectAreaConfig.getSelectedCollectionsIdNameMap().size()];
            String[] selectedCollectionsNameArr = new String[projectAreaConfig.getSelectedCollectionsIdNameMap().size()];

            i = 0;
            for (String curColId : projectAreaConfig.getSelectedCollectionIds()) {
                selectedCollectionsIdArr[i] = curColId;
                selectedCollectionsNameArr[i] = projectAreaConfig.getSelectedCollectionsIdNameMap().get(curColId);
                i++;
            }
            String selectedExecutorIdForRegularSearch = projectAreaConfig.getRegularSearchSelectedExecutorId();
            String[] selectedExecutorIdForQuickSearch = projectAreaConfig.getQuickSearchSelectedExecutorIds();
            String amountOfResultsForQuickSearch = projectAreaConfig.getQuickSearchAmountOfResults();
            // A blank amount is saved as the default, so readConfiguration always finds a value.
            if (amountOfResultsForQuickSearch != null && amountOfResultsForQuickSearch.trim().length() > 0) {
                curBaseSettings.put(STORE_QUICK__SEARCH_AMOUNT_OF_RESULTS, amountOfResultsForQuickSearch);
            } else {
                curBaseSettings.put(STORE_QUICK__SEARCH_AMOUNT_OF_RESULTS, amountOfResultsQuickSearchDefaultValue);
            }
            curBaseSettings.put(STORE_GUI_EXECUTORS_IDS, executorsIdsArr);
            curBaseSettings.put(STORE_GUI_EXECUTORS_NAMES, executorsNamesArr);
            curBaseSettings.put(STORE_GUI_EXECUTORS_DESC, executorsDescArr);
            curBaseSettings.put(STORE_GUI_COLLECTIONS_ID, collectionsIdArr);
            curBaseSettings.put(STORE_GUI_COLLECTIONS_FULL_NAME, collectionsFullNameArr);
            curBaseSettings.put(STORE_GUI_COLLECTIONS_COMPONENT_NAME, collectionComponentNameArr);
            curBaseSettings.put(STORE_GUI_COLLECTIONS_STREAM_NAME, collectionStreamNameArr);

            curBaseSettings.put(STORE_GUI_SELECTED_COLLECTIONS_ID, selectedCollectionsIdArr);
            curBaseSettings.put(STORE_GUI_SELECTED_COLLECTIONS_NAME, selectedCollectionsNameArr);
            curBaseSettings.put(STORE_REGULAR_SEARCH_EXECUTOR_ID, selectedExecutorIdForRegularSearch);
            curBaseSettings.put(STORE_QUICK_SEARCH_EXECUTORS_IDS, selectedExecutorIdForQuickSearch);

            curBaseSettings.put(STORE_RELEVANT_PROJECT_AREA_CONNECTION, curProjectArea);
            index++;
        }
        s.put(STORE_PROJECT_AREA_ID_CONFIG_SIZE, index);
        if (this.selectedProjectArea != null) {
            s.put(STORE_LAST_SELECTED_PROJECT_AREA_ID, this.selectedProjectArea.getItemId().getUuidValue());
        }

        s.put(STORE_SEARCH_SCOPE, this.searchScope.toString());

        // Saves the history without duplicates, keeping first occurrences, and moves the combo's
        // current text to the end, so it is shown first next time. For example, history a, b, a, c
        // with "b" in the combo is saved as a, c, b. With an empty history nothing is written, and
        // the earlier stored history is left as it was.
        if (this.queriesHistory != null && this.queriesHistory.size() > 0) {
            List<String> newQueriesHistory = new ArrayList<String>();
            String lastQuery = this.cmbQuery.getText();
            for (String curQuery : this.queriesHistory) {
                if (!newQueriesHistory.contains(curQuery)) {
                    newQueriesHistory.add(curQuery);
                }
            }
            if (newQueriesHistory.contains(lastQuery)) {
                newQueriesHistory.remove(lastQuery);
                newQueriesHistory.add(lastQuery);

            }

            IDialogSettings histSettings;
            // The saved count never exceeds HISTORY_SIZE, even if more entries were present.
            int historySize = Math.min(newQueriesHistory.size(), HISTORY_SIZE);
            s.put(STORE_HISTORY_SIZE, historySize);
            for (int i = 0; i < historySize; i++) {
                histSettings = s.addNewSection(STORE_HISTORY + i);
                String query = newQueriesHistory.get(i);
                histSettings.put(STORE_QUERY, query);
            }
        }

    }

    /**
     * Queued on the UI thread. If no area is selected, the first connected one is taken. A fetch
     * starts only when the selected area differs from the one last fetched, so a repeated login
     * for the same area starts no new fetch.
     */
    void handleLogin() {
        Display.getDefault().asyncExec(new Runnable() {
            @Override
			public void run() {
                if (CtxSearchPage.this.selectedProjectArea == null) {
                    CtxSearchPage.this.selectedProjectArea = getDefaultProjectArea();
                }
                if (CtxSearchPage.this.selectedProjectArea == null) {
                    return;
                }
                if (CtxSearchPage.this.lastUpdateProjectArea == null
                        || !CtxSearchPage.this.lastUpdateProjectArea.sameItemId(CtxSearchPage.this.selectedProjectArea)) {
                    // a new project area, need to update information from server
                    updateInfoFromServer();
                    updateSearchStatus();
                    updateProjectAreaGroupStatus();
                }
            }
        });

    }

    /**
     * Queued on the UI thread. If nothing is connected anymore, the selection is cleared and the
     * status and area display are updated. If the selected area is still connected, nothing
     * changes; otherwise the first connected area is selected and fetched unless it was the last
     * one fetched.
     */
    void handleLogout() {
        Display.getDefault().asyncExec(new Runnable() {
            @Override
			public void run() {
                List<IProjectAreaHandle> connectedProjectAreas = ProjectAreaConnectionManager.getAllConnected();
                if (connectedProjectAreas == null || connectedProjectAreas.size() == 0) {
                    CtxSearchPage.this.selectedProjectArea = null;
                }

                if (CtxSearchPage.this.selectedProjectArea == null) {
                    updateSearchStatus();
                    updateProjectAreaGroupStatus();
                    return;
                } else {
                    if (connectedProjectAreas == null) {
                        return;
                    }
                    boolean selectedStillConnected = false;
                    for (IProjectAreaHandle curProjectArea : connectedProjectAreas) {
                        if (curProjectArea.sameItemId(CtxSearchPage.this.selectedProjectArea)) {
                            selectedStillConnected = true;
                        }
                    }
                    if (!selectedStillConnected) {
                        CtxSearchPage.this.selectedProjectArea = getDefaultProjectArea();
                        if (CtxSearchPage.this.selectedProjectArea == null) {
                            return;
                        }
                        if (CtxSearchPage.this.lastUpdateProjectArea == null
                                || !CtxSearchPage.this.lastUpdateProjectArea.sameItemId(CtxSearchPage.this.selectedProjectArea)) {
                            // a new project area, need to update information from server
                            updateInfoFromServer();
                            updateSearchStatus();
                            updateProjectAreaGroupStatus();
                        }
                    }
                }
            }
        });
    }

    /**
     * Casts the handle's origin to ITeamRepository, so it expects handles that came from a team
     * repository.
     */
    public static ITeamRepository getRepository(IProjectAreaHandle projectAreaHandle) {
        return (ITeamRepository) projectAreaHandle.getOrigin();
    }

    /**
     * The item UUID string is the key of the config map and the value saved in the settings, so
     * configs match across sessions even though handle objects differ.
     */
    private String uniqueId(IProjectAreaHandle projectAreaHandle) {
        return projectAreaHandle.getItemId().getUuidValue();
    }

    /**
     * Returns the first connected area, or null when the list is empty or null.
     */
    private IProjectAreaHandle getDefaultProjectArea() {
        List<IProjectAreaHandle> connectedProjectAreas = ProjectAreaConnectionManager.getAllConnected();
        try {
            RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
        } catch (TeamRepositoryException e) {
            // Could not be refreshed; use what is known
        }
        if (connectedProjectAreas != null && connectedProjectAreas.size() > 0) {
            return connectedProjectAreas.get(0);
        } else {
            return null;
        }

    }

    /**
     * Waits for any running createControl through the lock; handleLogin only queues UI work, so
     * the lock is held briefly.
     */
    @Override
    public void connected(IProjectAreaHandle projectArea) {
        try {
            uiCreationLock.lock();
            handleLogin();
        } finally {
            uiCreationLock.unlock();
        }

    }

    /**
     * Takes the same lock as connected, so a disconnect waits for a running createControl before
     * handleLogout queues its update.
     */
    @Override
    public void disconnected(IProjectAreaHandle projectArea) {
        try {
            uiCreationLock.lock();
            handleLogout();
        } finally {
            uiCreationLock.unlock();
        }

    }
}
