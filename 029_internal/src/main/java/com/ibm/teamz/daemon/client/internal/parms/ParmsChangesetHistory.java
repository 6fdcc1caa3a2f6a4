/*
 * Carries only the inherited key and pass ticket.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsChangesetHistory extends BaseParms {

	public void validate(String message, Object... context) {
		
	}
}
