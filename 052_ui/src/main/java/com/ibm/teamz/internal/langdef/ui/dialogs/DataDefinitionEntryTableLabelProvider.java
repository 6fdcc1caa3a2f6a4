/*
 * Supplies table text for data definition entries, showing substitution variables as their raw
 * value and data definition entries by a fetched label. Labels are cached by entry value. On a
 * cache miss, a background lookup starts and a pending text is shown. When the label arrives it is
 * cached and the row is updated, and the repeat getColumnText call then finds it in the cache.
 * Entries with the same value share one cache slot.
 */
package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.ui.helper.DataDefinitionEntryLabelHelper;
import com.ibm.teamz.internal.langdef.ui.helper.IDataDefinitionEntryContext;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/*
 * Table label provider for data definition entries
 */
@SuppressWarnings("restriction")
public class DataDefinitionEntryTableLabelProvider extends LabelProvider implements ITableLabelProvider {
	/* Table viewer that the table label provider has been created for */
	protected TableViewer fTableViewer;
	/* Team Repository */
	protected ITeamRepository fTeamRepository;
	/* Project Area for item being accessed */
	protected IProjectAreaHandle fProjectArea;
	/* Map to hold the link between value and label */
	protected Map<String, String> fValueToLabelMap = new HashMap<String,String>();
	
	public DataDefinitionEntryTableLabelProvider(TableViewer tableViewer, ITeamRepository teamRepository, IProjectAreaHandle projectArea) {
		fTableViewer = tableViewer;
		fTeamRepository = teamRepository;
		fProjectArea = projectArea;
	}
	
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
	
	public String getColumnText(Object element, int columnIndex) {
		if (element instanceof IDataDefinitionEntry) {
			IDataDefinitionEntry entry = ((IDataDefinitionEntry) element);
			switch (columnIndex) {
			case 0: 	
				if(entry.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) {
					return entry.getValue();
				}
				// Check to see if label is in map
				String label = fValueToLabelMap.get(entry.getValue());
				if(label != null) {
					return label;
				}
				
				// Not in map so, fetch label in the background
				DataDefinitionEntryLabelHelper labelHelper = getLabelHelper();
				IDataDefinitionEntryContext context = getDataDefinitionEntryContext(entry, fTableViewer.getTable().getShell(), fTeamRepository);
				labelHelper.getDataDefinitionEntryValueLabelInBackground(context);
				return Messages.DataDefinitionEntryTableLabelProvider_FETCH_PENDING_LABEL;
			// The second column gets no text, and other column indexes fall through to null.
			case 1:
				return null;
			}
		}
		return null;
	}
	
	protected DataDefinitionEntryLabelHelper getLabelHelper() {
		return new DataDefinitionEntryLabelHelper() {
			@Override
			public void labelAvailable(String label, IDataDefinitionEntry dataDefEntry) {
				// Update the table viewer if it hasn't been disposed
				if (!fTableViewer.getTable().isDisposed()) {
					// Cached before update so that, when the row is redrawn, getColumnText returns
					// the label instead of starting another fetch.
					fValueToLabelMap.put(dataDefEntry.getValue(), label);
					fTableViewer.update(dataDefEntry, null);
				}
			}
		};
	}
	
	/**
	 * Unlike the dialog's context, this one also answers getConcatenation, always with null.
	 */
	protected IDataDefinitionEntryContext getDataDefinitionEntryContext(final IDataDefinitionEntry entry, Shell parent, ITeamRepository teamRepository) {
		return new IDataDefinitionEntryContext() {
			public IDataDefinitionEntry getEntry() {
				return entry;
			};
			public ITeamRepository getTeamRepository() {
				return fTeamRepository;
			}
			public IProjectAreaHandle getProjectArea() {
				return fProjectArea;
			}
			public IConcatenation getConcatenation() {
				return null;
			}
		};
	}
}
