/*
 * Labels metadata scanners for viewers. Scanner objects are labelled directly; string-helper
 * elements are turned into a scanner name and looked up in a cache. On a cache miss, getText
 * returns a pending label at once and uses a subclass-supplied helper to fetch the scanner in a
 * background job. That job stores the found label in the cache and then calls labelAvailable on
 * the UI thread, so a subclass can refresh. The cache is a synchronized map because the job thread
 * writes it while the UI thread reads it.
 */
package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.enterprise.metadata.scanner.IFileMetadataScanner;
import com.ibm.team.foundation.client.util.FoundationJob;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.common.helper.StringHelperUtil;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.metadata.scanner.client.IMetadataScannerClientLibrary;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * An abstract Label Provider to handle metadata scanners
 */
public abstract class MetadataScannerLabelProvider extends LabelProvider {

	/**
	 * labelAvailable does nothing by default; subclasses override it to react once a label
	 * arrives.
	 */
	public class ScannerLabelHelper {
		public void labelAvailable(String label, String scannerUUID) {}

		/**
		 * Nothing records a fetch in progress, so each cache miss in getText schedules its own
		 * job.
		 */
		public void getScannerLabelInBackground(final String scannerName) {
			Job job = new FoundationJob(Messages.ScannerLabelHelper_JOB_LABEL) {
				protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
					// When no scanner is found, the not-found text is reported but not cached, so
					// a later getText fetches again.
					String label = Messages.ScannerLabelHelper_ITEM_NOT_FOUND;
					IFileMetadataScanner scanner = fetchScanner(scannerName);
					if(scanner != null) {
						label = scanner.getLabel();
						labelCache.put(scannerName, label);
					}
					// Called whether or not a scanner was found, from the job thread; the wrapper
					// moves it to the UI thread.
					asyncLabelAvailable(label, scannerName);
					return Status.OK_STATUS;
				}

				private IFileMetadataScanner fetchScanner(String scannerName) throws TeamRepositoryException {
					IMetadataScannerClientLibrary scannerClient =
						(IMetadataScannerClientLibrary)repository.getClientLibrary(IMetadataScannerClientLibrary.class);
					return scannerClient.getMetadataScanner(scannerName);
				}
			};
			job.schedule();
		}

		// Async wrapper to allow the callback to be on the UI thread
		protected void asyncLabelAvailable(final String label, final String scannerName) {
			// asyncExec queues the callback on the UI thread and returns at once, so the job never
			// waits for the UI.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					labelAvailable(label, scannerName);
				}
			});
		}
	}

	private ITeamRepository repository;
	/**
	 * Maps a scanner name to its label.
	 */
	private Map labelCache;

	public MetadataScannerLabelProvider(ITeamRepository repository) {
		this.repository = repository;
		// The cache is only created when a repository is given.
		if(repository != null)
			labelCache = Collections.synchronizedMap(new HashMap());
	}
	
	/**
	 * Return a label helper to fetch the scanner label
	 * @param element the element being labelled
	 * @return a {@link ScannerLabelHelper}
	 */
	protected abstract ScannerLabelHelper getLabelHelper(Object element);
	
	/*
	 * (non-Javadoc)
	 * @see ILabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		// These labels carry no image.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see ILabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element) {
		if(element instanceof IFileMetadataScanner) {
			return ((IFileMetadataScanner)element).getLabel();
		}
		if(element instanceof IStringHelper) {
			String scannerName =
				StringHelperUtil.toString((IStringHelper)element);
			// A cached hit returns at once with no background work.
			String label = (String)labelCache.get(scannerName);
			if(label != null)
				return label;
			
			ScannerLabelHelper labelHelper = getLabelHelper(element);
			labelHelper.getScannerLabelInBackground(scannerName);
			// Returned until the background job delivers the real label through labelAvailable.
			return Messages.TranslatorEntryLabelProvider_FETCH_PENDING_LABEL;
		}
		
		// Any other element falls back to LabelProvider's text, which is the element's toString.
		return super.getText(element);
	}
}
