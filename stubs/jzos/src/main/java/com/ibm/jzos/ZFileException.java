// Stand-in for z/OS data set access: the error a ZFile operation reports.
package com.ibm.jzos;

import java.io.IOException;

/**
 * A failed data set operation, naming the file it was done on.
 */
public class ZFileException extends IOException {

	private static final long serialVersionUID = 1L;

	public ZFileException(String fileName, String msg, int errno) {
		super(fileName == null ? msg : msg + " (" + fileName + ")"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
