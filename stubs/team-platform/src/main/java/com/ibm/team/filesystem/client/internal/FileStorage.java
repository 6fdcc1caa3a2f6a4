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
public abstract class FileStorage implements IFileStorage, org.eclipse.core.runtime.jobs.ISchedulingRule {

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
	protected boolean updateContents(InputStream in, IFileOptions options, String localEncoding) throws FileSystemException {
		throw new FileSystemException("Writing content is not supported for " + getFullPath()); //$NON-NLS-1$
	}

	protected InputStream getBinaryContents() throws ContentRetrievalFailure {
		throw new ContentRetrievalFailure("Reading content is not supported for " + getFullPath(), getLocalPath()); //$NON-NLS-1$
	}

	protected InputStream getEncodedContents(String localEncoding, String serverEncoding) throws UnsupportedEncodingException,
			ContentRetrievalFailure {
		return getBinaryContents();
	}

	protected InputStream transmitBinaryContents() throws ContentRetrievalFailure {
		return getBinaryContents();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + getFullPath(); //$NON-NLS-1$
	}

	/** Keeps the current content in the backup handler before it is replaced. */
	public void backup(com.ibm.team.filesystem.client.internal.api.storage.IBackupHandler backupHandler,
			com.ibm.team.filesystem.client.operations.BackupDilemmaHandler dilemmaHandler, IProgressMonitor monitor) throws FileSystemException {
		if (backupHandler != null && backupHandler.supportsShedBackup()) {
			backupHandler.backupInShed(getShareable(), monitor);
		}
	}

	/** The team provider of the IDE project holding the storage (none for plain storages). */
	public void registerRepositorProvider(IProgressMonitor monitor) throws FileSystemException {
	}

	public void deregisterRepositoryProvider(IProgressMonitor monitor) throws FileSystemException {
	}

	public boolean isRepositoryProviderRegistered(IProgressMonitor monitor) throws FileSystemException {
		return false;
	}

	public boolean isExecutable(IProgressMonitor monitor) throws FileSystemException {
		return false;
	}

	/** The scheduling rule the IDE runs work on the storage under. */
	public org.eclipse.core.runtime.jobs.ISchedulingRule getResourceRuleForIDE(com.ibm.team.filesystem.client.ISharingManager.RuleKind kind) {
		return this;
	}

	public boolean contains(org.eclipse.core.runtime.jobs.ISchedulingRule rule) {
		return rule == this;
	}

	public boolean isConflicting(org.eclipse.core.runtime.jobs.ISchedulingRule rule) {
		return rule == this;
	}

	public boolean shouldBeIgnored(IProgressMonitor monitor) {
		return getShareable().shouldBeIgnored(monitor);
	}

	/** Writes the content and answers its hash and length. */
	public com.ibm.team.filesystem.client.internal.api.storage.ContentMeta setContentsCalcMeta(IFileOptions options, InputStream in, Shed shed,
			IProgressMonitor monitor) throws FileSystemException {
		return setContentsCalcMeta(true, options, in, shed, monitor);
	}

	/** Writes the content; with captureChangeDetectionInfo answers its hash and length (else null). */
	public com.ibm.team.filesystem.client.internal.api.storage.ContentMeta setContentsCalcMeta(boolean captureChangeDetectionInfo,
			IFileOptions options, InputStream in, Shed shed, IProgressMonitor monitor) throws FileSystemException {
		if (!captureChangeDetectionInfo) {
			setContents(options, in, shed, monitor);
			return null;
		}
		try {
			com.ibm.team.internal.repository.rcp.streams.DigestComputingInputStream digest = com.ibm.team.scm.common.ContentHash
					.getDigestComputingStream(in);
			setContents(options, digest, shed, monitor);
			return new com.ibm.team.filesystem.client.internal.api.storage.ContentMeta(
					com.ibm.team.scm.common.ContentHash.valueOf(digest.getFinalDigest()), digest.getContentSize());
		} catch (com.ibm.team.scm.common.ContentHashAlgorithmException e) {
			throw new FileSystemException(e.getMessage(), e);
		}
	}

	/** What exists here: the kind of the shareable when the storage exists, else null. */
	public ResourceType getResourceType(IProgressMonitor monitor) throws FileSystemException {
		return storageExists(monitor) && getShareable() instanceof Shareable ? ((Shareable) getShareable()).getType() : null;
	}

	public boolean isFile(IProgressMonitor monitor) throws FileSystemException {
		return getResourceType(monitor) == ResourceType.FILE;
	}

	public boolean isFolder(IProgressMonitor monitor) throws FileSystemException {
		return getResourceType(monitor) == ResourceType.FOLDER;
	}

	/** The length of the content of a file (read through), 0 for others. */
	public long getSize(IProgressMonitor monitor) throws FileSystemException {
		if (!isFile(monitor)) {
			return 0;
		}
		try (InputStream in = getContents(null)) {
			return in.transferTo(java.io.OutputStream.nullOutputStream());
		} catch (IOException e) {
			throw new FileSystemException(e.getMessage(), e);
		}
	}

	/** Storages that cannot set their time stamp keep the one they have. */
	public void setLocalTimeStamp(long timeStamp, IProgressMonitor monitor) throws FileSystemException {
	}
}
