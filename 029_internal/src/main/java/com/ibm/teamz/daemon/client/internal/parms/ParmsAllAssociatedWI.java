/*
 * Carries a client key and a single change-set ID; validate places no constraints on either.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsAllAssociatedWI extends BaseParms {
	public String changesetID;
	
	public ParmsAllAssociatedWI(String clientKey, String changesetID) {
		super(clientKey);
		this.changesetID = changesetID;
	}

	public ParmsAllAssociatedWI() {
		super();
	}

	@Override
	public void validate(String message, Object... context) {
		
	}

}
