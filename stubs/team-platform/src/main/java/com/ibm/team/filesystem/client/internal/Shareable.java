// Stand-in for the team platform: a path in a sandbox (a file or folder that is or may be shared).
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.scm.common.IVersionableHandle;

import org.eclipse.core.runtime.IProgressMonitor;

public class Shareable implements IShareableInternal {

	private final ISandbox sandbox;

	private final IRelativeLocation path;

	private final ResourceType type;

	private IFileStorage storage;

	/** The shareable at the path of the sandbox rooted at the location. */
	public Shareable(ILocation sandboxRoot, IRelativeLocation path, ResourceType type) {
		this(SharingManager.getInstance().getSandbox(sandboxRoot, false), path, type);
	}

	public Shareable(ISandbox sandbox, IRelativeLocation path, ResourceType type) {
		this.sandbox = sandbox;
		this.path = path;
		this.type = type;
	}

	private ICopyFileArea copyFileArea() {
		return ICopyFileAreaManager.instance.getCopyFileAreaForPath(sandbox.getRoot());
	}

	/** The shareable of the folder holding this one in the sandbox, or null at the sandbox root. */
	public com.ibm.team.filesystem.client.IShareable getParent() {
		IRelativeLocation parent = path.getParent();
		return parent == null || path.segmentCount() <= 1 ? null : new Shareable(sandbox, parent, ResourceType.FOLDER);
	}

	public ISandbox getSandbox() {
		return sandbox;
	}

	public IRelativeLocation getLocalPath() {
		return path;
	}

	public ILocation getFullPath() {
		return sandbox.getRoot().append(path);
	}

	/** The kind this shareable was asked for as. */
	public ResourceType getType() {
		return type;
	}

	public synchronized IFileStorage getFileStorage() {
		if (storage == null) {
			storage = new FileStorageWrapper(this, null, type);
		}
		return storage;
	}

	public boolean exists(IProgressMonitor monitor) throws FileSystemException {
		return getFileStorage().exists(monitor);
	}

	public ResourceType getResourceType(IProgressMonitor monitor) throws FileSystemException {
		return getFileStorage().exists(monitor) ? getFileStorage().getResourceType(monitor) : null;
	}

	public IShare getShare(IProgressMonitor monitor) throws FileSystemException {
		return copyFileArea().findEnclosingShare(path);
	}

	public boolean isShare(IProgressMonitor monitor) throws FileSystemException {
		return copyFileArea().getShare(path) != null;
	}

	public IVersionableHandle getRemote(IProgressMonitor monitor) throws FileSystemException {
		FileItemInfo info = getFileItemInfo(monitor);
		return info == null ? null : info.getVersionableHandle();
	}

	public FileItemInfo getFileItemInfo(IProgressMonitor monitor) throws FileSystemException {
		return copyFileArea().getItemInfo(path);
	}

	public IMetadataProperties getMetadataProperties(IProgressMonitor monitor) throws FileSystemException {
		MetadataProperties properties = copyFileArea().getMetadataProperties(path);
		return properties == null ? new MetadataProperties(null, null, null) : properties;
	}

	public String getContentType(IProgressMonitor monitor) throws FileSystemException {
		FileItemInfo info = getFileItemInfo(monitor);
		return info == null ? null : info.getContentType();
	}

	public com.ibm.team.filesystem.common.FileLineDelimiter getLineDelimiter(IProgressMonitor monitor) throws FileSystemException {
		FileItemInfo info = getFileItemInfo(monitor);
		return info == null ? null : info.getLineDelimiter();
	}

	/** The root of the copy file area (the sandbox root). */
	public ILocation getCopyFileAreaRoot() {
		return copyFileArea().getRoot();
	}

	/** Forgets the share and load metadata at this path and below it. */
	public void forget(IProgressMonitor monitor) throws FileSystemException {
		copyFileArea().forget(path, monitor);
	}

	/** Stops sharing this share root (the content stays). */
	public void unshare(IProgressMonitor monitor) throws FileSystemException {
		copyFileArea().forget(path, monitor);
	}

	public Object getAdapter(Class adaptTo) {
		if (adaptTo.isInstance(this)) {
			return this;
		}
		Object adapter = getFileStorage().getAdapter(adaptTo);
		// else what the registered adapter factories give (the IDE's: the workspace resource at the shareable)
		return adapter != null ? adapter : org.eclipse.core.runtime.Platform.getAdapterManager().getAdapter(this, adaptTo);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Shareable && ((Shareable) obj).sandbox.getRoot().equals(sandbox.getRoot()) && ((Shareable) obj).path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return getFullPath().toString();
	}
}
