// Stand-in for the z/OS IDE platform: a file operation cannot be checked.
package com.ibm.ftt.resources.core.filevalidator;

public class InvalidOperationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidOperationException(String message) {
		super(message);
	}
}
