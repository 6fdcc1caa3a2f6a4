/*
 * Adds a workspace UUID to the fields inherited from ParmsCreateRepositoryWorkspace.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsEditRepositoryWorkspace extends ParmsCreateRepositoryWorkspace {

	public String wsUUID;

	@Override
	public void validate(String requestName, Object... path) {
	}
	
}
