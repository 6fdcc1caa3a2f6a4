package com.ibm.teamz.daemon.client.internal.parms;

import com.ibm.team.filesystem.client.internal.rest.IValidatingParameterWrapper;

/**
 * Test POJO
 */
public class ParmsTest implements IValidatingParameterWrapper {
	
	/**
	 * Simple field test
	 */
	public String parm;
	
	/**
	 * 
	 * Constructor for errors
	 */
	public ParmsTest() {}
	
	/**
	 * Full test parameter constructor
	 * @param parm
	 */
	public ParmsTest(String parm) {
		// Implements the interface directly rather than extending BaseParms, so there is no
		// clientKey.
		this.parm = parm;
	}

	@Override
	public void validate(String requestName, Object... path) {}

}
