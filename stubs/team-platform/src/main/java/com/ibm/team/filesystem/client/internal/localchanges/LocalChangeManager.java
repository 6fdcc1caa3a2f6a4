// Stand-in for the team platform: local changes, found by comparing what is on disk with what was loaded.
package com.ibm.team.filesystem.client.internal.localchanges;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.IShareableInternal;

import org.eclipse.core.runtime.IProgressMonitor;

public class LocalChangeManager implements ILocalChangeManager {

	private static final LocalChangeManager INSTANCE = new LocalChangeManager();

	public static LocalChangeManager getInstance() {
		return INSTANCE;
	}

	public ILocalChange getPendingChange(final IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		IShareableInternal internal = (IShareableInternal) shareable;
		FileItemInfo info = internal.getFileItemInfo(monitor);
		final int type;
		if (info == null) {
			type = shareable.exists(monitor) && shareable.getShare(monitor) != null ? ILocalChange.ADDITION : ILocalChange.NO_CHANGE;
		} else if (!shareable.exists(monitor) || com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager.instance
				.getCopyFileAreaForPath(shareable.getSandbox().getRoot()).isPendingDeletion(shareable.getLocalPath())) {
			type = ILocalChange.DELETION;
		} else {
			type = isContentDirty(shareable, monitor) ? ILocalChange.CONTENT : ILocalChange.NO_CHANGE;
		}
		if (type == ILocalChange.NO_CHANGE) {
			return null;
		}
		return new ILocalChange() {
			public int getType() {
				return type;
			}

			public IShareable getShareable() {
				return shareable;
			}
		};
	}

	public void refreshChanges(IShare[] shares, RefreshType type, IProgressMonitor monitor) {
		// changes are computed when asked for
	}

	public boolean isContentDirty(IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		IShareableInternal internal = (IShareableInternal) shareable;
		FileItemInfo info = internal.getFileItemInfo(monitor);
		if (info == null || !info.isFile() || !shareable.exists(monitor)) {
			return false;
		}
		// a storage without modification stamps (e.g. data set members off z/OS: -1) is compared by content
		long stamp = internal.getFileStorage().getModificationStamp();
		if (stamp > 0 && info.getModificationStamp() == stamp) {
			return false;
		}
		// another time stamp: the content is compared with what was loaded (when its hash is known)
		if (info.getHash() == null) {
			return true;
		}
		try (java.io.InputStream in = com.ibm.team.scm.common.ContentHash.getDigestComputingStream(internal.getFileStorage().getContents(
				com.ibm.team.filesystem.client.internal.api.storage.FileOptionsFactory.getFileOptions(info.isExecutable(), info.getLineDelimiter(),
						info.getStoredEncoding() != null ? info.getStoredEncoding() : info.getContent() != null ? info.getContent().getCharacterEncoding() : null,
						null)))) {
			in.transferTo(java.io.OutputStream.nullOutputStream());
			return !info.getHash().equals(com.ibm.team.scm.common.ContentHash
					.valueOf(((com.ibm.team.internal.repository.rcp.streams.DigestComputingInputStream) in).getFinalDigest()));
		} catch (java.io.IOException | com.ibm.team.scm.common.ContentHashAlgorithmException e) {
			return true;
		}
	}

	/** Looks at the shareable again (changes are computed when asked for, so there is nothing to keep). */
	public void computeChanges(IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		// changes are computed when asked for
	}

	/** Nothing to do in the background: changes are computed when asked for. */
	public void refreshChangesAsync(java.util.Collection<IShareable> shareables, RefreshType type) {
		// changes are computed when asked for
	}

	public void refreshChanges(java.util.Collection<IShareable> shareables, RefreshType type, IProgressMonitor monitor) {
		// changes are computed when asked for
	}

	/** Waits for refreshes; none run in the background, so it is done at once. */
	public boolean joinRefresh(long timeoutMillis, IProgressMonitor monitor) {
		return true;
	}

