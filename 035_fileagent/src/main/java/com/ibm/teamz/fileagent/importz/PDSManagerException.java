/*
 * Checked exception for PDS manager failures, such as listDataSets rejecting criteria where "**"
 * is not preceded by a period.
 */
package com.ibm.teamz.fileagent.importz;

/**
 * Exception raised by the PDS manager.
 */
public class PDSManagerException extends Exception {
	private static final long serialVersionUID = -8247523660471894973L;

	public PDSManagerException() {
		super();
	}

	public PDSManagerException(String s) {
		super(s);
	}

	public PDSManagerException(String s, Throwable e) {
		super(s, e);
	}

	/**
	 * Wraps a cause, such as the FileSystemStatusException built from a MultiStatus of collected
	 * statuses.
	 */
	public PDSManagerException(Throwable e) {
		super(e);
	}
}
