package com.ibm.teamz.fileagent.internal.extensions.mutators;

import com.ibm.team.filesystem.client.FileDownloadHandler;
import com.ibm.team.filesystem.client.internal.IFileOptions;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.Shed;
import com.ibm.team.filesystem.client.internal.api.storage.FileOptionsFactory;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.internal.repository.rcp.streams.DigestComputingInputStream;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.common.ContentHash;
import com.ibm.team.scm.common.ContentHashAlgorithmException;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler used to download files.
 * 
 * 
 *
 */
public class DownloadHandler extends FileDownloadHandler {

	private static final Log LOG = LogFactory.getLog(DownloadHandler.class);
	private IShareableInternal shareable;
	private DeferredFileLoadInformation downloadInfo;
	private boolean skipWrite;
	private IDownloadListener downloadMonitor;
	private Shed shed;
	private Map<String, String> additionalProperties;

	/**
	 * Constructor for DownloadHandler
	 * 
	 * @param shareable A reference to the shareable
	 * @param downloadInfo The information describing the download operation
	 * @param downloadListener The download listener to use
	 * @param skipWrite Whether to only perform the download without actually writing the content
	 * @param shed The shed passed on when replacing existing content
	 */
	public DownloadHandler(IShareableInternal shareable, DeferredFileLoadInformation downloadInfo, IDownloadListener downloadListener,
			boolean skipWrite, Shed shed) {
		// This constructor leaves additionalProperties null, so writes use downloadInfo's file
		// options unchanged.
		this.shareable = shareable;
		this.downloadInfo = downloadInfo;
		this.skipWrite = skipWrite;
		this.downloadMonitor = downloadListener;
		this.shed = shed;
	}
	
	   /**
     * Constructor for DownloadHandler
     * 
     * @param shareable A reference to the shareable
     * @param downloadInfo The information describing the download operation
     * @param downloadListener The download listener to use
     * @param skipWrite Whether to only perform the download without actually writing the content
     * @param shed The shed passed on when replacing existing content
     * @param additionalProperties Properties added to the file options when writing
     */
	public DownloadHandler(IShareableInternal shareable, DeferredFileLoadInformation downloadInfo, IDownloadListener downloadListener,
            boolean skipWrite, Shed shed, Map<String, String> additionalProperties) {
        this.shareable = shareable;
        this.downloadInfo = downloadInfo;
        this.skipWrite = skipWrite;
        this.downloadMonitor = downloadListener;
        this.shed = shed;
        this.additionalProperties = additionalProperties;
    }

	@Override
	public void downloadStreamAcquired(IFileItemHandle item, IFileContent content, InputStream in)
			throws TeamRepositoryException {
		try {
			// Clears the failure, hash and size left by a previous attempt before anything is
			// read.
			downloadInfo.reset();
			if (downloadMonitor != null) {
				// getContent() must be non-null here, because the listener is given its estimated
				// converted length.
				downloadMonitor.downloadStarted(shareable.getSandbox().getRoot(), shareable.getLocalPath(), downloadInfo.getContent().getEstimatedConvertedLength());
			}
			// set once the content has been fully transferred
			boolean completed = false;
			try {
				// The wrapper computes the digest and size of exactly the bytes read, whether they
				// are written or only consumed.
				DigestComputingInputStream inStream = ContentHash.getDigestComputingStream(in);
				
				if (skipWrite) {
					assert skipWrite;
					// Consume the stream without writing it
					read(inStream);
				} else {
					IFileOptions fileOptions;
					if (this.additionalProperties == null || this.additionalProperties.isEmpty()) {
						fileOptions = downloadInfo.getFileOptions();
					}
					else {
						IFileOptions origFileOptions = downloadInfo.getFileOptions();
						Map<String, String> origMetadataProperties = origFileOptions.getProperties();
						// The original options' map is copied, not altered. On a duplicate key,
						// the additional value wins.
						Map<String, String> metadataProperties = new HashMap<String, String>(origMetadataProperties.size() + 1);
						metadataProperties.putAll(origMetadataProperties);
						for (Map.Entry<String, String> entry : this.additionalProperties.entrySet()) {
							metadataProperties.put(entry.getKey(), entry.getValue());
						}
						// The rebuilt options keep the original delimiter and encoding; only the
						// properties differ.
						fileOptions = FileOptionsFactory.getFileOptions(false, origFileOptions.getLineDelimiter(), origFileOptions.getCharacterEncoding(),
								metadataProperties);
					}
					// A missing file is created. An existing one is replaced through setContents,
					// which is given the shed.
					if (!(downloadInfo.getShareable().getFileStorage().exists(null))) {
						downloadInfo.getShareable().getFileStorage().create(fileOptions, inStream, null);
					} else {
						downloadInfo.getShareable().getFileStorage().setContents(fileOptions, inStream, shed, null);
					}
				}
				// This is reached only after the write returns, so a partial transfer never
				// records a hash.
				downloadInfo.setContentUpdated(ContentHash.valueOf(inStream.getFinalDigest()), inStream.getContentSize());
				// Set before stamping, so a failure in processModificationStamp does not delete a
				// fully written file.
				completed = true;
				
				// update the file's modification timestamp if needed
			    downloadInfo.processModificationStamp();
			    
			} finally {
				// Any exception before completion deletes the local file, even one that existed
				// before this download. skipWrite never writes, so nothing is deleted then.
				if (!completed && !skipWrite) {
					// Remove the potentially broken file
					IFileStorage victim = shareable.getFileStorage();
					if (victim.exists(null)) {
						victim.delete(null);
					}
				}
			}
		} catch (ContentHashAlgorithmException e) {
			// Each cause is logged with its detail message, then rethrown with a path-only message
			// that wraps the original exception.
			LogUtility.logError(DownloadHandler.LOG, e, NLS.bind(Messages.DownloadHandler_0, shareable.getFullPath().toString(), e.getMessage()));
			throw new TeamRepositoryException(NLS.bind(Messages.DownloadHandler_0, shareable.getFullPath().toString()), e);
		} catch (SocketException e) {
			// SocketException is caught before its superclass IOException so that network errors
			// get their own message.
			LogUtility.logError(DownloadHandler.LOG, e, NLS.bind(Messages.DownloadHandler_1, shareable.getFullPath().toString(), e.getMessage()));
			throw new TeamRepositoryException(NLS.bind(Messages.DownloadHandler_1, shareable.getFullPath().toString()), e);
		} catch (IOException e) {
			LogUtility.logError(DownloadHandler.LOG, e, NLS.bind(Messages.DownloadHandler_2, shareable.getFullPath().toString(), e.getMessage()));
			throw new TeamRepositoryException(NLS.bind(Messages.DownloadHandler_2,  shareable.getFullPath().toString()), e);
		}
	}

	@Override
	public void downloadFailed(IFileItemHandle item, IFileContent content,
			Exception failure) {
		// Hash and size from an earlier attempt remain until the next reset.
		downloadInfo.setFailure(failure);
	}
	
	private static void read(InputStream in) throws IOException {
		// Reads and discards everything so the digest stream sees every byte. The buffer size only
		// affects chunking.
		byte[] b = new byte[16000];
		try {
			while(in.read(b) != -1);
		}
		finally {
			// The stream is closed even when reading fails. A close error is ignored so it cannot
			// replace the read outcome.
			try {
				in.close();
			} catch (IOException e){
				// Ignore.
			}
		}
	}

}
