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
		return info.getModificationStamp() != internal.getFileStorage().getModificationStamp();
	}

	/** Looks at the shareable again (changes are computed when asked for, so there is nothing to keep). */
	public void computeChanges(IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		// changes are computed when asked for
	}
}