	/** The local changes of the shareables (those without a change left out). */
	public ILocalChange[] getPendingChanges(IShareable[] shareables, IProgressMonitor monitor) throws FileSystemException {
		java.util.List<ILocalChange> changes = new java.util.ArrayList<ILocalChange>();
		for (IShareable shareable : shareables) {
			ILocalChange change = getPendingChange(shareable, monitor);
			if (change != null) {
				changes.add(change);
			}
		}
		return changes.toArray(new ILocalChange[changes.size()]);
	}

	/** Turns a deletion and an addition into a move: the loaded item of the deletion is now at the addition's path. */
	public void combineDeleteAdd(com.ibm.team.filesystem.client.internal.IRepositoryResolver resolver, ILocalChange deletion, ILocalChange addition,
			IProgressMonitor monitor) throws FileSystemException {
		com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager.instance
				.getCopyFileAreaForPath(deletion.getShareable().getSandbox().getRoot())
				.moveInfo(deletion.getShareable().getLocalPath(), addition.getShareable().getLocalPath(), false, monitor);
	}

	/** Looks at the sandboxes again (changes are computed when asked for, so there is nothing to keep). */
	public void refreshChanges(com.ibm.team.filesystem.client.ISandbox[] sandboxes, RefreshType type, IProgressMonitor monitor) {
		// changes are computed when asked for
	}

	/** The pending changes last synced, by "workspace/component/sandbox root". */
	private final java.util.Map<String, ILocalChange[]> synced = new java.util.concurrent.ConcurrentHashMap<String, ILocalChange[]>();

