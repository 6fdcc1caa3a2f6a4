/*
 * Label provider for a table of concatenations: column 0 shows the name and column 1 shows the
 * labels of the concatenation's data definition entries, joined with commas. Entry labels are
 * looked up in the background through a helper. Until a label arrives the pending message is shown
 * in its place. When the helper delivers a label, the callback caches it by entry value and
 * refreshes the viewer, and the next getColumnText call reads it from the cache.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.ui.helper.DataDefinitionEntryLabelHelper;
import com.ibm.teamz.internal.langdef.ui.helper.IDataDefinitionEntryContext;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Image;

public class ConcatenationLabelProvider extends LabelProvider implements ITableLabelProvider {

    protected TableViewer fTableViewer;

    private ITeamRepository fTeamRepository;

    private IProjectAreaHandle fProjectArea;

    public ConcatenationLabelProvider(TableViewer tableViewer, ITeamRepository repo, IProjectAreaHandle projArea) {
        super();
        this.fTableViewer = tableViewer;
        this.fTeamRepository = repo;
        this.fProjectArea = projArea;
    }

    /**
     * No column shows an image.
     */
    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    /**
     * The element must be an IConcatenation or the cast throws ClassCastException; any column
     * index other than 0 or 1 returns null.
     */
    public String getColumnText(Object element, int columnIndex) {
        String result = null;
        IConcatenation concat = (IConcatenation) element;
        switch (columnIndex) {
        case 0:
            result = concat.getName();
            break;
        case 1:
            result = getConcatenationValue(concat);
            break;
        }
        return result;
    }

    /**
     * Cache from entry value to resolved label, shared by all rows; it is written only in the
     * labelAvailable callback and never cleared.
     */
    protected Map<String, String> fValueToLabelMap = new HashMap<String, String>();

    /**
     * A null or empty entry list returns the empty string, which also keeps getLabel from calling
     * substring with an end of -1 on an empty buffer. Each entry without a cached label starts a
     * background lookup, and an entry that is still pending is requested again on every repaint
     * until its label arrives.
     */
    private String getConcatenationValue(IConcatenation concat) {
        if (concat.getDataDefinitionEntries() == null || concat.getDataDefinitionEntries().size() == 0) {
            return ""; //$NON-NLS-1$
        }
        DataDefinitionEntryLabelHelper labelHelper = getLabelHelper();
        List<IDataDefinitionEntry> concatEntries = concat.getDataDefinitionEntries();
        for (IDataDefinitionEntry entry : concatEntries) {
            if (fValueToLabelMap.get(entry.getValue()) == null) {
                IDataDefinitionEntryContext context = getDataDefinitionEntryContext(entry, concat);
                labelHelper.getDataDefinitionEntryValueLabelInBackground(context);
            }

        }
        return getLabel(concat);
    }

    /**
     * Each entry adds its label followed by a comma, and the last comma is cut off; for example,
     * entry A cached as "X" and entry B not yet resolved give "X," then the pending message.
     */
    private String getLabel(IConcatenation concat) {
        StringBuffer label = new StringBuffer();
        List<IDataDefinitionEntry> concatEntries = concat.getDataDefinitionEntries();
        for (IDataDefinitionEntry entry : concatEntries) {
            String l = fValueToLabelMap.get(entry.getValue());
            if (l != null) {
                label.append(l + ","); //$NON-NLS-1$
            } else {
                label.append(Messages.ConcatenationLabelProvider_PENDING + ","); //$NON-NLS-1$
            }

        }
        return label.substring(0, label.length() - 1);
    }

    /**
     * A new helper is made on each call; its callback ignores results once the table is disposed,
     * and refresh makes the viewer ask for the column text again so the cached label is shown.
     */
    protected DataDefinitionEntryLabelHelper getLabelHelper() {
        return new DataDefinitionEntryLabelHelper() {
            public void labelAvailable(String label, IDataDefinitionEntry dataDefEntry) {
                if (!fTableViewer.getTable().isDisposed()) {
                    fValueToLabelMap.put(dataDefEntry.getValue(), label);
                    fTableViewer.refresh();
                }
            }
        };
    }

    /**
     * The context hands the helper the entry together with this provider's repository and project
     * area.
     */
    protected IDataDefinitionEntryContext getDataDefinitionEntryContext(final IDataDefinitionEntry entry,
            final IConcatenation concat) {
        return new IDataDefinitionEntryContext() {

            public IDataDefinitionEntry getEntry() {
                return entry;
            }

            public ITeamRepository getTeamRepository() {
                return fTeamRepository;
            }

            public IProjectAreaHandle getProjectArea() {
                return fProjectArea;
            }
        };

    }
}
