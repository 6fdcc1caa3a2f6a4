// Stand-in for the team platform: what check-in and share have in common (batches per change set, encoding failures).
package com.ibm.team.filesystem.client.internal.operations;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.operations.CommitDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IEncodingUploadFailure;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;

/**
 * Items are gathered into batches (one per workspace, component and change set) and checked in
 * together at the end; files that cannot be read in their encoding are put to the dilemma handler
 * first (0: those not skipped are checked in, in the alternative encoding when one was set; 1:
 * cancel; others: the run fails).
 */
abstract class CheckinWork extends ScmOperation {

	/** Adds a file to a batch (again, after an encoding failure). */
	interface FileAddition {
		void add(String encoding, boolean acceptMalformed) throws TeamRepositoryException, LocalCheckin.EncodingFailure;
	}

	/** The items checked in to one change set. */
	static final class Batch {
		final IWorkspaceConnection workspace;

		final IComponentHandle component;

		IChangeSetHandle changeSet;

		final String comment;

		LocalCheckin checkin;

		/** The configuration of the component in the workspace (made when first needed; it reads again after changes). */
		IConfiguration configuration;

		/** Folders added by this batch, by sandbox root and path. */
		final Map<String, IFolderHandle> newFolders = new LinkedHashMap<String, IFolderHandle>();

		Batch(IWorkspaceConnection workspace, IComponentHandle component, IChangeSetHandle changeSet, String comment) {
			this.workspace = workspace;
			this.component = component;
			this.changeSet = changeSet;
			this.comment = comment;
		}
	}

	private final CommitDilemmaHandler handler;

	private final Map<String, Batch> batches = new LinkedHashMap<String, Batch>();

	private final List<EncodingUploadFailure> failures = new ArrayList<EncodingUploadFailure>();

	private final Map<EncodingUploadFailure, FileAddition> retries = new LinkedHashMap<EncodingUploadFailure, FileAddition>();

	private final LinkedHashSet<IChangeSetHandle> committed = new LinkedHashSet<IChangeSetHandle>();

	CheckinWork(CommitDilemmaHandler handler) {
		this.handler = handler == null ? CommitDilemmaHandler.getDefault() : handler;
	}

	CommitDilemmaHandler handler() {
		return handler;
	}

	/** The batch of the workspace and component into the change set (null: the current one, else a new one). */
	Batch batch(IWorkspaceConnection workspace, IComponentHandle component, IChangeSetHandle changeSet, String comment) {
		String key = workspace.getContextHandle().getItemId().getUuidValue() + "/" + component.getItemId().getUuidValue() + "/" //$NON-NLS-1$ //$NON-NLS-2$
				+ (changeSet == null ? "" : changeSet.getItemId().getUuidValue()); //$NON-NLS-1$
		Batch batch = batches.get(key);
		if (batch == null) {
			batch = new Batch(workspace, component, changeSet, comment);
			batches.put(key, batch);
		}
		return batch;
	}

	/** Adds a file; an encoding failure is kept for the dilemma handler. */
	void addFile(IShareable shareable, String encoding, String originalEncoding, FileAddition addition) throws TeamRepositoryException {
		try {
			addition.add(encoding, false);
		} catch (LocalCheckin.EncodingFailure e) {
			boolean unknown = false;
			try {
				Charset.forName(e.encoding);
			} catch (IllegalArgumentException notKnown) {
				unknown = true;
			}
			EncodingUploadFailure failure = new EncodingUploadFailure(shareable, e.encoding, originalEncoding, unknown, e.getMessage());
			failures.add(failure);
			retries.put(failure, addition);
		}
	}

	/** The local checkin of the batch (made when first needed). */
	static LocalCheckin checkin(Batch batch) {
		if (batch.checkin == null) {
			batch.checkin = new LocalCheckin(batch.workspace, batch.component, null);
		}
		return batch.checkin;
	}

	/** The configuration of the batch's component (made when first needed). */
	static IConfiguration configuration(Batch batch) throws TeamRepositoryException {
		if (batch.configuration == null) {
			batch.configuration = batch.workspace.configuration(batch.component);
		}
		return batch.configuration;
	}

