/*
 * Checked exception for zComponent operations, carrying a message, a wrapped cause, or both, and
 * through one constructor an Eclipse IStatus.
 */
package com.ibm.teamz.zcomponent;

import org.eclipse.core.runtime.IStatus;

/**
 * The wrapper exception for the checked error
 */
public class ZComponentException extends Exception {
	
	private static final long serialVersionUID = 1L;
	private IStatus status;

	public ZComponentException(String detailMessage) {
		super(detailMessage);
	}
	
	public ZComponentException(String detailMessage, IStatus status) {
		super(detailMessage);
		this.status = status;
	}

	public ZComponentException(Throwable throwable) {
		super(throwable);
	}

	public ZComponentException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	/**
	 * Returns null unless the (String, IStatus) constructor was used.
	 */
	public IStatus status() {
		return status;
	}

}
