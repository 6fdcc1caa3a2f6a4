/*
 * Names a build definition and a build result by UUID; ParmsGetPropertiesVisibilities extends it
 * and reuses the three-argument constructor.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetBuildProperties extends BaseParms {
	public String buildDefnUUID;
	public String buildResultUUID;

	public ParmsGetBuildProperties() {
		super();
	}

	public ParmsGetBuildProperties(String clientKey, String buildDefnUUID, String buildResultUUID) {
		super(clientKey);
		this.buildDefnUUID = buildDefnUUID;
		this.buildResultUUID = buildResultUUID;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
