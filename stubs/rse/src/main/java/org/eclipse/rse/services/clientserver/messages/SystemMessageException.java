// Stand-in for the remote-system framework: a failure reported by a remote service.
package org.eclipse.rse.services.clientserver.messages;

public class SystemMessageException extends Exception {

	private static final long serialVersionUID = 1L;

	public SystemMessageException(String message) {
		super(message);
	}

	public SystemMessageException(String message, Throwable cause) {
		super(message, cause);
	}
}
