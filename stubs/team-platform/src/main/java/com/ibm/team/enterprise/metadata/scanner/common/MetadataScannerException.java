// Stand-in for the team platform's metadata scanning framework: a failure while a file is scanned.
package com.ibm.team.enterprise.metadata.scanner.common;

public class MetadataScannerException extends Exception {

	private static final long serialVersionUID = 1L;

	public MetadataScannerException(String message) {
		super(message);
	}

	public MetadataScannerException(String message, Throwable cause) {
		super(message, cause);
	}
}
