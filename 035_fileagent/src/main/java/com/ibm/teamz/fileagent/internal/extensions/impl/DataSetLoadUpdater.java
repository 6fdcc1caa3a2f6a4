/*
 * Loads the members of one z/OS data set definition from a repository component into a sandbox.
 * Callers queue deferred loads with addFile and modifyFile, then call updateDataSet, which creates
 * the data set through its folder's file storage, downloads each queued file through a
 * content-manager session, retries encoding failures with ISO-8859-1, and finally frees the data
 * set. The content session and the canceled flag are shared between these steps. Failures are not
 * thrown but gathered as statuses that getErrors returns afterwards.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.teamz.fileagent.internal.extensions.mutators.DeferredFileLoadInformation;
import com.ibm.teamz.fileagent.internal.extensions.mutators.DownloadHandler;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IFileContentManagerSession;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileStorageWrapper;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.internal.SharingDescriptor;
import com.ibm.team.filesystem.client.internal.Shed;
import com.ibm.team.filesystem.client.internal.content.FileContentManager;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.utils.CancellationMonitor;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IBaselineConnection;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.internal.extensions.mutators.DataSetInfo;
import com.ibm.teamz.fileagent.internal.extensions.mutators.IDataSetUpdater;
import com.ibm.teamz.fileagent.internal.extensions.simuler.SimulerFileStorage;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

/**
	 * contains all logic for one add/update for a dataset state
	 *
	 */
	public class DataSetLoadUpdater implements IDataSetUpdater
	{

		private final ITeamRepository repo;
		private final IDataSetDefinition dsdef;
		private final IComponent component;
		private final ISandbox sandbox;
		private final IDownloadListener downloadMonitor;
		private final Shed shed;
		private final IConnection connection;

		/**
		 * Set by updateCanceled; checkIsCancelled throws when this flag or the monitor reports
		 * cancellation.
		 */
		private boolean canceled;

		/**
		 * Opened in updateDataSet for all queued files, then replaced in doDilemmaHandling when
		 * encoding retries are needed.
		 */
		private IFileContentManagerSession contentSessionNotThreaded = null;

		/**
		 * Adds are always processed before updates, both for the first download and for the
		 * encoding retry.
		 */
		private ArrayList<DeferredFileLoadInformation> adds=null, updates=null;

		/**
		 * Passed with the definition to allocate and free the data set, and sent as a download
		 * property.
		 */
		private String ddName;

		/**
		 * getErrors hands out this same list, so it reflects everything gathered up to the moment
		 * it is read.
		 */
		private List<IStatus> errors = new ArrayList<IStatus>();

		private IContextHandle connectionHandle;

		/**
		 * Read once from the definition at construction and sent with every download.
		 */
		private String recfm;

		@Override
		public List<IStatus> getErrors() {
			return errors;
		}
		
		public DataSetLoadUpdater(IConnection connection, ITeamRepository repository, ISandbox sandbox,
				   IComponent component, IDownloadListener downloadMonitor, Shed shed, IDataSetDefinition datasetDefinition,
				   String ddName
		) {
			this.repo = repository;
			this.sandbox = sandbox;
			this.component = component;
			this.downloadMonitor = downloadMonitor;
			this.shed = shed;
			this.dsdef = datasetDefinition;
			this.recfm = dsdef.getRecordFormat();
			this.canceled = false;
			this.ddName = ddName;
			this.connection = connection;
			// A workspace connection contributes its resolved workspace's handle; every other
			// connection is treated as a baseline connection and contributes its baseline.
			if(connection instanceof IWorkspaceConnection)
			{
				this.connectionHandle = (IContextHandle) ((IWorkspaceConnection) connection).getResolvedWorkspace().getItemHandle();
			}
			else
			{
				this.connectionHandle = ((IBaselineConnection)connection).getBaseline();
			}
			adds = new ArrayList<DeferredFileLoadInformation>();
			updates = new ArrayList<DeferredFileLoadInformation>();
		}
		
		/**
		 * Only raises the flag; work stops at the next checkIsCancelled call, not immediately.
		 */
		@Override
		public void updateCanceled()
		{
			canceled=true;
		}

		/**
		 * checks that we are not cancelled
		 *
		 * @param monitor
		 * @throws OperationCanceledException
		 */
		public void checkIsCancelled(IProgressMonitor monitor)
		{
			if (canceled||monitor.isCanceled())
			{
				throw new OperationCanceledException();
			}
		}
		
		/**
		 * Nothing is downloaded until updateDataSet, and no duplicate check is made, so queuing
		 * the same information twice downloads it twice.
		 */
		public void addFile(DeferredFileLoadInformation deferredFileLoadInformation) {
			adds.add(deferredFileLoadInformation);
		}

		public void modifyFile(DeferredFileLoadInformation deferredFileLoadInformation) {
			updates.add(deferredFileLoadInformation);
		}
			
		/**
		 * Allocates the data set, downloads every queued file, retries encoding failures, then
		 * frees the data set. Freeing happens only when allocation succeeded, and it still happens
		 * if cancellation interrupts the work.
		 */
		@Override
		public void updateDataSet(IProgressMonitor progress) {
			SubMonitor monitor = SubMonitor.convert(progress,100);
			CancellationMonitor cMon = new CancellationMonitor(monitor);
			// When the data set cannot be created no file is downloaded; one parent status names
			// the data set and holds one child error per queued file.
			if(!handleDatasetBegin(cMon)) {
				// Can't create dataset
				// Report the failure once for the dataset, with the contained files as children
				IStatus status[] = new IStatus[adds.size() + updates.size()];
				String msg = NLS.bind(Messages.MVSLoadMutator_8,
						sandbox.getRoot().append(getLocation(null, dsdef)).toOSString(),
						new Object[] { dsdef.getName(), component.getName() });

				int i = 0;
				for (DeferredFileLoadInformation deferredFileLoadInformation:adds) {
					status[i++] =new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
							NLS.bind(Messages.DataSetLoadUpdater_1, deferredFileLoadInformation.getShareable().getFullPath().toString(), new Object[0]));
				}
				for (DeferredFileLoadInformation deferredFileLoadInformation:updates) {
					status[i++] =new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
							NLS.bind(Messages.DataSetLoadUpdater_1, deferredFileLoadInformation.getShareable().getFullPath().toString(), new Object[0]));
				}
				MultiStatus multi = new MultiStatus("com.ibm.team.filesystem.client", //$NON-NLS-1$
						0, status, msg, null);
				// Returning here skips handleDatasetEnd, so no free is attempted after a failed
				// create.
				collectStatus(multi);
				return;
			}
			try {
				checkIsCancelled(monitor);
				// The session is sized for the total number of queued files and takes all
				// remaining progress of this monitor.
				contentSessionNotThreaded = FileSystemCore.getContentManager(repo).createSession(0, true, "", adds.size()+updates.size(), monitor.newChild(100));
				try {
					for (DeferredFileLoadInformation deferredFileLoadInformation:adds) {
						// Each file lowers the session's expected transfer count by one before its
						// retrieval is queued, matching the total given at creation.
						contentSessionNotThreaded.decrementTransferCount(1);
						handleMember(deferredFileLoadInformation, progress);
					}
					for (DeferredFileLoadInformation deferredFileLoadInformation:updates) {
						contentSessionNotThreaded.decrementTransferCount(1);
						handleMember(deferredFileLoadInformation, progress);
					}
				} finally {
					try {
						// Waits for the queued retrievals; a failure here is ignored, because
						// per-file failures are read afterwards through each entry's getFailure.
						contentSessionNotThreaded.join();
					} catch (TeamRepositoryException e) {
						// Ignored
					}
					// After cancellation the encoding retry is skipped.
					if (progress.isCanceled()) {
						// Do nothing
					} else {
						// Do encoding Dilemma: Try download again using 8859-1
						doDilemmaHandling(adds, progress);
						doDilemmaHandling(updates, progress);
					}
				}
			} finally {
				handleDatasetEnd(cMon);
			}
		}
		
		/**
		 * Queues one file's retrieval with a handler carrying the DD name and record format; a
		 * repository error at queue time becomes an error status for that file and does not stop
		 * the remaining files.
		 */
		private void handleMember(DeferredFileLoadInformation deferredFileLoadInformation, IProgressMonitor progress) 
		{
			SubMonitor monitor = SubMonitor.convert(progress, 100);
			try {
				contentSessionNotThreaded.retrieveContent((IFileItemHandle) deferredFileLoadInformation.getFileItemState(), deferredFileLoadInformation.getContent(),
						new DownloadHandler(deferredFileLoadInformation.getShareable(), deferredFileLoadInformation, downloadMonitor, false, shed, getAdditionalProperties()));
			} catch (TeamRepositoryException e1) {
				collectStatus(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
						NLS.bind(Messages.MVSLoadMutator_14,
								deferredFileLoadInformation.getShareable().getFullPath().toString(),
								new Object[] { component.getName() }),
								e1));
			}
			

		}
		
		/**
		 * Creating the folder's storage with the definition and DD name sets up the data set; a
		 * FileSystemException yields false instead of propagating.
		 */
		private boolean handleDatasetBegin(CancellationMonitor cMon) {
			IRelativeLocation path = getLocation(null, dsdef);

			IShareableInternal shareable;
			try {
				shareable = (IShareableInternal)sandbox.findShareable(path, ResourceType.FOLDER);
				// Call to set up dataset is in the fileStorage create
				shareable.getFileStorage().create(true,new DataSetInfo(dsdef, ddName), cMon);
			} catch (FileSystemException e) {
				return false;
			}
			return true;
		}

		/**
		 * Frees with the same definition and DD name used at creation. Nothing is freed when the
		 * folder is gone or its storage is not a FileStorageWrapper; a FileSystemException is
		 * recorded as an error rather than thrown.
		 */
		private void handleDatasetEnd(CancellationMonitor cMon) {
			IRelativeLocation path = getLocation(null, dsdef);

			IShareableInternal shareable;
			try {
				shareable = (IShareableInternal)sandbox.findShareable(path, ResourceType.FOLDER);
				if (shareable.exists(cMon)) {
						if (shareable.getFileStorage() instanceof FileStorageWrapper) {
							MVSFileStorage mvsFilestorage;
							// Any value of this system property, even an empty one, selects the
							// simulated storage.
							if (System.getProperty("rtcz.simulate") != null) //$NON-NLS-1$
							{
								mvsFilestorage = new SimulerFileStorage((FileStorageWrapper)shareable.getFileStorage(),ResourceType.FOLDER);
							}
							else
							{
								mvsFilestorage = new MVSFileStorage((FileStorageWrapper)shareable.getFileStorage());
							}
							mvsFilestorage.free(new DataSetInfo(dsdef, ddName), cMon);
						}
					}
			} catch (FileSystemException e) {
				collectStatus(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
						NLS.bind(Messages.DataSetLoadUpdater_0,
								sandbox.getRoot().append(path).toOSString(),
								new Object[] { dsdef.getName(), component.getName() }),
								e));
			}
		}
		
		/**
		 * Utility method to construct a relative location specification for the given update
		 * @param update the update in question, which can be null
		 * @param dataSetDefinition 
		 * @return a relative location specification for the update 
		 */
		private final IRelativeLocation getLocation(FileAreaUpdate update, IDataSetDefinition dataSetDefinition) {
			// Without an update, or for a folder item, the location is the data set alone; for a
			// file it adds the upper-cased name minus its last extension. Example: data set A.B
			// and file hello.cbl give A.B and HELLO. The index must exceed zero, so .profile keeps
			// its dot and becomes .PROFILE.
			String dsName[];
			if (update == null || update.getItem() instanceof IFolderHandle) {
				dsName= new String[] { dataSetDefinition.getDsName() };
			}
			else {
				dsName= new String[] { dataSetDefinition.getDsName(), update.getName().toUpperCase() };
				if (dsName[1].lastIndexOf(".") > 0){ //$NON-NLS-1$
					dsName[1] = dsName[1].substring(0, dsName[1].lastIndexOf(".")); //$NON-NLS-1$
				}
			}
			return new RelativeLocation(dsName);
		}
		
		/**
		 * Records inconsistent share
		 *
		 * @param cfa
		 * @param update
		 * @param inconsistentShares
		 * @param monitor
		 */
		private void recordInconsistentShare(ICopyFileArea cfa, FileAreaUpdate update, HashSet<UUID> inconsistentShares, IProgressMonitor monitor)
		{
			inconsistentShares.add(update.getItem().getItemId());
		}

		/**
		 * OK statuses are ignored, and a status that is the very same object as the last recorded
		 * one is dropped, so reporting one status twice in a row stores it once; equal but
		 * distinct statuses are all kept.
		 */
		private void collectStatus(IStatus status)
		{
			if(status.isOK())
			{
				return;
			}
			if(isLastError(status))
			{
				return;
			}
			errors.add(status);
		}

		private boolean isLastError(IStatus status)
		{
			// The size check comes first so the assertion in getLastError never fires on an empty
			// list.
			if(errors.size()>0&&getLastError() == status)
			{
				return true;
			}
			return false;
		}

		private IStatus getLastError()
		{
			Assert.isTrue(errors.size()>0);
			return errors.get(errors.size()-1);
		}

		/**
		 * Returns the sharing descriptor for the specified file.
		 *
		 * @param dataSetDefinition
		 * @param fileItem
		 * @param loadRoot
		 * @return
		 * @throws FileSystemException 
		 */
		private ISharingDescriptor getSharingDescriptor(IDataSetDefinition dataSetDefinition, IVersionableHandle fileItem, IFolderHandle loadRoot)
				throws FileSystemException
		{
			ZSharingData sharingData = new ZSharingData(dataSetDefinition);
			return SharingDescriptor.create(connection, component, fileItem, loadRoot, sharingData.getClientData());
		}
		
		/**
		 * Retries files whose download failed because a charset was unsupported. Encoding failures
		 * are marked for ISO-8859-1 and downloaded again in a fresh session, while a cancellation
		 * cause aborts the whole load.
		 */
		private void doDilemmaHandling(ArrayList<DeferredFileLoadInformation> pathsToUpdate, IProgressMonitor monitor)
		{
			SubMonitor progress = SubMonitor.convert(monitor);
			progress.setWorkRemaining(100);

			List<DeferredFileLoadInformation> encodingFailures = new ArrayList<DeferredFileLoadInformation>();

			// This loop determines which exceptions need to fixing, encoding versus other types
			for (DeferredFileLoadInformation deferredUpdateInformation : pathsToUpdate)
			{
				// Only entries that failed are examined
				if(deferredUpdateInformation != null && deferredUpdateInformation.getFailure() != null )
				{

					// The walk starts at the failure's cause. Example: a failure wrapping two
					// nested TeamRepositoryExceptions around an UnsupportedCharsetException takes
					// two steps and ends on the charset exception.
					Throwable rootCause = deferredUpdateInformation.getFailure().getCause();

					// Caps the walk at 50 steps so a cyclic cause chain cannot loop forever; at
					// the cap the entry is judged by the cause reached so far.
					int digParanoiaCount = 0;
					Throwable cause = null;
					while (rootCause instanceof TeamRepositoryException)
					{
						// Prevent an infinite loop if there is a cycle in the exception chain
						if (digParanoiaCount >= 50)
						{
							break;
						}

						cause = ((TeamRepositoryException) rootCause).getCause();
						if (cause == null)
						{
							// no deeper cause
							break;
						}

						rootCause = cause;

						digParanoiaCount++;
					}

					if (rootCause instanceof UnsupportedEncodingException || rootCause instanceof UnsupportedCharsetException)
					{
						deferredUpdateInformation.setAlternateEncoding("ISO-8859-1"); //$NON-NLS-1$
						encodingFailures.add(deferredUpdateInformation);
					}
					else if (rootCause instanceof OperationCanceledException)
					{
						// This stops the scan and propagates out of updateDataSet after the data
						// set is freed, leaving later entries unretried.
						throw new OperationCanceledException();
					}
				}
				
			}
			
			if (encodingFailures.size() > 0)
			{
				boolean moreContentUploaded = false;
				// The new session replaces the field, sized to the retry count and given three
				// quarters of the remaining progress.
				contentSessionNotThreaded = ((FileContentManager)FileSystemCore.getContentManager(repo)).createSession(
						0, true, "", encodingFailures.size(), progress.newChild(75));//$NON-NLS-1$
				try
				{
					for (DeferredFileLoadInformation failed : encodingFailures)
					{
						IVersionableHandle fileItemState = failed.getFileItemState();
						try
						{
							// Unlike the first download, the entry's encoding and line delimiter
							// are passed explicitly.
							contentSessionNotThreaded.retrieveContent((IFileItemHandle) fileItemState,
									failed.getContent(),failed.getEncoding(), failed.getLineDelimiter(), new DownloadHandler(failed.getShareable(), failed, downloadMonitor, false,
											shed, getAdditionalProperties()));
							moreContentUploaded = true;
						}
						catch (TeamRepositoryException e)
						{
							// A repeated repository error replaces the entry's stored failure; it
							// is not added to the error list.
							failed.setFailure(e);
						}
					}
				}
				finally
				{
					// The join is skipped when no retrieval was queued successfully; join failures
					// are ignored as in updateDataSet.
					if (moreContentUploaded)
					{
						try
						{
							contentSessionNotThreaded.join();
						}
						catch (TeamRepositoryException e)
						{
							//ignored
						}
					}
				}
			}
		}
		
		/**
		 * Builds a map of additional properties to add with the downloaded fileAreaUpdates
		 * @return
		 */
		private  Map<String,String>  getAdditionalProperties() {
			// A new map is built on each call, so every DownloadHandler gets its own two entries.
			Map<String,String> addProperties = new HashMap<String,String>(2);
			addProperties.put("PrivateZOSProp_DDName", ddName); //$NON-NLS-1$
			addProperties.put("PrivateZOSProp_RECFM", recfm); //$NON-NLS-1$
			return addProperties;
		}
	}
