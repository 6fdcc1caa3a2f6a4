/*
 * Collects the member additions and modifications for one data set, then writes them into the
 * sandbox when updateDataSet runs. Callers set the data set definition and queue a create request,
 * adds and modifications beforehand. updateDataSet makes sure the data set folder exists, then
 * processes adds before modifications, each member on its own progress slice. Each member gets a
 * DeferredFileLoadInformation kept in the download info list, and its content is streamed through
 * a DownloadHandler, with a single ISO-8859-1 retry when the root cause is an unsupported
 * encoding. Creation and sharing data failures go into the error list instead of being thrown;
 * cancellation throws OperationCanceledException.
 */
package com.ibm.teamz.fileagent.internal.extensions.mutators;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IFileContentManager;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.SharingDescriptor;
import com.ibm.team.filesystem.client.internal.Shed;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.internal.extensions.impl.ZSharingData;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

public class DataSetUpdateMutator implements IDataSetUpdater {

	private final ISandbox sandbox;
	private final IRelativeLocation dataSet;
	/**
	 * Must be set before updateDataSet, because ensureDataSetExists, processUpdate and the
	 * location built for each member all read it.
	 */
	private IDataSetDefinition dataSetDefinition;
	private final List<FileAreaUpdate> adds;
	private final List<FileAreaUpdate> mods;
	private final ICopyFileArea cfa;
	private final IConnection connection;
	private final IComponent component;
	private Shed shed;
	private IFileContentManager fileContentManager;
	private IDownloadListener downloadMonitor;
	/**
	 * Holds one entry per processed member, in processing order; getDownloadInfo returns this list
	 * itself.
	 */
	private List<DeferredFileLoadInformation> deferredDownloadInfo;
	/**
	 * Holds errors collected instead of thrown; getErrors returns this list itself.
	 */
	private List<IStatus> errors;
	/**
	 * Set by updateCanceled and checked before each member is processed.
	 */
	private boolean canceled;
	/**
	 * Only the last create request is kept, and it is used solely for its name in error messages.
	 */
	private FileAreaUpdate createDataSet;

	public DataSetUpdateMutator(ICopyFileArea cfa, IConnection connection, IComponent component, ISandbox sandbox,
			IRelativeLocation dataSet, Shed shed, IDownloadListener downloadMonitor) {

		this.cfa = cfa;
		this.connection = connection;
		this.component = component;
		this.sandbox = sandbox;
		this.dataSet = dataSet;
		this.shed = shed;
		this.adds = new ArrayList<FileAreaUpdate>();
		this.mods = new ArrayList<FileAreaUpdate>();
		this.downloadMonitor = downloadMonitor;
		// Content manager of the connection's repository, used to retrieve each member's content
		// stream.
		this.fileContentManager = FileSystemCore.getContentManager(connection.teamRepository());
		// Both lists are still empty at this point, so the initial capacity is zero and the list
		// grows as members are processed.
		this.deferredDownloadInfo = new ArrayList<DeferredFileLoadInformation>(this.adds.size() + this.mods.size());
		this.errors = new ArrayList<IStatus>();
		this.canceled = false;
	}

	public IDataSetDefinition getDataSetDefinition() {
		return this.dataSetDefinition;
	}

	public void setDataSetDefinition(IDataSetDefinition dataSetDefinition) {
		this.dataSetDefinition = dataSetDefinition;
	}

	public List<? extends DeferredFileLoadInformation> getDownloadInfo() {
		return this.deferredDownloadInfo;
	}

	public void createDataSet(FileAreaUpdate update) {
		this.createDataSet = update;
	}

	public void addMember(FileAreaUpdate update) {
		this.adds.add(update);
	}

	public void modifyMember(FileAreaUpdate update) {
		this.mods.add(update);
	}

	@Override
	public void updateDataSet(IProgressMonitor progress) {
		// One unit covers ensuring the data set and one unit covers each member, so 2 adds and 3
		// modifications give 6 units.
		SubMonitor monitor = SubMonitor.convert(progress, 1 + adds.size() + mods.size());

		// The name shown if data set creation fails comes from the create request, otherwise from
		// the first add, otherwise from the first modification.
		String errorName = "";
		if (createDataSet != null) {
			errorName = createDataSet.getName();
		} else {
			if (!adds.isEmpty()) {
				errorName = adds.get(0).getName();
			} else if (!mods.isEmpty()) {
				errorName = mods.get(0).getName();
			}
		}

		// Members are processed only when the data set exists or was just created; otherwise the
		// failure is already in errors and no member is touched.
		if (ensureDataSetExists(errorName, monitor.newChild(1))) {

			for (FileAreaUpdate update : adds) {
				// Cancellation is checked between members, so a cancel stops work before the next
				// member rather than in the middle of one.
				checkIsCancelled(monitor);
				processUpdate(update, false, monitor.newChild(1));
			}

			for (FileAreaUpdate update : mods) {
				checkIsCancelled(monitor);
				// true marks members expected to exist already, so their current modification
				// stamp is recorded before the write.
				processUpdate(update, true, monitor.newChild(1));
			}
		}
	}

