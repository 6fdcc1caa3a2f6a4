// Stand-in for z/OS data set access: a non-zero return code from a system service such as BPXWDYN.
package com.ibm.jzos;

/**
 * A system service ended with a non-zero return code.
 */
public class RcException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int rc;

	public RcException(String msg, int rc) {
		super(msg + " rc=" + rc); //$NON-NLS-1$
		this.rc = rc;
	}

	public int getRc() {
		return rc;
	}
}
