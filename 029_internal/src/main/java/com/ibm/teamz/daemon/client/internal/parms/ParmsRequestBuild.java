package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Parameters for requesting a build.
 */
public class ParmsRequestBuild extends BaseParms {

	
	/**
	 * The build definition UUID
	 */
	public String buildDefnUUID;
	
	/**
	 * Optional workspace UUID for the daemon to use if needed
	 */
	public String workspaceUUID;
	
	/**
	 * overrides properties
	 */
	public ParmProperty[] properties;

    /**
     * Constructor for error handling
     */
    public ParmsRequestBuild() {}
	
	
		
	/**
	 * <code><b>full constructor</b></code>
	 * @param clientKey
	 * @param buildDefnUUID
	 * @param workspaceUUID
	 * @param properties
	 */
	public ParmsRequestBuild(String clientKey, String buildDefnUUID, String workspaceUUID, ParmProperty[] properties) {
		super(clientKey);
		this.buildDefnUUID = buildDefnUUID;
		// The properties array is stored as given, not copied.
		this.properties = properties;
		this.workspaceUUID = workspaceUUID;
	}

	/**
	 * Performs no checks. Null properties or workspaceUUID go through.
	 */
	@Override
	public void validate(String requestName, Object... path) {
	}

}
