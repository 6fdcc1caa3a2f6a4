/*
 * Carries a repository workspace UUID and a component UUID with the client key; ParmsGetZArtefacts
 * extends it with a pattern.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetZComponentProject extends BaseParms {

	public String rwsUUID;
	public String compUUID;	
	
	public ParmsGetZComponentProject() {
		super();
	}

	public ParmsGetZComponentProject(String clientKey, String rwsUUID, String compUUID) {
		super(clientKey);
		this.rwsUUID = rwsUUID;
		this.compUUID = compUUID;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}


}
