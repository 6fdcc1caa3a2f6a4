// Stand-in for the team platform: a file whose content cannot be read in its encoding for check-in.
package com.ibm.team.filesystem.client.operations;

import org.eclipse.core.runtime.IStatus;

import com.ibm.team.filesystem.client.IShareable;

public interface IEncodingUploadFailure {

	IShareable getShareable();

	IStatus getStatus();

	/** The encoding the file was read in. */
	String getEncoding();

	/** The encoding the file had when it was loaded. */
	String getOriginalEncoding();

	/** True when the encoding is not known to Java. */
	boolean isUnknownEncoding();

	/** True when the content is not valid in the encoding. */
	boolean isMalformedContent();

	/** True when the whole check-in fails with this file. */
	boolean isAtomicCommit();

	/** Leaves the file out of the check-in instead of failing. */
	void setSkipFailure(boolean skip);

	boolean isSkipFailure();

	/** Checks the file in read in this encoding instead. */
	void setAlternativeEncoding(String encoding);

	/** The encoding set by setAlternativeEncoding, or null. */
	String getAlternativeEncoding();
}