	@Override
	public List<IStatus> getErrors() {
		return errors;
	}

	@Override
	public void updateCanceled() {
		canceled = true;
	}

	public void checkIsCancelled(IProgressMonitor monitor) {
		// Either a cancel flagged through updateCanceled or a canceled monitor stops the update.
		if (canceled || monitor.isCanceled()) {
			throw new OperationCanceledException();
		}
	}

	private boolean ensureDataSetExists(String name, IProgressMonitor monitor) {
		SubMonitor progress = SubMonitor.convert(monitor, 2);

		// The existence check and the creation each take one of the two progress units.
		IShareableInternal datasetShareable = (IShareableInternal) sandbox.findShareable(dataSet, ResourceType.FOLDER);

		try {
			if (!datasetShareable.exists(progress.newChild(1))) {
				datasetShareable.getFileStorage().create(true, dataSetDefinition, progress.newChild(1));
			}
			return true;
		} catch (FileSystemException e) {
			// unable to create the data set
			errors.add(new Status(Status.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
					NLS.bind(Messages.MVSLoadMutator_8, sandbox.getRoot().append(dataSet).toOSString(),
							new Object[] { name, component.getName() }),
					e));
		}
		// Reached only after a FileSystemException has been recorded in errors.
		return false;
	}

	private void processUpdate(FileAreaUpdate update, boolean shouldExist, IProgressMonitor monitor) {

		SubMonitor progress = SubMonitor.convert(monitor, 100);

		// The member path is the data set name plus the upper-cased member name, as built by
		// MVSMutator.getLocation.
		IFileItemHandle fileItemState = (IFileItemHandle) update.afterState();
		IFolderHandle parent = update.getDestinationParent();
		IRelativeLocation path = MVSMutator.getLocation(update, dataSetDefinition);

		Map<String, byte[]> clientData;
		try {
			clientData = new ZSharingData(dataSetDefinition).getClientData();
		} catch (TeamRepositoryException e) {
			errors.add(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
					NLS.bind(Messages.DataSetUpdateMutator_0, sandbox.getRoot().append(path).toOSString(),
							new Object[] { component.getName() }),
					e));
			// When the sharing data cannot be built, the member is skipped without any download
			// info entry.
			return;
		}

		IShareableInternal fileToCreate = new Shareable(sandbox.getRoot(), path, ResourceType.FILE);

		ISharingDescriptor descriptor = SharingDescriptor.create(connection, component, fileItemState, parent,
				clientData);

		DeferredFileLoadInformation dataSetMemberUpdateInfo = new DeferredFileLoadInformation(cfa, fileToCreate, update,
				descriptor);

		// Recorded before the content is stored, so the entry appears in getDownloadInfo even if
		// the download fails.
		deferredDownloadInfo.add(dataSetMemberUpdateInfo);

		// skipUpdate always returns false here, so skipWrite is always false and the content is
		// always retrieved.
		boolean skipWrite = skipUpdate(sandbox.getRoot(), component, fileItemState);

