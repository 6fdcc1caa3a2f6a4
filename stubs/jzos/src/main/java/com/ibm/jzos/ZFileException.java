// Stand-in for z/OS data set access: the error a ZFile operation reports.
package com.ibm.jzos;

import java.io.IOException;

/**
 * A failed data set operation, naming the file it was done on.
 */
public class ZFileException extends IOException {

	private static final long serialVersionUID = 1L;

	private final int errno;

	public ZFileException(String fileName, String msg, int errno) {
		super(fileName == null ? msg : msg + " (" + fileName + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		this.errno = errno;
	}

	/** The error number of the failed call. */
	public int getErrorCode() {
		return errno;
	}

	/** Off z/OS no abend, allocation or feedback information exists: these answer 0. */
	public int getAbendCode() {
		return 0;
	}

	public int getAbendRc() {
		return 0;
	}

	public int getAllocSvc99Info() {
		return 0;
	}

	public int getAllocSvc99Error() {
		return 0;
	}

	public int getFeedbackFdbk() {
		return 0;
	}

	public int getFeedbackFtncd() {
		return 0;
	}

	public int getFeedbackRc() {
		return 0;
	}
}
