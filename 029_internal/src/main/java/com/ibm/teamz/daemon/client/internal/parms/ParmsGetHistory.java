/*
 * Carries a client key and a full member name for a history request.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetHistory extends BaseParms {
	public String fullMemberName;
	
	public ParmsGetHistory(String clientKey, String fullMemberName) {
		super(clientKey);
		this.fullMemberName = fullMemberName;
	}

	public ParmsGetHistory() {
		super();
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

}
