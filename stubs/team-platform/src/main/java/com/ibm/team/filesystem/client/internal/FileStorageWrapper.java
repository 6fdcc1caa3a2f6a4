// Stand-in for the team platform: the storage of a shareable; its implementation comes from the storage manager.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ResourceType;

import java.io.InputStream;
import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

public class FileStorageWrapper implements IFileStorage {

	private final IShareableInternal shareable;

	private FileStorage underlying;

	/**
	 * A storage for the shareable: the parent storage's implementation resolves it, or without a
	 * parent the storage manager of the sandbox does.
	 */
	/** A storage for the shareable, resolved by the storage manager of its sandbox. */
	public FileStorageWrapper(IShareableInternal shareable, ResourceType typeHint) {
		this(shareable, null, typeHint);
	}

	public FileStorageWrapper(IShareableInternal shareable, IFileStorage parent, ResourceType typeHint) {
		this.shareable = shareable;
		FileStorage parentStorage = parent instanceof FileStorageWrapper ? ((FileStorageWrapper) parent).getUnderlyingStorage()
				: parent instanceof FileStorage ? (FileStorage) parent : null;
		if (parentStorage != null) {
			parentStorage.resolveChildStorage(this, shareable.getLocalPath().getName(), typeHint);
		} else {
			StorageManager.forLocation(shareable.getSandbox().getRoot()).resolveFileStorage(this, typeHint);
		}
		if (underlying == null) {
			throw new IllegalStateException("No storage for " + shareable.getFullPath()); //$NON-NLS-1$
		}
	}

	public void setUnderlyingStorage(FileStorage storage) {
		this.underlying = storage;
	}

	public FileStorage getUnderlyingStorage() {
		return underlying;
	}

	public IShareableInternal getShareable() {
		return shareable;
	}

	public boolean exists(IProgressMonitor monitor) throws FileSystemException {
		return underlying.exists(monitor);
	}

	public void create(IFileOptions options, InputStream in, IProgressMonitor monitor) throws FileSystemException {
		underlying.create(options, in, monitor);
	}

	public void create(boolean createParents, Object additionalInfo, IProgressMonitor monitor) throws FileSystemException {
		underlying.create(createParents, additionalInfo, monitor);
	}

	public void setContents(IFileOptions options, InputStream in, Shed shed, IProgressMonitor monitor) throws FileSystemException {
		underlying.setContents(options, in, shed, monitor);
	}

	public InputStream getContents(IFileOptions options) throws FileSystemException {
		return underlying.getContents(options);
	}

	public void refreshCachedSubTree(int depth, IProgressMonitor monitor) throws FileSystemException {
		underlying.refreshCachedSubTree(depth, monitor);
	}

	public void delete(IProgressMonitor monitor) throws FileSystemException {
		underlying.delete(monitor);
	}

	public void delete(Shed shed, IProgressMonitor monitor) throws FileSystemException {
		underlying.delete(shed, monitor);
	}

	public long getModificationStamp() throws FileSystemException {
		return underlying.getModificationStamp();
	}

	public void setLocalTimeStamp(long timeStamp, IProgressMonitor monitor) throws FileSystemException {
		underlying.setLocalTimeStamp(timeStamp, monitor);
	}

	public boolean setExecutable(boolean executable, IProgressMonitor monitor) throws FileSystemException {
		return underlying.setExecutable(executable, monitor);
	}

	public Collection<IFileStorage> getChildren(boolean refreshAllowed, IProgressMonitor monitor) throws FileSystemException {
		return underlying.getChildren(refreshAllowed, monitor);
	}

	public IFileStorage getChild(String name, IProgressMonitor monitor) throws FileSystemException {
		return underlying.getChild(name, monitor);
	}

	public ResourceType getResourceType(IProgressMonitor monitor) throws FileSystemException {
		return underlying.getResourceType(monitor);
	}

	public boolean isFile(IProgressMonitor monitor) throws FileSystemException {
		return underlying.isFile(monitor);
	}

	public boolean isFolder(IProgressMonitor monitor) throws FileSystemException {
		return underlying.isFolder(monitor);
	}

	public long getSize(IProgressMonitor monitor) throws FileSystemException {
		return underlying.getSize(monitor);
	}

	public String getActualName() {
		return underlying.getActualName();
	}

	public Object getAdapter(Class adaptTo) {
		if (adaptTo.isInstance(this)) {
			return this;
		}
		return underlying.getAdapter(adaptTo);
	}

	@Override
	public String toString() {
		return String.valueOf(underlying);
	}
}
