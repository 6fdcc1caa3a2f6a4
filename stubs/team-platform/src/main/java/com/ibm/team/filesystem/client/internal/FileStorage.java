// Stand-in for the team platform: base of storage implementations (the storage manager of a storage type supplies them).
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.exceptions.ContentRetrievalFailure;
import com.ibm.team.filesystem.common.FileLineDelimiter;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Writes and reads the content of one shareable. Content is written through
 * {@link #updateContents} (text or plain bytes) or {@link #updateSpecialContents} (content the
 * storage keeps in a special form), as {@link #isSpecialBinaryContent} decides.
 */
public abstract class FileStorage implements IFileStorage {

	private final IFileStorage storage;

	protected FileStorage(IFileStorage storage) {
		this.storage = storage;
	}

	/** The storage (wrapper) this implementation serves. */
	public IFileStorage getStorage() {
		return storage;
	}

	public IShareableInternal getShareable() {
		return storage.getShareable();
	}

	public IRelativeLocation getLocalPath() {
		return getShareable().getLocalPath();
	}

	public ISandbox getSandbox() {
		return getShareable().getSandbox();
	}

	public ILocation getFullPath() {
		return getShareable().getFullPath();
	}

	public boolean exists(IProgressMonitor monitor) throws FileSystemException {
		return storageExists(monitor);
	}

	public abstract boolean storageExists(IProgressMonitor monitor) throws FileSystemException;

	/** Gives the storage of a child its implementation (the same kind as this one). */
	public abstract void resolveChildStorage(FileStorageWrapper childStorage, String name, ResourceType type);

	public void setContents(IFileOptions options, InputStream in, Shed shed, IProgressMonitor monitor) throws FileSystemException {
		if (shed != null) {
			shed.backup(getShareable(), monitor);
		}
		try {
			if (isSpecialBinaryContent(options)) {
				updateSpecialContents(in);
			} else {
				updateContents(in, options, retrieveLocalEncoding(options));
			}
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// the content was written or the failure is reported
			}
		}
	}

	public InputStream getContents(IFileOptions options) throws FileSystemException {
		try {
			if (isSpecialBinaryContent(options)) {
				return transmitBinaryContents();
			}
			if (options.getLineDelimiter() == FileLineDelimiter.LINE_DELIMITER_NONE) {
				return getBinaryContents();
			}
			return getEncodedContents(retrieveLocalEncoding(options), options.getCharacterEncoding());
		} catch (UnsupportedEncodingException e) {
			throw new ContentRetrievalFailure(e.getMessage(), getLocalPath(), e);
		}
	}

	public void delete(Shed shed, IProgressMonitor monitor) throws FileSystemException {
		if (shed != null) {
			shed.backup(getShareable(), monitor);
		}
		delete(monitor);
	}

	public boolean setExecutable(boolean executable, IProgressMonitor monitor) throws FileSystemException {
		// storages without an executable flag ignore it
		return false;
	}

	/** True if the storage keeps an executable flag. */
	public boolean supportsExecBit() {
		return false;
	}

	public boolean setWritable(boolean writable, IProgressMonitor monitor) throws FileSystemException {
		return false;
	}

	public boolean isReadOnly(IProgressMonitor monitor) throws FileSystemException {
		return false;
	}

	public boolean isSymbolicLink(IProgressMonitor monitor) throws FileSystemException {
		return false;
	}

	public String getSymLinkTarget(IProgressMonitor monitor) throws FileSystemException {
		return null;
	}

	public void setSymLinkTarget(String targetPath, IProgressMonitor monitor) throws FileSystemException {
		throw new FileSystemException("Links are not supported for " + getFullPath()); //$NON-NLS-1$
	}

	/** The modification time of the storage. */
	public long getLocalTimeStamp() throws FileSystemException {
		return getModificationStamp();
	}

	/** The path an IDE shows for the storage (its path below the sandbox root). */
	public IRelativeLocation getIDEPath() {
		return getLocalPath();
	}

	/** The storage of the parent of this one, or null at the sandbox root. */
	public IFileStorage getParent() {
		IRelativeLocation path = getLocalPath();
		if (path.isEmpty()) {
			return null;
		}
		return ((IShareableInternal) getSandbox().findShareable(path.getParent(), ResourceType.FOLDER)).getFileStorage();
	}

	/** Keeps the local history of the content before it changes (nothing is kept by default). */
	public void preserveHistory(IProgressMonitor monitor) throws FileSystemException {
		// no local history
	}

	public void refreshCachedSubTree(int depth, IProgressMonitor monitor) throws FileSystemException {
		// nothing is cached
	}

	public void move(FileStorage target, IProgressMonitor monitor) throws FileSystemException {
		throw new FileSystemException("Move is not supported for " + getFullPath()); //$NON-NLS-1$
	}

	public Collection<IFileStorage> getChildren(boolean refreshAllowed, IProgressMonitor monitor) throws FileSystemException {
		return Collections.emptyList();
	}

	public IFileStorage getChild(String name, IProgressMonitor monitor) throws FileSystemException {
		return null;
	}

	public String getActualName() {
		return getLocalPath().getName();
	}

	public Object getAdapter(Class adaptTo) {
		return adaptTo.isInstance(this) ? this : null;
	}

	/** The encoding of this platform. */
	protected String getPlatformDefaultEncoding() {
		return Charset.defaultCharset().name();
	}

	/** The encoding content is written in locally. */
	protected String retrieveLocalEncoding(IFileOptions options) {
		return getPlatformDefaultEncoding();
	}

	/** True if the content is written by {@link #updateSpecialContents}. */
	protected boolean isSpecialBinaryContent(IFileOptions options) throws FileSystemException {
		return false;
	}

	protected boolean updateSpecialContents(InputStream in) throws FileSystemException {
		throw new FileSystemException("Special content is not supported for " + getFullPath()); //$NON-NLS-1$
	}

	/** Writes the content (in the repository's encoding) in the local encoding. */
	protected abstract boolean updateContents(InputStream in, IFileOptions options, String localEncoding) throws FileSystemException;

	protected abstract InputStream getBinaryContents() throws ContentRetrievalFailure;

	protected abstract InputStream getEncodedContents(String localEncoding, String serverEncoding) throws UnsupportedEncodingException,
			ContentRetrievalFailure;

	protected InputStream transmitBinaryContents() throws ContentRetrievalFailure {
		return getBinaryContents();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + getFullPath(); //$NON-NLS-1$
	}
}
