// Stand-in for the team platform: Eclipse project metadata of loaded content that cannot be read.
package com.ibm.team.filesystem.client;

public class EclipseReadException extends FileSystemException {

	private static final long serialVersionUID = 1L;

	public EclipseReadException(String message) {
		super(message);
	}

	public EclipseReadException(String message, Throwable cause) {
		super(message, cause);
	}
}
