package com.ibm.teamz.fileagent.internal.extensions.mutators;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.IFileOptions;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.MetadataProperties;
import com.ibm.team.filesystem.client.internal.api.storage.FileOptionsFactory;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.scm.common.ContentHash;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.Collections;
import java.util.Date;

/**
 * Record containing information about a resource update being downloaded to the copy fileareas.
 * 
 */
public class DeferredFileLoadInformation {

    // indicates whether or not to skip resetting the modification stamp for the file in question.
    static final boolean SKIP_MODIFICATION_STAMPS = "true".equals(System.getenv("JAZZ_CCM_SKIP_MOD_TIME")); //$NON-NLS-1$ //$NON-NLS-2$
    
    
	static final String ISO_8859_1 = "ISO-8859-1"; //$NON-NLS-1$

	private final ICopyFileArea cfa;
	private final IShareableInternal shareable;
	private final FileAreaUpdate fileAreaUpdate;
	private final ISharingDescriptor sharingDescriptor;
	private String alternateEncoding;
	private boolean contentTransferred;

	private ContentHash hash;
	private long contentSize;
	private Exception failure;
	private Date existingShareableTimestamp;

	/**
	 * The timestamp is that of the existing local file. processModificationStamp only applies a
	 * server timestamp strictly newer than it.
	 */
	public DeferredFileLoadInformation(ICopyFileArea cfa,
			IShareableInternal shareable, FileAreaUpdate fileAreaUpdate,
			ISharingDescriptor descriptor, Date timestamp) {
		this.cfa = cfa;
		this.shareable = shareable;
		this.fileAreaUpdate = fileAreaUpdate;
		this.sharingDescriptor = descriptor;
		contentTransferred = false;
		existingShareableTimestamp = timestamp;
	}

	/**
	 * Without an existing timestamp, processModificationStamp applies any server timestamp that
	 * lies in the past.
	 */
	public DeferredFileLoadInformation(ICopyFileArea cfa,
			IShareableInternal shareable, FileAreaUpdate fileAreaUpdate,
			ISharingDescriptor descriptor) {
		this.cfa = cfa;
		this.shareable = shareable;
		this.fileAreaUpdate = fileAreaUpdate;
		this.sharingDescriptor = descriptor;
		contentTransferred = false;
		existingShareableTimestamp = null;
	}

	public ICopyFileArea getCopyFileArea() {
		return cfa;
	}

	public boolean isShare() {
		return true;
	}

	public ISharingDescriptor getSharingDescriptor() {
		return sharingDescriptor;
	}

	public boolean contentUpdated() {
		return contentTransferred;
	}

	public boolean isExecutable() {
		return fileAreaUpdate.isExecutable();
	}

	/**
	 * Records the digest and byte count of exactly what was streamed. setFailure and reset clear
	 * the transferred flag again.
	 */
	public void setContentUpdated(ContentHash hash, long contentSize) {
		contentTransferred = true;
		this.hash = hash;
		this.contentSize = contentSize;
	}

	public IFileContent getContent() {
		return fileAreaUpdate.getOptionalContent();
	}

	public String getContentType() {
		return fileAreaUpdate.getContentType();
	}

	public MetadataProperties getMetadataProperties() {
		return new MetadataProperties(fileAreaUpdate
				.getMetadataProperties(), Collections.EMPTY_MAP,
				Collections.EMPTY_SET);
	}

	public String getRemoteName() {
		return fileAreaUpdate.getName();
	}

	public IFolderHandle getRemoteParent() {
		return fileAreaUpdate.getDestinationParent();
	}

	public IVersionableHandle getFileItemState() {
		return fileAreaUpdate.afterState();
	}

	public Date getFileTimestamp() {
		return fileAreaUpdate.getFileTimestamp();
	}

	public Date getExistingShareableTimestamp() {
		return existingShareableTimestamp;
	}

	public void setExistingShareableTimestamp(final Date ts) {
		existingShareableTimestamp = ts;
	}

