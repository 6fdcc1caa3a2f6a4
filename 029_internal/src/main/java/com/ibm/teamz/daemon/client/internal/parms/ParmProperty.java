/*
 * Name and value pair, used in arrays such as ParmsChangeProperties.properties. It has no client
 * key, and its validate accepts any values, including nulls.
 */
package com.ibm.teamz.daemon.client.internal.parms;

import com.ibm.team.filesystem.client.internal.rest.IValidatingParameterWrapper;

public class ParmProperty implements IValidatingParameterWrapper {
	
	public String name;
	public String value;
	
	public ParmProperty() {}
	
	public ParmProperty(String name, String value) {
		super();
		this.name = name;
		this.value = value;
	}
	@Override
	public void validate(String errorMessagePrefix, Object... context) {
		// NOOP
		
	}
}
