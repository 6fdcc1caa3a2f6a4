// Stand-in for the team platform: a sandbox (a root location of some storage type).
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.copyfileareas.CopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public class Sandbox implements ISandbox {

	private final ILocation root;

	/** The sandbox of the copy file area's root. */
	public Sandbox(com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea copyFileArea) {
		this(copyFileArea.getRoot());
	}

	public Sandbox(ILocation root) {
		this.root = root;
	}

	public ILocation getRoot() {
		return root;
	}

	public ICopyFileArea getCopyFileArea() {
		return ICopyFileAreaManager.instance.getCopyFileAreaForPath(root);
	}

	/** In a sandbox whose root ignores case, the path names the loaded item of that name in any case. */
	public IShareable findShareable(IRelativeLocation path, ResourceType type) {
		if (path != null && !root.isCaseSensitive() && getCopyFileArea() instanceof CopyFileArea) {
			path = ((CopyFileArea) getCopyFileArea()).knownPath(path);
		}
		return new Shareable(this, path, type);
	}

	public IShareable findShareable(IContextHandle context, IComponentHandle component, IVersionableHandle versionable,
			IProgressMonitor monitor) throws FileSystemException {
		ICopyFileArea area = getCopyFileArea();
		IRelativeLocation path = area.getLocalPathFor(context, component, versionable, monitor);
		if (path == null) {
			return null;
		}
		FileItemInfo info = area.getItemInfo(path);
		ResourceType type = info == null ? ResourceType.getResourceType(versionable) : ResourceType.getResourceType(info.getVersionableHandle());
		return new Shareable(this, path, type == null ? ResourceType.FILE : type);
	}

	public IShare[] allShares(IProgressMonitor monitor) throws FileSystemException {
		List<IShare> shares = ((CopyFileArea) getCopyFileArea()).allShares();
		return shares.toArray(new IShare[shares.size()]);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Sandbox && ((Sandbox) obj).root.equals(root);
	}

	@Override
	public int hashCode() {
		return root.hashCode();
	}

	@Override
	public String toString() {
		return "Sandbox " + root; //$NON-NLS-1$
	}
}
