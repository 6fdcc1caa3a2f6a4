/*
 * Carries a client key and one dataset name for the matching request.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetMatchingDSDefs extends BaseParms {
	
	public String dsName;

	public ParmsGetMatchingDSDefs() {
		super();
	}

	public ParmsGetMatchingDSDefs(String clientKey, String dsName) {
		super(clientKey);
		this.dsName = dsName;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

}
