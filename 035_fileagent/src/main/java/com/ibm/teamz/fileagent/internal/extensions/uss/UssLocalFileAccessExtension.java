package com.ibm.teamz.fileagent.internal.extensions.uss;

import com.ibm.team.filesystem.client.internal.IFileOptions;
import com.ibm.team.filesystem.client.internal.api.storage.LocalFileAccessExtension;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.repository.common.utils.ReaderToInputStream;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An extension point hook that converts the contents of non-binary files between the z/OS
 * encoding (the mvsCodePage property, or else the environment variable 'ZLANG' or
 * 'file.encoding') and the server encoding.
 */
public class UssLocalFileAccessExtension extends LocalFileAccessExtension {

	private static final Log LOG = LogFactory.getLog(UssLocalFileAccessExtension.class);
	
	public UssLocalFileAccessExtension() {
		super();
	}
	
	/*
	 * Converts the contents of non-binary zFiles from the z/OS encoding to UTF-8.
	 * @see com.ibm.team.filesystem.client.internal.api.storage.LocalFileAccessExtension#prepareContentsToReceive(com.ibm.team.filesystem.client.internal.IFileOptions, java.io.InputStream)
	 */
	public InputStream prepareContentsToReceive(IFileOptions fileInfo, InputStream rawIn) {
        InputStream result = rawIn;
			// Binary files, which have no line delimiter, pass through unchanged.
			if(fileInfo != null && fileInfo.getLineDelimiter() != FileLineDelimiter.LINE_DELIMITER_NONE) { // only do the following for non binary files
				// Only files carrying an mvsCodePage property are converted.
				if (fileInfo!=null&& fileInfo.getProperties().containsKey("mvsCodePage")) { // only do the following for zFiles
					final String serverEncoding = "UTF-8"; 
					String zosEncoding = getPlatformEncoding(fileInfo);
					// Decodes with the z/OS encoding and re-encodes as UTF-8. If the encodings are
					// the same, the stream is returned as is.
					if (!serverEncoding.equals(zosEncoding)) {
						try {
							result = new ReaderToInputStream(new InputStreamReader(rawIn,zosEncoding), serverEncoding);
						} catch (UnsupportedEncodingException e) {
							// After logging, the raw stream is returned unconverted.
							LogUtility.logError(LOG, e, 
									NLS.bind("Unknown encoding {0} encountered when reading contents, no conversion performed", 
											zosEncoding));
						}
					}
				} 
			} 
	        return result;
	}



	// the mvsCodePage property, falling back to ZLANG and then file.encoding
	private String getPlatformEncoding(IFileOptions fileInfo) {
		String zosEncodingPreference = (String)fileInfo.getProperties().get("mvsCodePage");
		// An empty mvsCodePage is treated as missing.
		if (zosEncodingPreference==null ||zosEncodingPreference.length()==0) {
			zosEncodingPreference = System.getenv("ZLANG");
			if (zosEncodingPreference == null) {
				zosEncodingPreference = System.getProperty("file.encoding");
			}
		}
		return zosEncodingPreference;
	}
	/*
	 * Converts the contents of non-binary zFiles from the file's character encoding to the z/OS encoding.
	 * @see com.ibm.team.filesystem.client.internal.api.storage.LocalFileAccessExtension#prepareContentsToSet(com.ibm.team.filesystem.client.internal.IFileOptions, java.io.InputStream)
	 */
    public InputStream prepareContentsToSet(IFileOptions fileInfo, InputStream in) {
     	if(fileInfo != null && !fileInfo.getLineDelimiter().equals(FileLineDelimiter.LINE_DELIMITER_NONE)) { // only do the following for non binary files
			if (fileInfo!=null&& fileInfo.getProperties().containsKey("mvsCodePage")) { //  only do this for zFiles , those that have an encoding property
				// This is the reverse direction: decode with the file's character encoding and
				// encode to the z/OS encoding.
				String serverEncoding = fileInfo.getCharacterEncoding();
				String zosEncoding = getPlatformEncoding(fileInfo);
				if (!serverEncoding.equals(zosEncoding)) {
					try {
						in = new ReaderToInputStream(new InputStreamReader(in,serverEncoding), zosEncoding);
					} catch (UnsupportedEncodingException e) {
						LogUtility.logError(LOG, e, 
								NLS.bind("Unknown encoding ({0} or {1}) encountered when reading contents, no conversion performed", zosEncoding, serverEncoding));
					}
				}
			}
		} 
		return in;
    }
    /**
     * Returns true for every file, including those passed through unchanged.
     */
    public boolean transformsContents() {
    	return true;
    }

}
