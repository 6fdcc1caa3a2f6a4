// Stand-in for the team platform's UI: an operation that could not be done.
package com.ibm.team.repository.rcp.ui.operations;

import org.eclipse.core.runtime.IStatus;

public class OperationFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	private final IStatus fStatus;

	public OperationFailedException(IStatus status) {
		super(status.getMessage(), status.getException());
		fStatus = status;
	}

	public IStatus getStatus() {
		return fStatus;
	}
}
