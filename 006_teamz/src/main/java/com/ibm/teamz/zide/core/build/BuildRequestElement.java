package com.ibm.teamz.zide.core.build;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data element to represent a build request as represented to the build system   
 */
public class BuildRequestElement implements Serializable {

	/**
	 * The UUID and property list start non-null, but targetzOSSystems stays null until
	 * setTargetzOSSystem is called.
	 */
	private String buildDefinitionUUID = new String(); 
	private String[] targetzOSSystems;
	private List<BuildRequestDataElement> buildProperties = new ArrayList<BuildRequestDataElement>();
	
	/**
	 * Default constructor
	 */
	public BuildRequestElement() {}
	
	/**
	 * @return the String uuid of the build definition
	 */
	public String getBuildDefinitionUUID() {
		return buildDefinitionUUID;
	}
	
	/**
	 * @param buildDefinitionUUID the String uuid of the build definition
	 */ 
	public void setBuildDefinitionUUID(String buildDefinitionUUID) {
		this.buildDefinitionUUID = buildDefinitionUUID;
	}
	
	/** 
	 * @return  the List of BuildRequestDataElement's that represent the properties specified by the user for this build
	 */
	public List<BuildRequestDataElement> getBuildProperties() {
		// Returns the stored list itself, so a caller that adds to it changes this request
		// directly.
		return buildProperties;
	}

	/**
	 * @param buildProperties the List of BuildRequestDataElement's that represent the properties specified 
	 * by the user for this build
	 */
	public void setBuildProperties(
			List<BuildRequestDataElement> buildProperties) {
		this.buildProperties = buildProperties;
	}
	
	/**
	 *  @return the String[] tzOSSystems
	 */
	public String[] getTargetzOSSystem() {
		return targetzOSSystems;
	}
	
	/**
	 * @param targetzOSSystem
	 */
	public void setTargetzOSSystem(String[] targetzOSSystem) {
		
		// Stores the caller's array reference, so later changes to that array show through the
		// getter.
		this.targetzOSSystems = targetzOSSystem;
	}
}
