// Stand-in for the team platform: checks local changes of loaded files and folders in to change sets.
package com.ibm.team.filesystem.client.internal.operations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.MetadataProperties;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager;
import com.ibm.team.filesystem.client.operations.CommitDilemmaHandler;
import com.ibm.team.filesystem.client.operations.ICheckinOperation;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

/**
 * Each requested shareable is checked in to the workspace and component of the share holding it:
 * changed files get a new state, files gone locally are deleted, new files (in loaded folders or
 * new folders below a share) are added. Shareables outside every share are put to the handler's
 * siblingSharesToAdd, those of shares not loaded from a workspace to inaccessibleForUpdate (0
 * leaves them out, 1 cancels).
 */
public class CheckinOperation extends CheckinWork implements ICheckinOperation {

	private static final class Request {
		final List<IShareable> shareables = new ArrayList<IShareable>();

		final Set<String> deletions = new HashSet<String>();

		IChangeSetHandle changeSet;

		String comment;
	}

	private final IRepositoryResolver resolver;

	private final List<Request> requests = new ArrayList<Request>();

	public CheckinOperation(CommitDilemmaHandler handler, IRepositoryResolver resolver) {
		super(handler);
		this.resolver = resolver;
	}

	public void requestCheckin(IShareable[] shareables, IChangeSetHandle changeSet, String comment, IProgressMonitor monitor) {
		Request request = new Request();
		request.shareables.addAll(Arrays.asList(shareables));
		request.changeSet = changeSet;
		request.comment = comment;
		requests.add(request);
	}

	public void requestCheckin(ILocalChange[] changes, IChangeSetHandle changeSet, String comment, IProgressMonitor monitor) {
		Request request = new Request();
		for (ILocalChange change : changes) {
			request.shareables.add(change.getShareable());
			if (change.isType(ILocalChange.DELETION)) {
				request.deletions.add(change.getShareable().getFullPath().toOSString());
			}
		}
		request.changeSet = changeSet;
		request.comment = comment;
		requests.add(request);
	}

	@Override
	protected void execute(IProgressMonitor monitor) throws TeamRepositoryException {
		List<IShareable> siblings = new ArrayList<IShareable>();
		List<IShareable> inaccessible = new ArrayList<IShareable>();
		Set<String> seen = new HashSet<String>();
		for (Request request : requests) {
			List<IShareable> todo = new ArrayList<IShareable>(request.shareables);
			while (!todo.isEmpty()) {
				IShareable shareable = todo.remove(0);
				if (!seen.add(shareable.getFullPath().toOSString())) {
					continue;
				}
				IShare share = shareable.getShare(monitor);
				if (share == null) {
					siblings.add(shareable);
					continue;
				}
				ISharingDescriptor descriptor = share.getSharingDescriptor();
				if (!descriptor.associatedWithWorkspace()) {
					inaccessible.add(shareable);
					continue;
				}
				ITeamRepository repository = resolver != null ? resolver.getRepoFor(descriptor.getRepositoryUri(), descriptor.getRepositoryId())
						: (ITeamRepository) descriptor.getConnectionHandle().getOrigin();
				IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repository)
						.getWorkspaceConnection((IWorkspaceHandle) descriptor.getConnectionHandle(), monitor);
				Batch batch = batch(workspace, descriptor.getComponent(), request.changeSet, request.comment);
				if (add(batch, (IShareableInternal) shareable, monitor)) {
					todo.addAll(0, children(shareable, monitor));
				}
			}
		}
		if (!siblings.isEmpty() && handler().siblingSharesToAdd(siblings) == CommitDilemmaHandler.CANCEL) {
			throw new OperationCanceledException();
		}
		if (!inaccessible.isEmpty() && handler().inaccessibleForUpdate(inaccessible) == CommitDilemmaHandler.CANCEL) {
			throw new OperationCanceledException();
		}
		commitBatches(monitor);
	}

	/** Adds the shareable to the batch; true when it is a folder on disk whose children are to be looked at. */
	private boolean add(final Batch batch, final IShareableInternal shareable, final IProgressMonitor monitor) throws TeamRepositoryException {
		FileItemInfo info = shareable.getFileItemInfo(monitor);
		if (!shareable.exists(monitor)) {
			if (info != null) {
				checkin(batch).addDeletion(shareable, (IVersionableHandle) info.getVersionableHandle().getItemType().createItemHandle(
						info.getVersionableHandle().getItemId(), null));
			}
			return false;
		}
		boolean folder = shareable.getFileStorage().isFolder(monitor);
		if (info != null) {
			// pending property changes (made by a change-properties operation) are checked in with the file or folder
			MetadataProperties local = ICopyFileAreaManager.instance.getCopyFileAreaForPath(shareable.getSandbox().getRoot())
					.getMetadataProperties(shareable.getLocalPath());
			final Map<String, String> properties = local != null && (!local.getChangedProperties().isEmpty() || !local.getRemovedProperties().isEmpty())
					? local.getCurrentProperties() : null;
			IVersionableHandle item = (IVersionableHandle) info.getVersionableHandle().getItemType().createItemHandle(
					info.getVersionableHandle().getItemId(), null);
			if (folder) {
				if (properties != null) {
					checkin(batch).addFolderProperties(shareable, (IFolder) configuration(batch).fetchCompleteItem(item, monitor), properties);
				}
				return true;
			}
			if (properties == null && !LocalChangeManager.getInstance().isContentDirty(shareable, monitor)) {
				return false;
			}
			final IVersionable current = configuration(batch).fetchCompleteItem(item, monitor);
			final String original = info.getStoredEncoding() != null ? info.getStoredEncoding()
					: info.getContent() != null ? info.getContent().getCharacterEncoding() : null;
			addFile(shareable, original != null ? original : defaultEncoding(), original, new FileAddition() {
				public void add(String encoding, boolean acceptMalformed) throws TeamRepositoryException, LocalCheckin.EncodingFailure {
					checkin(batch).addFile(shareable, (IFileItem) current, null, null, encoding, null, null, properties, false, acceptMalformed, monitor);
				}
			});
			return false;
		}
		final IFolderHandle parent = folderAt(batch, shareable.getSandbox(), shareable.getLocalPath().getParent(), monitor);
		if (parent == null) {
			return false;
		}
		if (folder) {
			folderAt(batch, shareable.getSandbox(), shareable.getLocalPath(), monitor);
			return true;
		}
		addFile(shareable, defaultEncoding(), null, new FileAddition() {
			public void add(String encoding, boolean acceptMalformed) throws TeamRepositoryException, LocalCheckin.EncodingFailure {
				checkin(batch).addFile(shareable, null, parent, shareable.getLocalPath().getName(), encoding, null, null, null, false, acceptMalformed,
						monitor);
			}
		});
		return false;
	}
}
