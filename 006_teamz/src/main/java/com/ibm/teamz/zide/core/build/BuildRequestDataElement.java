package com.ibm.teamz.zide.core.build;

import java.io.Serializable;

/**
 * Data element to represent a build property name/value pair   
 */
 public class BuildRequestDataElement implements Serializable {

	/**
	 * Nothing is checked on set, so any field may hold null or an empty string.
	 */
	private String buildRequestProperty;
	private String buildRequestValue;
	private String buildRequestPropertyDescription;
	private String buildKind;
	
	/**
	 * Default constructor
	 * 
	 */
	public BuildRequestDataElement() {
		 // Every field starts as an empty string, so the getters on a default instance never
		 // return null.
		 buildRequestProperty = new String();
		 buildRequestValue = new String();
		 buildRequestPropertyDescription = new String();
		 buildKind = new String();
	}
	
	/**
	 *  Constructor 
	 *  
	 * @param propertyName The property name portion of the name/value build property
	 * @param propertyValue The value of the property
	 * @param propertyDescription  A description of the property
	 */
	@Deprecated
	public BuildRequestDataElement(String propertyName, String propertyValue, String propertyDescription) {
		
		// This constructor leaves buildKind null, while the default constructor sets it to an
		// empty string.
		this.buildRequestProperty = propertyName;
		this.buildRequestValue = propertyValue;
		this.buildRequestPropertyDescription = propertyDescription;
	}
	
	/**
	 *  Constructor
	 *  
	 * @param propertyName
	 * @param propertyValue
	 * @param propertyDescription
	 * @param propertyKind
	 */
	public BuildRequestDataElement(String propertyName, String propertyValue, String propertyDescription, String propertyKind) {
		
		this.buildRequestProperty = propertyName;
		this.buildRequestValue = propertyValue;
		this.buildRequestPropertyDescription = propertyDescription;
		this.buildKind = propertyKind;
	}
	
	/**
	 * @return the String value of the property name portion of this BuildRequestDataElement
	 */
	public String getBuildRequestProperty() {
		return buildRequestProperty;
	}

	/**
	 * @param buildRequestProperty the String value of a property  portion of the build request element name/value pair.
	 */
	public void setBuildRequestProperty(String buildRequestProperty) {
		this.buildRequestProperty = buildRequestProperty;
	}

	/**
	 * @return the String value of the value portion of the build request element.
	 */
	public String getBuildRequestValue() {
		return buildRequestValue;
	}

	/**
	 * @param buildRequestValue the String value of a value of the build request element name/value pair.
	 */
	public void setBuildRequestValue(String buildRequestValue) {
		this.buildRequestValue = buildRequestValue;
	}

	/**
	 * @return the String value of the property description portion of the build request element name/value pair.
	 */
	public String getBuildRequestPropertyDescription() {
		return buildRequestPropertyDescription;
	}

	/**
	 * @param buildRequestPropertyDescription the String value of the property description  portion of the build request element name/value pair.
	 */
	public void setBuildRequestPropertyDescription(
			String buildRequestPropertyDescription) {
		this.buildRequestPropertyDescription = buildRequestPropertyDescription;
	}
	
	/**
	 * Returns null for an instance built with the three-argument constructor and not given a kind
	 * afterwards.
	 */
	public String getBuildKind() {
		return buildKind;
	}

	public void setBuildKind(String buildKind) {
		this.buildKind = buildKind;
	}

}
