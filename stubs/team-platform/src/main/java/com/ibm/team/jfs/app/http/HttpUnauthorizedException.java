// Stand-in for the JFS application library: the server answered 401.
package com.ibm.team.jfs.app.http;

public class HttpUnauthorizedException extends JfsHttpException {

	private static final long serialVersionUID = 1L;

	public HttpUnauthorizedException() {
		super(401, "Unauthorized"); //$NON-NLS-1$
	}
}
