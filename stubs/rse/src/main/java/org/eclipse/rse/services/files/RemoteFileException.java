// Stand-in for the remote-system framework: a failure transferring a remote file.
package org.eclipse.rse.services.files;

import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public class RemoteFileException extends SystemMessageException {

	private static final long serialVersionUID = 1L;

	public RemoteFileException(String message) {
		super(message);
	}

	public RemoteFileException(String message, Throwable cause) {
		super(message, cause);
	}
}
