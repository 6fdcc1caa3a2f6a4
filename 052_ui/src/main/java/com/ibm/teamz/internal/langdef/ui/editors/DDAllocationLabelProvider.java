/*
 * Supplies the cell text for the DD allocation table: column 0 is the name, column 1 is a data
 * definition label, and columns 2–5 show Yes/No for the member, keep, output and publish flags.
 * The data definition label comes in asynchronously. When a value is not yet cached, a helper
 * lookup is started and the cell shows a pending text. When the helper's labelAvailable callback
 * fires, the label is cached by entry value and the whole viewer is refreshed, so the next text
 * request finds it. No column images are supplied.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.ui.helper.DataDefinitionEntryLabelHelper;
import com.ibm.teamz.internal.langdef.ui.helper.IDataDefinitionEntryContext;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for the DD allocations table viewer.
 *
 */
public class DDAllocationLabelProvider extends LabelProvider implements ITableLabelProvider {
	protected TableViewer fTableViewer;
	private ITeamRepository fTeamRepository;
	private IProjectAreaHandle fProjectArea;

	public DDAllocationLabelProvider(TableViewer tableViewer, ITeamRepository repo, IProjectAreaHandle projArea) {
		fTableViewer = tableViewer;
		fTeamRepository = repo;
		fProjectArea = projArea;

	}

	/**
	 * Get Column image.
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	
	/**
	 * get Column text
	 */
	public String getColumnText(Object element, int columnIndex) {
		// Every element of this viewer is expected to be an IDDAllocation; anything else fails the
		// cast.
		IDDAllocation dd = (IDDAllocation) element;
		switch (columnIndex) {
		case 0:
			return dd.getName();
		case 1:
			return getDataDefinitionValue(dd);
		case 2:
			if (dd.isMember())
				return Messages.ConcatenationLabelProvider_YES;
			else
				return Messages.ConcatenationLabelProvider_NO;
		case 3:
			if (dd.isKeep())
				return Messages.ConcatenationLabelProvider_YES;
			else
				return Messages.ConcatenationLabelProvider_NO;
			
		case 4:
			if (dd.isOutput())
				return Messages.ConcatenationLabelProvider_YES;
			else
				return Messages.ConcatenationLabelProvider_NO;
		case 5:
			if (dd.isPublish())
				return Messages.ConcatenationLabelProvider_YES;
			else
				return Messages.ConcatenationLabelProvider_NO;
		// Any column index beyond 5 gets no text.
		default:
			return null;
		}
	}
	/**
	 * Keyed by data definition entry value, so rows that share a value share one resolved label;
	 * entries are only ever added.
	 */
	protected Map<String, String> fValueToLabelMap = new HashMap<String,String>();


	private String getDataDefinitionValue(IDDAllocation dd) {
		// An allocation without a data definition entry shows an empty cell and starts no lookup.
		if (dd.getDataDefinitionEntry() == null) return "";
		DataDefinitionEntryLabelHelper labelHelper = getLabelHelper();
		// A background lookup starts on every request for a value that is not yet cached, so
		// repeated refreshes before the label arrives each start one.
		if (fValueToLabelMap.get(dd.getDataDefinitionEntry().getValue()) == null) {
			IDataDefinitionEntryContext context = getDataDefinitionEntryContext(dd.getDataDefinitionEntry());
			labelHelper.getDataDefinitionEntryValueLabelInBackground(context);
		}
		return getLabel(dd);
	}

	private String getLabel(IDDAllocation dd) {
		String label = fValueToLabelMap.get(dd.getDataDefinitionEntry().getValue());
		if (label != null) {
			return label;
		} else {
			return Messages.ConcatenationLabelProvider_PENDING;
		}
	}

	/**
	 * A new helper is created per lookup; its callback is what fills the cache and triggers the
	 * refresh.
	 */
	protected DataDefinitionEntryLabelHelper getLabelHelper() {
		return new DataDefinitionEntryLabelHelper() {

			@Override
			public void labelAvailable(String label, IDataDefinitionEntry dataDefEntry) {
				// The result may arrive after the table is gone, so it is cached and refreshed
				// only while the table is still alive.
				if (!fTableViewer.getTable().isDisposed()) {
					fValueToLabelMap.put(dataDefEntry.getValue(), label);
					fTableViewer.refresh();
				}
			}


		};
	}

	
	/**
	 * Bundles the entry with this provider's repository and project area so that the helper has
	 * what it needs for the lookup.
	 */
	protected IDataDefinitionEntryContext getDataDefinitionEntryContext(final IDataDefinitionEntry entry) {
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
