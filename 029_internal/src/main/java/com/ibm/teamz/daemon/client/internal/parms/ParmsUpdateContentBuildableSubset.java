package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Update the content of a build subset configuration
 *
 */
public class ParmsUpdateContentBuildableSubset extends BaseParms {

	/**
	 * The subset name
	 */
	public String subsetName;
	
	/**
	 * The build definition UUID
	 */
	public String buildDefnUUID;
	
	  /**
	   * A list of file UUIDs to assign to the buildable subset
	   */
	  public String[] fileUUIDs;
	  
	  
	  /**
	   * This is a boolean flag which should indicate if the buildable subset is always selected for the build or not.
	   */
	  public Boolean alwaysBuild;
	    
	
	/**
	 * Constructor for error handling
	 */
	public ParmsUpdateContentBuildableSubset()
	{
	}
	
	/**
	 * Constructor without file UUIDs
	 */
	public ParmsUpdateContentBuildableSubset(String clientKey, String subsetName, String buildDefnUUID)
	{
		// fileUUIDs and alwaysBuild stay null in this form.
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
	}
	
	/**
	 * Constructor with file UUIDs
	 */
	public ParmsUpdateContentBuildableSubset(String clientKey, String subsetName, String buildDefnUUID, String[] fileUUIDs)
	{
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
		this.fileUUIDs = fileUUIDs;
	}
	
	/**
	 * Constructor with file UUIDs and the always build flag
	 */
	public ParmsUpdateContentBuildableSubset(String clientKey, String subsetName, String buildDefnUUID, String[] fileUUIDs, boolean isAlwaysBuild)
	{
		// The primitive isAlwaysBuild is boxed, so only this constructor sets alwaysBuild to a
		// non-null value.
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
		this.fileUUIDs = fileUUIDs;
		this.alwaysBuild = isAlwaysBuild;
	}


	/**
	 * Performs no checks. A null alwaysBuild is not defaulted.
	 */
	@Override
	public void validate(String requestName, Object... path)
	{
	}

}
