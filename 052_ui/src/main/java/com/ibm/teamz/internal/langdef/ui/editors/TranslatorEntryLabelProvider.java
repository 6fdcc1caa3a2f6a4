/*
 * Gives the text for the first column of a table of translator entries. Substitution-variable
 * entries show their raw value. For other entries the value is looked up in a cache keyed by
 * value: a hit returns the cached label, a miss starts a background lookup and shows a pending
 * label. When the lookup reports back, the label is cached and the row is redrawn, so the next
 * call hits the cache.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.ui.helper.ITranslatorEntryContext;
import com.ibm.teamz.internal.langdef.ui.helper.TranslatorEntryLabelHelper;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Image;

public class TranslatorEntryLabelProvider extends LabelProvider implements ITableLabelProvider {

	protected TableViewer fTableViewer;
	private ITeamRepository fTeamRepository;
	private IProjectAreaHandle fProjectArea;
	/**
	 * Keyed by entry value, not by entry, so entries with the same value share one cached label.
	 */
	protected Map<String, String> fValueToLabelMap = new HashMap<String, String>();

	public TranslatorEntryLabelProvider(TableViewer tableViewer, ITeamRepository repo, IProjectAreaHandle projArea) {
		fTableViewer = tableViewer;
		fTeamRepository = repo;
		fProjectArea = projArea;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		// No column shows an image.
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		if (element instanceof ITranslatorEntry) {
			ITranslatorEntry entry = (ITranslatorEntry) element;
			switch (columnIndex) {
			case 0:
				// For this kind the stored value is itself the text to show, so no lookup is
				// needed.
				if (entry.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) { //$NON-NLS-1$
					return entry.getValue();
				} else {
					final String label = fValueToLabelMap.get(entry.getValue());
					if (label != null) {
						return label;
					}
					TranslatorEntryLabelHelper labelHelper = getLabelHelper();
					ITranslatorEntryContext context = getTranslatorEntryContext(entry);
					// The label arrives later through labelAvailable, and until then the row shows
					// the pending text returned below.
					labelHelper.getTranslatorEntryValueLabelInBackground(context);
					return com.ibm.teamz.internal.langdef.ui.dialogs.Messages.TranslatorEntryLabelProvider_FETCH_PENDING_LABEL;
				}
			}
		}
		// Reached for elements that are not translator entries and for every column other than 0.
		return null;
	}

	protected TranslatorEntryLabelHelper getLabelHelper() {
		return new TranslatorEntryLabelHelper() {

			@Override
			public void labelAvailable(String label, ITranslatorEntry translatorEntry) {
				// Check to see if SWT widget has been disposed yet.
				if (!fTableViewer.getTable().isDisposed()) {
					fValueToLabelMap.put(translatorEntry.getValue(), label); // Cache the value
					// Redraws only this entry's row, which calls getColumnText again; it now finds
					// the cached label.
					fTableViewer.update(translatorEntry, null);
				}
			}
		};
	}

	protected ITranslatorEntryContext getTranslatorEntryContext(final ITranslatorEntry translatorEntry) {
		// The context reports this provider's repository and project area, which were fixed when
		// the provider was created, with the entry being labelled.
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

}
