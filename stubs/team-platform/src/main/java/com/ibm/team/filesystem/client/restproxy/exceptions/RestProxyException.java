// Stand-in for the team platform: a request to the local daemon failed.
package com.ibm.team.filesystem.client.restproxy.exceptions;

public class RestProxyException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RestProxyException(String message) {
		super(message);
	}
}
