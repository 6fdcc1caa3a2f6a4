/*
 * Adds a pattern to the repository workspace and component UUIDs of ParmsGetZComponentProject,
 * which are set through that class's constructor.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetZArtefacts extends ParmsGetZComponentProject {

	public String pattern;

	public ParmsGetZArtefacts() {
		super();
	}

	public ParmsGetZArtefacts(String clientKey, String rwsUUID, String compUUID, String pattern) {
		super(clientKey, rwsUUID, compUUID);
		this.pattern = pattern;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

	
}
