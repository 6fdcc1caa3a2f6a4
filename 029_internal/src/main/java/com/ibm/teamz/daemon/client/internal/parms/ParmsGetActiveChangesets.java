/*
 * Carries a client key and an array of members for the active change set request; the array
 * reference is stored as given.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetActiveChangesets extends BaseParms {
	
	public String[] members;

	public ParmsGetActiveChangesets(String clientKey, String[] members) {
		super();
		this.clientKey = clientKey;
		this.members = members;
	}

	public ParmsGetActiveChangesets() {
		super();
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

}
