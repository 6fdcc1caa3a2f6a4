/*
 * Carries a repository workspace UUID and an optional fromBuild flag with the client key.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetComponents extends BaseParms {
	public String rwsUUID;
	/**
	 * A Boolean so it can stay null: the two-argument constructor never sets it, and the
	 * three-argument one boxes its primitive argument.
	 */
	public Boolean fromBuild;
	
	public ParmsGetComponents() {
		super();
	}

	public ParmsGetComponents(String clientKey, String rwsUUID) {
		super(clientKey);
		this.rwsUUID = rwsUUID;
	}

	public ParmsGetComponents(String clientKey, String rwsUUID, boolean fromBuild) {
		super(clientKey);
		this.rwsUUID = rwsUUID;
		this.fromBuild = fromBuild;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

}
