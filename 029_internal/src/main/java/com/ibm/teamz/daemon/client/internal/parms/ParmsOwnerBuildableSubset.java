package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Get a list of owner included in a build subset configuration
 *
 */
public class ParmsOwnerBuildableSubset extends BaseParms {

	/**
	 * Id of owner
	 */
	public String ownerID;
	/**
	 * The subset name
	 */
	public String subsetName;
	
	/**
	 * The build definition UUID
	 */
	public String buildDefnUUID;
	
	/**
	 * Constructor for error handling
	 */
	public ParmsOwnerBuildableSubset()
	{
	}
	
	/**
	 * Constructor without an owner
	 */
	public ParmsOwnerBuildableSubset(String clientKey, String subsetName, String buildDefnUUID)
	{
		// ownerID is left null in this form.
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
	}
	
	/**
	 * Constructor with an owner
	 */
	public ParmsOwnerBuildableSubset(String clientKey, String subsetName, String buildDefnUUID, String ownerID)
	{
		// Same as the three-argument constructor, plus ownerID.
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
		this.ownerID = ownerID;
	}


	/**
	 * Performs no checks, so a null ownerID goes through.
	 */
	@Override
	public void validate(String requestName, Object... path)
	{
	}

}
