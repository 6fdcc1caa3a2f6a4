/*
 * Supplies table text for dependency types: column 0 shows the name and column 1 shows which
 * translators the type applies to. Translator labels resolve asynchronously. A cache miss returns
 * a pending label and starts a background fetch, and the helper's callback stores the result in
 * fValueToLabelMap, then updates the dependency type's row so getColumnText runs again and finds
 * the cached label. Substitution-variable translators are shown as their raw value and never
 * looked up. No column has an image.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.ui.dialogs.Messages;
import com.ibm.teamz.internal.langdef.ui.helper.ITranslatorEntryContext;
import com.ibm.teamz.internal.langdef.ui.helper.TranslatorEntryLabelHelper;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Image;

/**
 * Base class for resolving labels of dependency types
 */
public class DependencyTypeLabelProvider extends LabelProvider implements ITableLabelProvider {
    protected TableViewer fTableViewer;

    private ITeamRepository fTeamRepository;

    private IProjectAreaHandle fProjectArea;

    private ILanguageDefinition fLanguageDefinition;

    /**
     * Keyed by translator value and shared by all rows, so a label fetched for one row serves
     * every row with the same value. Until a label arrives, each repaint that misses starts
     * another fetch.
     */
    protected Map<String, String> fValueToLabelMap = new HashMap<String, String>();

    public DependencyTypeLabelProvider(TableViewer tableViewer, ITeamRepository repo, IProjectAreaHandle projArea,
            ILanguageDefinition languageDefinition) {
        fTableViewer = tableViewer;
        fTeamRepository = repo;
        fProjectArea = projArea;
        fLanguageDefinition = languageDefinition;
    }

    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    public String getColumnText(Object element, int columnIndex) {
        if (element instanceof IDependencyType) {
            IDependencyType entry = (IDependencyType) element;
            switch (columnIndex) {
            case 0:
                return entry.getName();
            case 1: {
                // Level ALL shows the label for all translators and level NONE the label for none. Any
                // other level lists the chosen translators, separated by commas.
                if (entry.getLevel() == IDependencyType.TRANSLATORS_LEVEL_ALL) {
                    StringBuffer str = new StringBuffer();
                    str.append(Messages.DependencyTypeLabelProvider_ALL);
                    return str.toString();
                } else if (entry.getLevel() == IDependencyType.TRANSLATORS_LEVEL_NONE) {
                    return Messages.DependencyTypeLabelProvider_NONE;
                } else {
                    // User specified translators here
                    StringBuffer str = new StringBuffer();
                    // For example, two translators whose labels are cached as A and B give "A,B";
                    // if B is not yet cached, the text is "A," followed by the pending label.
                    for (Object translator : (entry).getTranslators()) {
                        if (str.length() > 0) {
                            str.append(","); //$NON-NLS-1$
                        }
                        str.append(getTranslatorEntryLabel((ITranslatorEntry) translator, entry));
                    }
                    return str.toString();
                }
            }
            }
        }
        // Reached for elements that are not dependency types and for column indexes other than 0
        // and 1.
        return null;
    }

    private String getTranslatorEntryLabel(ITranslatorEntry translator, IDependencyType dependencyType) {
        // The kind check runs before the cache, so substitution variables bypass both the cache
        // and the background helper.
        if (translator.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) { //$NON-NLS-1$
            // don't attempt to resolve substitution variables
            return translator.getValue();
        }
        String label = fValueToLabelMap.get(translator.getValue());
        if (label != null) {
            return label;
        }

        TranslatorEntryLabelHelper labelHelper = getLabelHelper(dependencyType);
        ITranslatorEntryContext context = getTranslatorEntryContext(translator);

        // will cause the label to be available in the future
        labelHelper.getTranslatorEntryValueLabelInBackground(context);

        // return a pending label in the meanwhile
        return Messages.TranslatorEntryLabelProvider_FETCH_PENDING_LABEL;
    }

    /**
     * A new helper is made for each lookup and bound to one dependency type, so the callback
     * refreshes exactly the row that asked.
     */
    protected TranslatorEntryLabelHelper getLabelHelper(final IDependencyType dependencyType) {
        return new TranslatorEntryLabelHelper() {
            @Override
            public void labelAvailable(final String label, final ITranslatorEntry translatorEntry) {
                // The result can arrive after the table is disposed; calling the viewer then would
                // hit a disposed SWT widget, so the label is neither cached nor shown.
                if (!fTableViewer.getTable().isDisposed()) {
                    fValueToLabelMap.put(translatorEntry.getValue(), label);

                    // A null property list makes the viewer re-request every label for that row,
                    // which now finds the cached value.
                    fTableViewer.update(dependencyType, null);
                }
            }
        };
    }

    protected ITranslatorEntryContext getTranslatorEntryContext(final ITranslatorEntry translatorEntry) {
        // Packs the translator entry with this provider's repository and project area for the
        // background lookup.
        return new ITranslatorEntryContext() {

            public ITranslatorEntry getTranslatorEntry() {
                return translatorEntry;
            }

            public ITeamRepository getTeamRepository() {
                return fTeamRepository;
            }

            public IProjectAreaHandle getProjectArea() {
                return fProjectArea;
            }

        };
    }

    public void setLanguageDefinitionWorkingCopy(ILanguageDefinition languageDefinition) {
        fLanguageDefinition = languageDefinition;
    }

}