	private static String key(com.ibm.team.scm.common.IContextHandle workspace, com.ibm.team.scm.common.IComponentHandle component,
			com.ibm.team.filesystem.client.ISandbox sandbox) {
		return workspace.getItemId().getUuidValue() + "/" + component.getItemId().getUuidValue() + "/" + sandbox.getRoot().toOSString(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Computes the local changes of the items of the component loaded from the workspace into the
	 * sandbox: loaded items changed or gone, and files that appeared in loaded folders.
	 */
	public void syncPendingChanges(com.ibm.team.scm.common.IContextHandle workspace, com.ibm.team.scm.common.IComponentHandle component,
			com.ibm.team.filesystem.client.ISandbox sandbox, IProgressMonitor monitor) throws FileSystemException {
		com.ibm.team.filesystem.client.internal.copyfileareas.CopyFileArea area = (com.ibm.team.filesystem.client.internal.copyfileareas.CopyFileArea) com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager.instance
				.getCopyFileAreaForPath(sandbox.getRoot());
		java.util.List<ILocalChange> changes = new java.util.ArrayList<ILocalChange>();
		java.util.Map<com.ibm.team.filesystem.client.IRelativeLocation, FileItemInfo> known = area.getItemInfos();
		for (java.util.Map.Entry<com.ibm.team.filesystem.client.IRelativeLocation, FileItemInfo> entry : known.entrySet()) {
			com.ibm.team.filesystem.client.IShare share = area.findEnclosingShare(entry.getKey());
			if (share == null || !share.getSharingDescriptor().getConnectionHandle().sameItemId(workspace)
					|| !share.getSharingDescriptor().getComponent().sameItemId(component)) {
				continue;
			}
			com.ibm.team.filesystem.client.IShareable shareable = sandbox.findShareable(entry.getKey(),
					entry.getValue().isFolder() ? com.ibm.team.filesystem.client.ResourceType.FOLDER : com.ibm.team.filesystem.client.ResourceType.FILE);
			ILocalChange change = getPendingChange(shareable, monitor);
			if (change != null) {
				changes.add(change);
			}
			if (entry.getValue().isFolder() && shareable.exists(monitor)) {
				for (com.ibm.team.filesystem.client.internal.IFileStorage child : ((IShareableInternal) shareable).getFileStorage().getChildren(true, monitor)) {
					com.ibm.team.filesystem.client.IShareable childShareable = child.getShareable();
					if (!known.containsKey(childShareable.getLocalPath())) {
						ILocalChange addition = getPendingChange(childShareable, monitor);
						if (addition != null) {
							changes.add(addition);
						}
					}
				}
			}
		}
		synced.put(key(workspace, component, sandbox), changes.toArray(new ILocalChange[changes.size()]));
	}

	/** The local changes found by the last sync of the component loaded from the workspace into the sandbox (none before). */
	public ILocalChange[] getPendingChanges(com.ibm.team.scm.common.IContextHandle workspace, com.ibm.team.scm.common.IComponentHandle component,
			com.ibm.team.filesystem.client.ISandbox sandbox) {
		ILocalChange[] changes = synced.get(key(workspace, component, sandbox));
		return changes == null ? new ILocalChange[0] : changes.clone();
	}

	/**
	 * Undoes the local changes: changed and deleted loaded files get their loaded content back,
	 * added files are deleted. The content comes from the repository of the share (resolver).
	 */
	public void undoChanges(ILocalChange[] changes, com.ibm.team.filesystem.client.internal.IRepositoryResolver resolver, Object options,
			IProgressMonitor monitor) throws com.ibm.team.repository.common.TeamRepositoryException {
		for (ILocalChange change : changes) {
			IShareable shareable = change.getShareable();
			IShareableInternal internal = (IShareableInternal) shareable;
			if (change.isType(ILocalChange.ADDITION)) {
				if (shareable.exists(monitor)) {
					internal.getFileStorage().delete(monitor);
				}
				continue;
			}
			FileItemInfo info = internal.getFileItemInfo(monitor);
			if (info == null || !info.isFile() || info.getContent() == null) {
				continue;
			}
			com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea area = com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager.instance
					.getCopyFileAreaForPath(shareable.getSandbox().getRoot());
			com.ibm.team.filesystem.client.ISharingDescriptor descriptor = shareable.getShare(monitor).getSharingDescriptor();
			com.ibm.team.repository.client.ITeamRepository repository = resolver.getRepoFor(descriptor.getRepositoryUri(), descriptor.getRepositoryId());
			com.ibm.team.filesystem.client.internal.IFileStorage storage = internal.getFileStorage();
			com.ibm.team.filesystem.client.internal.IFileOptions fileOptions = com.ibm.team.filesystem.client.internal.api.storage.FileOptionsFactory
					.getFileOptions(info.isExecutable(), info.getLineDelimiter(), info.getStoredEncoding() != null ? info.getStoredEncoding()
							: info.getContent().getCharacterEncoding(), null);
			try (java.io.InputStream in = com.ibm.team.filesystem.client.FileSystemCore.getContentManager(repository).retrieveContentStream(
					(com.ibm.team.filesystem.common.IFileItemHandle) info.getVersionableHandle(), info.getContent(), monitor)) {
				if (storage.exists(monitor)) {
					storage.setContents(fileOptions, in, null, monitor);
				} else {
					((com.ibm.team.filesystem.client.internal.copyfileareas.CopyFileArea) area).clearPendingDeletion(shareable.getLocalPath());
					storage.create(fileOptions, in, monitor);
				}
			} catch (java.io.IOException e) {
				throw new FileSystemException(e.getMessage(), e);
			}
			com.ibm.team.filesystem.client.internal.FileItemInfoProxy proxy = new com.ibm.team.filesystem.client.internal.FileItemInfoProxy(info);
			proxy.setContentInfo(storage.getModificationStamp(), info.getHash(), info.getSize(), info.getContent());
			area.setItemMetaData(shareable.getLocalPath(), proxy.getFileItemInfo(),
					com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea.PropertyUpdate.KEEP, null, monitor);
		}
	}
}
