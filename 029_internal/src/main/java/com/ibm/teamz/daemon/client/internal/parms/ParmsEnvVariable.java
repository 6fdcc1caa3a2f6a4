/*
 * Names one environment variable for a request, together with the client key passed to the base
 * constructor.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsEnvVariable extends BaseParms {
	
	public String name;
	
	public ParmsEnvVariable() {
		super();
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

	public ParmsEnvVariable(String clientKey, String name) {
		super(clientKey);
		this.name = name;
	}
}
