package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Parameters for setting the daemon client project area
 */
public class ParmsSetProjectArea extends BaseParms {
	
	/**
	 * Left null by the no-argument constructor.
	 */
	public String projectAreaUUID;

	
	/**
	 * Constructor for error handling
	 */
	public ParmsSetProjectArea() {}

	
	/**
	 * 
	 * @param clientKey
	 * @param projectAreaUUID
	 */
	public ParmsSetProjectArea(String clientKey, String projectAreaUUID) {
		super(clientKey);
		this.projectAreaUUID = projectAreaUUID;
	}
	
	/**
	 * Performs no checks.
	 */
	@Override
	public void validate(String requestName, Object... path)
	{
	}


}
