/*
 * Carries a client key, a pattern and an onlyDepBuild flag.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetBuildDefinitions extends BaseParms {

	public String pattern;
	public Boolean onlyDepBuild;

	public ParmsGetBuildDefinitions() {
	}

	public ParmsGetBuildDefinitions(String clientKey, String pattern) {
		this.clientKey = clientKey;
		this.pattern = pattern;
		// The two-argument form defaults the flag to false, while the no-argument form leaves it
		// null until assigned.
		this.onlyDepBuild = false;
	}
	
	public ParmsGetBuildDefinitions(String clientKey, String pattern, Boolean onlyDepBuild) {
		this.clientKey = clientKey;
		this.pattern = pattern;
		this.onlyDepBuild = onlyDepBuild;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

}
