/*
 * Carries a flow type and a pattern with the client key.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetFlows extends BaseParms {
	
	/**
	 * Candidate values for type, which the constructor stores exactly as given.
	 */
	public static final String STREAM = "STREAM";
	public static final String WORKSPACE = "WORKSPACE";
	public static final String BOTH = "BOTH";
	public String type;
	
	public String pattern;

	public ParmsGetFlows() {
	}

	public ParmsGetFlows(String clientKey, String type, String pattern) {
		super(clientKey);
		this.type = type;
		this.pattern = pattern;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

}
