// Stand-in for the team platform: a zComponent project, folder or file cannot be made.
package com.ibm.team.enterprise.common.common;

public class ZComponentException extends Exception {

	private static final long serialVersionUID = 1L;

	public ZComponentException(String message) {
		super(message);
	}

	private org.eclipse.core.runtime.IStatus status;

	/** With the status that refused the name. */
	public ZComponentException(String message, org.eclipse.core.runtime.IStatus status) {
		super(message);
		this.status = status;
	}

	public org.eclipse.core.runtime.IStatus getStatus() {
		return status;
	}

	public ZComponentException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
