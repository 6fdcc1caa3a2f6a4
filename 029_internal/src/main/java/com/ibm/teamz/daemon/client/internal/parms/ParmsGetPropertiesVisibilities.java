/*
 * Adds a personnalVisibility flag to the build definition and build result UUIDs of
 * ParmsGetBuildProperties, whose constructor sets the first three values.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetPropertiesVisibilities extends ParmsGetBuildProperties {

	public Boolean personnalVisibility;

	public ParmsGetPropertiesVisibilities() {
		super();
	}

	public ParmsGetPropertiesVisibilities(String clientKey, String buildDefnUUID, String buildResultUUID, Boolean personnalVisibility) {
		super(clientKey, buildDefnUUID, buildResultUUID);
		this.personnalVisibility = personnalVisibility;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