	/**
	 * The folder at the path of the sandbox: loaded (known to the copy file area), added by this
	 * batch, or added now (with the folders above it) when it is on disk below a share.
	 */
	static IFolderHandle folderAt(Batch batch, ISandbox sandbox, IRelativeLocation path, IProgressMonitor monitor) throws TeamRepositoryException {
		ICopyFileArea area = ICopyFileAreaManager.instance.getCopyFileAreaForPath(sandbox.getRoot());
		FileItemInfo info = area.getItemInfo(path);
		if (info != null) {
			return info.isFolder() ? (IFolderHandle) IFolder.ITEM_TYPE.createItemHandle(info.getVersionableHandle().getItemId(), null) : null;
		}
		String key = sandbox.getRoot().toOSString() + "|" + path.toString(); //$NON-NLS-1$
		IFolderHandle added = batch.newFolders.get(key);
		if (added != null) {
			return added;
		}
		if (path.segmentCount() == 0 || area.findEnclosingShare(path) == null) {
			return null;
		}
		IFolderHandle parent = folderAt(batch, sandbox, path.getParent(), monitor);
		if (parent == null) {
			return null;
		}
		IShareableInternal folder = (IShareableInternal) sandbox.findShareable(path, ResourceType.FOLDER);
		added = checkin(batch).addFolder(folder, null, parent, path.getName(), false);
		batch.newFolders.put(key, added);
		return added;
	}

	/** The children of a folder on disk (files and folders), ignored ones left out. */
	static List<IShareable> children(IShareable folder, IProgressMonitor monitor) throws FileSystemException {
		List<IShareable> children = new ArrayList<IShareable>();
		for (IFileStorage child : ((IShareableInternal) folder).getFileStorage().getChildren(true, monitor)) {
			IShareable shareable = child.getShareable();
			if (!shareable.shouldBeIgnored(monitor)) {
				children.add(shareable);
			}
		}
		return children;
	}

	/** Puts the encoding failures to the handler, then checks the batches in (new change sets made as needed). */
	void commitBatches(IProgressMonitor monitor) throws TeamRepositoryException {
		if (!failures.isEmpty()) {
			int answer = handler.encodingErrors(new ArrayList<IEncodingUploadFailure>(failures), monitor);
			if (answer == CommitDilemmaHandler.CANCEL) {
				throw new OperationCanceledException();
			}
			if (answer != CommitDilemmaHandler.CONTINUE) {
				for (EncodingUploadFailure failure : failures) {
					collectStatus(failure.getStatus());
				}
				return;
			}
			for (EncodingUploadFailure failure : failures) {
				if (failure.isSkipFailure()) {
					continue;
				}
				try {
					if (failure.getAlternativeEncoding() != null) {
						retries.get(failure).add(failure.getAlternativeEncoding(), true);
					} else {
						retries.get(failure).add(failure.getEncoding(), true);
					}
				} catch (LocalCheckin.EncodingFailure e) {
					collectStatus(new Status(IStatus.ERROR, "com.ibm.team.filesystem.client", e.getMessage())); //$NON-NLS-1$
				}
			}
		}
		for (Batch batch : batches.values()) {
			if (batch.checkin == null || batch.checkin.isEmpty()) {
				continue;
			}
			IChangeSetHandle changeSet = changeSetFor(batch.workspace, batch.component, batch.changeSet, batch.comment, monitor);
			LocalCheckin checkin = batch.checkin.withChangeSet(changeSet);
			checkin.commit(monitor);
			committed.add(changeSet);
		}
	}

	public Collection<IChangeSetHandle> getCommittedChangeSets() {
		return new ArrayList<IChangeSetHandle>(committed);
	}

	/** The encoding a new file is read in. */
	static String defaultEncoding() {
		return System.getProperty("team.filesystem.encoding", Charset.defaultCharset().name()); //$NON-NLS-1$
	}
}
