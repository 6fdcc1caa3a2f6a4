/*
 * Parameters for setting properties on a member, with a flag for binary content. validate accepts
 * any values.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsChangeProperties extends BaseParms {
	
	public String member;
	public Boolean binary;
	public ParmProperty[] properties;
	
	/**
	 * With this constructor binary stays null unless it is set later, unlike the three-argument
	 * form, which forces it to false.
	 */
	public ParmsChangeProperties() {
		super();
	}
	
	/**
	 * binary defaults to false
	 */
	public ParmsChangeProperties(String clientKey, String member, ParmProperty[] properties) {
		super();
		this.clientKey = clientKey;
		this.member = member;
		this.properties = properties;
		this.binary = false;
	}

	public ParmsChangeProperties(String clientKey, String member,
			Boolean binary, ParmProperty[] properties) {
		super();
		this.clientKey = clientKey;
		this.member = member;
		this.properties = properties;
		this.binary = binary;
	}
	
	public void validate(String message, Object... context) {
		
	}
}
