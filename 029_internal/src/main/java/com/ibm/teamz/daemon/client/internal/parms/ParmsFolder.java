/*
 * Wraps a folder path held as a string array; its single constructor requires that array, and
 * validate ignores its own varargs path argument.
 */
package com.ibm.teamz.daemon.client.internal.parms;

import com.ibm.team.filesystem.client.internal.rest.IValidatingParameterWrapper;

public class ParmsFolder implements IValidatingParameterWrapper {
	public String[] path;

	@Override
	public void validate(String requestName, Object... path) {
		//no-op
	}

	public ParmsFolder(String[] path) {
		super();
		this.path = path;
	}
	
}