		storeFileContent(dataSetMemberUpdateInfo, fileToCreate, shouldExist, skipWrite, progress);

	}

	private void storeFileContent(DeferredFileLoadInformation downloadInfo, IShareableInternal shareable,
			boolean shouldExist, boolean skipWrite, IProgressMonitor progress) {

		SubMonitor monitor = SubMonitor.convert(progress, 100);

		// Declared outside the try so the catch can tell whether the failure happened after the
		// handler was set up.
		IFileItemHandle fileState = null; // this is needed outside of the try
											// section
		DownloadHandler downloadHandler = null;

		try {
			/*
			 * If we're supposed to skip the write on modified files, and these
			 * operations say we can, then we're all done.
			 */

			// getRemote accounts for 1% of the total progress
			if (!skipWrite || shareable.getRemote(monitor.newChild(1)) == null
					|| fileContentManager.convertDelimitersDuringRetrieval(downloadInfo.getContent())) {
				// Only members expected to exist record the existing file's modification stamp;
				// new members pass null.
				Date existingShareableTimestamp = shouldExist
						? new Date(downloadInfo.getShareable().getFileStorage().getModificationStamp()) : null;

				// set the content information
				downloadInfo.setExistingShareableTimestamp(existingShareableTimestamp);

				fileState = (IFileItemHandle) downloadInfo.getFileItemState();

				downloadHandler = new DownloadHandler(shareable, downloadInfo, downloadMonitor, false, shed);

				// The stream retrieval takes 98 of the 100 units, with getRemote taking 1.
				InputStream inputStream = fileContentManager.retrieveContentStream(fileState, downloadInfo.getContent(),
						monitor.newChild(98)); // retrieveContentStream accounts
												// for
												// 98% of the total progress
				downloadHandler.downloadStreamAcquired(fileState, downloadInfo.getContent(), inputStream);
			} else {
				/*
				 * If we didn't have to download the file we want to get the
				 * intended content information into the download info so that
				 * we'll set them in the sharing descriptor.
				 */
				IFileContent content = downloadInfo.getContent();
				// When the write is skipped, the intended hash and raw length are still recorded
				// so they reach the sharing descriptor.
				downloadInfo.setContentUpdated(content.getHash(), content.getRawLength());
			}
		} catch (TeamRepositoryException e) {
			// Once the handler and file state exist, the handler reports the failure; an earlier
			// failure is set on the download info directly.
			if (downloadHandler != null && fileState != null) {
				downloadHandler.downloadFailed(fileState, downloadInfo.getContent(), e);
			} else {
				downloadInfo.setFailure(e);
			}

			// Resetting the remaining work gives dilemma handling a fresh 100 units, however much
			// the failed attempt used.
			monitor.setWorkRemaining(100);
			doDilemmaHandling(downloadInfo, monitor);
		}
	}

	private void doDilemmaHandling(DeferredFileLoadInformation downloadInfo, IProgressMonitor monitor) {
		SubMonitor progress = SubMonitor.convert(monitor);

		progress.setWorkRemaining(100);

		// Does nothing unless the download info carries a failure.
		if (downloadInfo.getFailure() != null) {

			Exception failure = downloadInfo.getFailure();
			Throwable rootCause = downloadInfo.getFailure().getCause();
			int digParanoiaCount = 0; // limits how deep the cause chain is followed
			// Follows nested TeamRepositoryException causes, at most 50 levels deep. Example: a
			// failure whose cause is a TeamRepositoryException wrapping an
			// UnsupportedEncodingException ends after one step with rootCause set to the
			// UnsupportedEncodingException.
			while ((rootCause instanceof TeamRepositoryException) && (digParanoiaCount < 50)) {
				Throwable cause = ((TeamRepositoryException) rootCause).getCause();
				if (cause == null) {
					// If there isn't another level of exception break the loop
					// now.
					// Otherwise in the next iteration we would think the
					// rootcause didn't change
					// and the counter would bump all the way to 50.
					break;
				}
				rootCause = cause;
				digParanoiaCount++;
			}
			if (rootCause instanceof UnsupportedEncodingException || rootCause instanceof UnsupportedCharsetException) {
				// ISO-8859-1 is a charset every Java platform must support; the retry passes it
				// along with the info's line delimiter to retrieve the content again.
				if (Charset.isSupported("ISO-8859-1")) { //$NON-NLS-1$
					// try with a different encoding
					downloadInfo.setAlternateEncoding("ISO-8859-1"); //$NON-NLS-1$

					IFileItemHandle fileItemState = (IFileItemHandle) downloadInfo.getFileItemState();

					DownloadHandler downloadHandler = new DownloadHandler(downloadInfo.getShareable(), downloadInfo,
							downloadMonitor, false, shed);

					try {
						InputStream inputStream = fileContentManager.retrieveContentStream(fileItemState,
								downloadInfo.getContent(), downloadInfo.getEncoding(), downloadInfo.getLineDelimiter(),
								progress);

						downloadHandler.downloadStreamAcquired(fileItemState, downloadInfo.getContent(), inputStream);
					} catch (TeamRepositoryException e) {
						// If the retry also fails, the original failure is restored so the first
						// error is the one reported.
						downloadInfo.setFailure(failure); // set failure to
															// original
															// failure
					}
				}
			} else if (rootCause instanceof OperationCanceledException) {
				// A cancel found in the cause chain is rethrown, which ends updateDataSet.
				throw new OperationCanceledException();
			}
		}

	}

	/**
	 * Final and always false, so no member write is ever skipped.
	 */
	protected final boolean skipUpdate(ILocation cfa, IComponentHandle comp, IVersionableHandle remote) {
		return false;
	}

}
