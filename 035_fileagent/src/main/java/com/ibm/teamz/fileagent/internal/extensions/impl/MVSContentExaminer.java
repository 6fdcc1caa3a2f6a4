package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IContentExaminer;
import com.ibm.team.filesystem.client.IContentProperties;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.magic.ContentProperties;
import com.ibm.team.filesystem.common.FileLineDelimiter;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Content Examiner used for MVS Loadshare
 * 
 */
public class MVSContentExaminer implements IContentExaminer {
	
	/**
	 * Fallback used when the stored encoding is null, empty or only whitespace.
	 */
	private static final String DEFAULT_SCM_ENCODING = "UTF-8"; //$NON-NLS-1$

	// hold reference to parent examiner
	private final IContentExaminer parentExaminer;
			
	/**
	 * The parent examiner supplies the MIME type, line delimiter, merge type and text flag for
	 * non-binary files. It must be non-null.
	 */
	public MVSContentExaminer( IContentExaminer contentExaminer ) {
		this.parentExaminer = contentExaminer;
	}

	/**
	 * Examines the downloaded content to figure out what it is.
	 * 
	 * @param shareable
	 * The shareable whose content will be examined.
	 * 
	 * @param monitor
	 * The monitor to report progress to.
	 * 
	 * @return The properties of the downloaded content.
	 * 
	 * @exception FileSystemException
	 * If something goes wrong during the examination.
	 */
	public IContentProperties examine(IShareable shareable,
			IProgressMonitor monitor) throws FileSystemException {
		
		// Boolean.valueOf yields false for a missing isBinary property, so unflagged files take
		// the text path. The text path casts to Shareable, so the shareable must be that concrete
		// type.
		IContentProperties properties = null;
		
		// the sub monitor to work from
		final SubMonitor submon = SubMonitor.convert(monitor, 3);

		// get the default parent content properties first
		properties = parentExaminer.examine(shareable, submon.newChild(1));

		// determine whether the artifact is flagged as binary
		boolean isBinaryCode = Boolean.valueOf((String)shareable.getMetadataProperties(submon.newChild(1)).getCurrentProperties().get("isBinary")); //$NON-NLS-1$
		
		// if the isBinary property of the file is true, then we return a binary content properties instance 
		if ( isBinaryCode ) {
			// Binary artifacts get an empty encoding, an unknown MIME type and no line delimiter,
			// so no character conversion is implied. The parent result computed above is
			// discarded.
			return new ContentProperties("", "application/unknown",  FileLineDelimiter.LINE_DELIMITER_NONE); //$NON-NLS-1$     //$NON-NLS-2$       //$NON-NLS-3$
		} else {

			// retrieve the encoding being associated to the file item content in SCM
			String encoding = retrieveServerEncoding(((Shareable)shareable).getFileItemInfo(submon.newChild(1)));

			// finish preparing the properties
			return new ContentProperties(encoding, 
					properties.getMimeType(), 
					properties.getLineDelimiter(),
					properties.getContentTypeForMerge(),					 
					properties.isText());
		}
	}

	/**
	 * Returns the server encoding from the file item 
	 * supplied.
	 * 
	 * @param item Item to lookup and return the 
	 * encoding of.
	 * 
	 * @return String representing the encoding of 
	 * the file supplied.
	 * 
	 * @throws FileSystemException Thrown in the 
	 * event the server encoding cannot be 
	 * retrieved.
	 */
	private String retrieveServerEncoding(FileItemInfo item) throws FileSystemException {
		// A null item leaves enc null, which then falls through to the default.
		String enc = null;
		if (item != null) {
			enc = item.getStoredEncoding();
		}

		// if no encoding could be retrieved assume 
		// the default.
		if (enc == null || enc.trim().length()<1) {
			// Example: a stored encoding of "  " trims to length 0, so UTF-8 is returned.
			enc = DEFAULT_SCM_ENCODING;
		}

		return enc;
	}

	/**
	 * Retrieves the properties of the content stored in the SCM repository.
	 * 
	 * @param shareable
	 * The shareable whose content in the SCM repository will be examined.
	 * 
	 * @param monitor
	 * The monitor to report progress to.
	 * 
	 * @return The properties of the content stored in the SCM repository.
	 * 
	 * @exception FileSystemException
	 * If something goes wrong during the examination.
	 */
	public IContentProperties findStoredProperties( IShareable shareable,
			IProgressMonitor monitor) throws FileSystemException {
		
		// determine whether the artifact is flagged as binary
		boolean isBinaryCode = Boolean.valueOf((String)shareable.getMetadataProperties(new NullProgressMonitor()).getCurrentProperties().get("isBinary")); //$NON-NLS-1$
		
		// if the isBinary property of the file is true, then we return a binary content properties instance 
		if ( isBinaryCode ) {
			// The binary check runs before the monitor is converted, so binary files report no
			// progress. The metadata lookup always uses its own null monitor.
			return new ContentProperties("", "application/unknown",  FileLineDelimiter.LINE_DELIMITER_NONE); //$NON-NLS-1$     //$NON-NLS-2$       //$NON-NLS-3$
		}
		
		// the monitor to update as part of this operation
		final SubMonitor submon = SubMonitor.convert(monitor, 100);
		
		// look up file item info on server and read properties
		FileItemInfo item = ((Shareable) shareable).getFileItemInfo(submon.newChild(25));
		// Defaults for when no file item info exists: unknown MIME type and no delimiter.
		// retrieveServerEncoding then supplies UTF-8.
		String mimeType = "application/unknown"; //$NON-NLS-1$
		FileLineDelimiter delim = FileLineDelimiter.LINE_DELIMITER_NONE;
		if (item != null) {
			mimeType = item.getContentType();
			delim = item.getLineDelimiter();
		}

		// return content properties
		return new ContentProperties(retrieveServerEncoding(item), mimeType,
				delim);
	}

	/**
	 * Retrieves the encoding of the shareable specified.
	 * 
	 * @param shareable
	 * The shareable whose encoding will be determined.
	 * 
	 * @param monitor
	 * The monitor to report progress to.
	 * 
	 * @return The encoding of the shareable.
	 * 
	 * @throws FileSystemException Thrown in the event the 
	 * encoding for the shareable cannot be found.
	 */
	public String getEncoding(IShareable shareable, IProgressMonitor monitor)
			throws FileSystemException {
		// Binary files yield the empty encoding, not UTF-8.
		return findStoredProperties(shareable, monitor).getEncoding();
	}
}
