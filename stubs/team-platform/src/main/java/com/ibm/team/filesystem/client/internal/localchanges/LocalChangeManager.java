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
		if (info.getModificationStamp() == internal.getFileStorage().getModificationStamp()) {
			return false;
		}
		// another time stamp: the content is compared with what was loaded (when its hash is known)
		if (info.getHash() == null) {
			return true;
		}
		try (java.io.InputStream in = com.ibm.team.scm.common.ContentHash.getDigestComputingStream(internal.getFileStorage().getContents(null))) {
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
}
