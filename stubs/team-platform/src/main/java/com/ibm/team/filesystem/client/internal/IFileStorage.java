// Stand-in for the team platform: the storage of one shareable (a local file or folder, a data set or member).
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ResourceType;

import java.io.InputStream;
import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IFileStorage {

	IShareableInternal getShareable();

	boolean exists(IProgressMonitor monitor) throws FileSystemException;

	/** Creates a file with the content. */
	void create(IFileOptions options, InputStream in, IProgressMonitor monitor) throws FileSystemException;

	/** Creates a folder; the additional information is storage specific (e.g. how to allocate it). */
	void create(boolean createParents, Object additionalInfo, IProgressMonitor monitor) throws FileSystemException;

	/** Replaces the content of a file; the shed may keep the replaced content. */
	void setContents(IFileOptions options, InputStream in, Shed shed, IProgressMonitor monitor) throws FileSystemException;

	/** The content as the repository should keep it (converted back from the local form). */
	InputStream getContents(IFileOptions options) throws FileSystemException;

	void delete(IProgressMonitor monitor) throws FileSystemException;

	/** Deletes, letting the shed keep the content first. */
	void delete(Shed shed, IProgressMonitor monitor) throws FileSystemException;

	long getModificationStamp() throws FileSystemException;

	void setLocalTimeStamp(long timeStamp, IProgressMonitor monitor) throws FileSystemException;

	/** Sets the executable flag; false when the storage has none. */
	boolean setExecutable(boolean executable, IProgressMonitor monitor) throws FileSystemException;

	/** Reads again what is cached about the storage and what is below it (to the depth). */
	void refreshCachedSubTree(int depth, IProgressMonitor monitor) throws FileSystemException;

	/** The shared children (storages of the children that are shares). */
	Collection<IFileStorage> getChildren(boolean refreshAllowed, IProgressMonitor monitor) throws FileSystemException;

	IFileStorage getChild(String name, IProgressMonitor monitor) throws FileSystemException;

	ResourceType getResourceType(IProgressMonitor monitor) throws FileSystemException;

	boolean isFile(IProgressMonitor monitor) throws FileSystemException;

	boolean isFolder(IProgressMonitor monitor) throws FileSystemException;

	long getSize(IProgressMonitor monitor) throws FileSystemException;

	/** The name as the storage has it (its case may differ from the path's). */
	String getActualName();

	Object getAdapter(Class adaptTo);

	/** The time the storage was last changed locally. */
	default long getLocalTimeStamp() throws FileSystemException {
		return getModificationStamp();
	}

	/** The path the IDE shows the storage at. */
	default IRelativeLocation getIDEPath() {
		return getShareable().getLocalPath();
	}

	default boolean storageExists(IProgressMonitor monitor) throws FileSystemException {
		return exists(monitor);
	}

	/** Moves the storage to the path in the sandbox. */
	default void move(ISandbox sandbox, IRelativeLocation newLocation, IProgressMonitor monitor) throws FileSystemException {
		FileStorage from = this instanceof FileStorageWrapper ? ((FileStorageWrapper) this).getUnderlyingStorage() : (FileStorage) this;
		FileStorageWrapper to = (FileStorageWrapper) new Shareable(sandbox, newLocation, getResourceType(monitor)).getFileStorage();
		from.move(to.getUnderlyingStorage(), monitor);
	}

	/** The storage of the parent folder, or null at the top. */
	default IFileStorage getParent() {
		return this instanceof FileStorageWrapper ? ((FileStorageWrapper) this).getUnderlyingStorage().getParent() : null;
	}
}
