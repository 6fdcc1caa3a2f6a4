/*
 * Holds one repository workspace UUID, set through its public field.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetConflicts extends BaseParms {
	public String rwsUUID;

	@Override
	public void validate(String requestName, Object... path) {
	}
}