	public IComponentHandle getComponent() {
		return fileAreaUpdate.getComponent();
	}

	public ContentHash getHash() {
		return hash;
	}

	public long getContentSize() {
		return contentSize;
	}

	/**
	 * A failure clears the transferred flag but keeps any earlier hash and size. Only reset clears
	 * those.
	 */
	public void setFailure(Exception failureCause) {
		failure = failureCause;
		contentTransferred = false;
	}

	public Exception getFailure() {
		return failure;
	}

	/**
	 * True when the content could not be retrieved because the repository no longer has it (it
	 * was deleted there).
	 */
	public boolean contentDeleted() {
		for (Throwable cause = failure; cause != null; cause = cause.getCause() == cause ? null : cause.getCause()) {
			if (cause instanceof ItemNotFoundException) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the alternate encoding if one is set, otherwise the
	 * content's character encoding.
	 * 
	 * 
	 */
	public String getEncoding() {
		// Without an alternate encoding, the content must be present because it is dereferenced
		// here.
		if (alternateEncoding == null)
			return fileAreaUpdate.getOptionalContent()
					.getCharacterEncoding();
		else
			return alternateEncoding;
	}
	
	/**
	 * This method always returns the content's line delimiter.
	 * 
	 * 
	 */
	public FileLineDelimiter getLineDelimiter() {
	    return fileAreaUpdate.getOptionalContent().getLineDelimiter();
	}

	public FileAreaUpdate getFileAreaUpdate() {
		return fileAreaUpdate;
	}

	public void setAlternateEncoding(String encoding) {
		this.alternateEncoding = encoding;
	}

	public boolean hasAlternateDownloadDirection() {
		// True only if an alternate encoding is set and differs from the content's encoding.
		if ((alternateEncoding != null) && !alternateEncoding.equals(fileAreaUpdate.getOptionalContent().getCharacterEncoding())) {
			return true;
		}
		return false;
	}

	public IFileOptions getFileOptions() {
	    // An alternate encoding overrides the content's encoding in the write options, while the
	    // delimiter always comes from the content.
	    return FileOptionsFactory.getFileOptions(false, getLineDelimiter(), getEncoding(), fileAreaUpdate.getMetadataProperties());
	}

	/**
	 * Called at the start of each download stream, so a retry starts with no failure, hash or
	 * size.
	 */
	public void reset() {
		failure = null;
		contentTransferred = false;
		hash = null;
		contentSize = 0;
	}

	public IShareableInternal getShareable() {
		return shareable;
	}
	
    /**
     * This method is used to process the modification timestamp for the file in question.
     * 
     * In the event the environment variable JAZZ_CCM_SKIP_MOD_TIME has been set to 
     * true, we will skip processing the file's modification timestamp.
     * 
     * <p>
     * @throws FileSystemException Exception thrown if an unrecoverable error occurs.
     */
    public void processModificationStamp() throws FileSystemException {
		// There is nothing to stamp when no file exists, for example after a skipWrite download of
		// a new file.
		if (!getShareable().getFileStorage().exists(null)) {
			return;
		}

    	// only apply the server timestamp if skipping is not requested
        if ( !SKIP_MODIFICATION_STAMPS ) {
        	
			final Date serverTimeStamp = getFileTimestamp();
			final Date currentTime = new Date();
			
			// A server time of -1 is skipped, as is any time not strictly before now, so a file
			// never gets a stamp at or after the current time.
			if (serverTimeStamp.getTime() == -1L
					|| !currentTime.after(serverTimeStamp))
				return;

			final Date timeStamp = getExistingShareableTimestamp();
			// Timestamps only move forward. Example: with an existing time of 2000 ms, a server
			// time of 1500 ms leaves the file alone, while 2500 ms is applied.
			if (timeStamp != null && !serverTimeStamp.after(timeStamp))
				return;
			
			getShareable().getFileStorage().setLocalTimeStamp(serverTimeStamp.getTime(),null);
        }
       
    }

}
