// Stand-in for the team platform: a file whose content is not valid in its encoding, met by a check-in or share.
package com.ibm.team.filesystem.client.internal.operations;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.operations.IEncodingUploadFailure;

final class EncodingUploadFailure implements IEncodingUploadFailure {

	private final IShareable shareable;

	private final String encoding;

	private final String originalEncoding;

	private final boolean unknown;

	private final IStatus status;

	private boolean skip;

	private String alternative;

	EncodingUploadFailure(IShareable shareable, String encoding, String originalEncoding, boolean unknown, String message) {
		this.shareable = shareable;
		this.encoding = encoding;
		this.originalEncoding = originalEncoding;
		this.unknown = unknown;
		this.status = new Status(IStatus.ERROR, "com.ibm.team.filesystem.client", message); //$NON-NLS-1$
	}

	public IShareable getShareable() {
		return shareable;
	}

	public IStatus getStatus() {
		return status;
	}

	public String getEncoding() {
		return encoding;
	}

	public String getOriginalEncoding() {
		return originalEncoding;
	}

	public boolean isUnknownEncoding() {
		return unknown;
	}

	public boolean isMalformedContent() {
		return !unknown;
	}

	/** Check-ins here are not atomic: a failed file can be left out. */
	public boolean isAtomicCommit() {
		return false;
	}

	public void setSkipFailure(boolean skip) {
		this.skip = skip;
	}

	public boolean isSkipFailure() {
		return skip;
	}

	public void setAlternativeEncoding(String encoding) {
		this.alternative = encoding;
	}

	public String getAlternativeEncoding() {
		return alternative;
	}
}
