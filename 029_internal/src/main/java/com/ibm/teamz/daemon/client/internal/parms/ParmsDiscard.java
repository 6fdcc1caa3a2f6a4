/*
 * Holds change set IDs and a workspace UUID, set through its public fields.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsDiscard extends BaseParms {
	public String[] changesetID;
	public String wsUUID;

	@Override
	public void validate(String requestName, Object... path) {
	}
}
