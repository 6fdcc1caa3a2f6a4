/*
 * Checked exception that wraps a cause, with or without a message string.
 */
package com.ibm.teamz.build.ant.zos.exceptions;

public class JzosException extends Exception {

	private static final long serialVersionUID = 110097996422651266L;

	public JzosException(Throwable t) {
		super(t);
	}

	public JzosException(String s, Throwable e) {
		super(s, e);
	}
}
