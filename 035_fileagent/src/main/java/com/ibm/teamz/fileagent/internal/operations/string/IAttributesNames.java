package com.ibm.teamz.fileagent.internal.operations.string;

/**
 * FileAgent string attribute names
 */
public interface IAttributesNames {
	
	/**
	 * Repository Address Attribute Name
	 */
	public static final String REPOSITORY_ADDRESS = "repositoryAddress"; //$NON-NLS-1$

	/**
	 * UserId Attribute Name
	 */
	public static final String USER_ID = "userId"; //$NON-NLS-1$

	/**
	 * Password Attribute Name
	 */
	public static final String PASSWORD = "password"; //$NON-NLS-1$

	public static final String VERBOSE = "verbose"; //$NON-NLS-1$

	/**
	 * Inserted into the required-attribute message when the HFS destination is missing.
	 */
	public static final String HFSDESTINATION = "HFSdestination"; //$NON-NLS-1$

	public static final String HLQDESTINATION = "HLQdestination"; //$NON-NLS-1$
	
	public static final String LIST_OF_OUT_ARTIFCTS = "listOfOutArtifacts"; //$NON-NLS-1$
}
