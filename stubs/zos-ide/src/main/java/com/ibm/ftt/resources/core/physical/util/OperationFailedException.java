// Stand-in for the z/OS IDE platform: an operation on a remote resource failed.
package com.ibm.ftt.resources.core.physical.util;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class OperationFailedException extends CoreException {

	private static final long serialVersionUID = 1L;

	public OperationFailedException(String message, String pluginId, int code) {
		super(new Status(IStatus.ERROR, pluginId, code, message, null));
	}

	public OperationFailedException(String message, String pluginId, int code, Throwable cause) {
		super(new Status(IStatus.ERROR, pluginId, code, message, cause));
	}

	/** The exception this one wraps, or this one when it wraps none. */
	public Throwable getWrappedThrowable() {
		Throwable cause = getStatus().getException();
		return cause != null ? cause : this;
	}
}
