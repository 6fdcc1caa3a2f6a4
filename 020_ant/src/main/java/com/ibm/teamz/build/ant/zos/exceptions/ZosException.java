package com.ibm.teamz.build.ant.zos.exceptions;

/**
 * A problem while working with z/OS data sets or services, usually wrapping the JZOS exception
 * that reported it.
 */
public class ZosException extends Exception {

	private static final long serialVersionUID = -3551318497006512379L;

	public ZosException() {
		super();
	}

	public ZosException(Throwable t) {
		super(t);
	}
}
