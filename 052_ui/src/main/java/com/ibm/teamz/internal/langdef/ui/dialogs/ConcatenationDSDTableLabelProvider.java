/*
 * Supplies the text of a two-column table of concatenation entries: column 0 shows the entry value
 * and column 1 shows whether it is a member. Variable values are shown directly. Data definition
 * values are looked up in fValueToLabelMap; on a miss, a background lookup starts and a pending
 * label is returned. When the lookup finishes, labelAvailable stores the name and refreshes the
 * viewer, so the next getColumnText call finds it in the cache. No column has an image.
 */
package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.ui.helper.DataDefinitionEntryLabelHelper;
import com.ibm.teamz.internal.langdef.ui.helper.IDataDefinitionEntryContext;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

public class ConcatenationDSDTableLabelProvider extends LabelProvider
		implements ITableLabelProvider {

	//This table label provider presumes that the concatenation DSD items are in fact IDataDefinitionEntry objects.
	
	protected TableViewer fTableViewer;
	protected ITeamRepository fTeamRepository;
	protected IProjectAreaHandle fProjectArea;
	/**
	 * Maps an entry value to its resolved label. Entries are only ever added, so a value keeps the
	 * first label found for it for the life of the provider.
	 */
	protected Map<String, String> fValueToLabelMap = new HashMap<String, String>();
	
	public ConcatenationDSDTableLabelProvider(TableViewer tableViewer, ITeamRepository teamRepository,
			IProjectAreaHandle projectArea) {
		super();
		fTableViewer = tableViewer;
		fTeamRepository = teamRepository;
		fProjectArea = projectArea;
	}
	
	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		// Elements that are not entries, and columns other than 0 and 1, get null.
		if (element instanceof IDataDefinitionEntry) {
			IDataDefinitionEntry concatDSD = (IDataDefinitionEntry)element;
			switch (columnIndex) {
			case 0:
				IDataDefinitionEntry entry = concatDSD;
				// The kind is compared without a null check, so each row is expected to carry a
				// kind.
				if (entry.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) //$NON-NLS-1$
					return entry.getValue();
				
				//Use the cached label if available
				String label = fValueToLabelMap.get(entry.getValue());
				if (label != null)
					return label;

				// Nothing marks a lookup as in flight, so each call made before the label is
				// cached starts another lookup. For example, a refresh made while a lookup is
				// pending starts a second one for the same value.
				DataDefinitionEntryLabelHelper labelHelper = getLabelHelper();
				IDataDefinitionEntryContext context = getDataDefinitionEntryContext(entry, fTableViewer.getTable().getShell(), fTeamRepository, concatDSD);
				labelHelper.getDataDefinitionEntryValueLabelInBackground(context);
				
				return Messages.DataDefinitionEntryTableLabelProvider_FETCH_PENDING_LABEL;
				
			case 1:
				if (concatDSD.isMember()) {
					return Messages.ConcatenationDSDTableLabelProvider_YES;
				}
				return Messages.ConcatenationDSDTableLabelProvider_NO;
			}
		}
		return null;
	}

	protected DataDefinitionEntryLabelHelper getLabelHelper() {
		return new DataDefinitionEntryLabelHelper() {

			@Override
			public void labelAvailable(final String label, final IDataDefinitionEntry dataDefEntry) {
				// The table can be disposed before a lookup finishes. In that case the result is
				// dropped rather than cached.
				if(!fTableViewer.getTable().isDisposed()) {
					// cache the result
					fValueToLabelMap.put(dataDefEntry.getValue(), label);
					// A full refresh re-asks every row for its text, and rows whose value is now
					// cached show the name instead of the pending label.
					fTableViewer.refresh();
				} 
			}
		};
	}
	
	protected IDataDefinitionEntryContext getDataDefinitionEntryContext(final IDataDefinitionEntry entry, Shell parent,
							ITeamRepository teamRepository, final IDataDefinitionEntry concatenationDSD) {
		// Exposes the entry together with the repository and project area given to this provider's
		// constructor.
		return new IDataDefinitionEntryContext() {
			
			@Override
			public IDataDefinitionEntry getEntry() {
				return entry;
			}
			
			@Override
			public ITeamRepository getTeamRepository() {
				return fTeamRepository;
			}
			
			@Override
			public IProjectAreaHandle getProjectArea() {
				return fProjectArea;
			}

			public IDataDefinitionEntry getConcatenationDSD() {
				return concatenationDSD;
			}
		};
	}
}
