// Stand-in for the JFS application library: an HTTP failure with its status.
package com.ibm.team.jfs.app.http;

public class JfsHttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int status;

	public JfsHttpException(int status, String message) {
		super(message);
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
