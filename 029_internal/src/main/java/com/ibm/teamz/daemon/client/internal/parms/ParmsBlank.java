/*
 * Carries only the base key and pass ticket, for calls that need no other parameters.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsBlank extends BaseParms {

	public ParmsBlank() {
		super();
	}

	public ParmsBlank(String clientKey) {
		super(clientKey);
	}

	public ParmsBlank(String clientKey, String passTicket) {
		super(clientKey, passTicket);
	}

	public void validate(String message, Object... context) {}
}
