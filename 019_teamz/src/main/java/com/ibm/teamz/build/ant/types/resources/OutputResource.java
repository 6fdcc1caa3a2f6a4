/*
 * Plain holder of output data set fields: the getters and setters only store and return values.
 * There is no validation, and the fields have no link to the Ant resource name. Unset fields read
 * as null and the prefix flag reads as false.
 */
package com.ibm.teamz.build.ant.types.resources;

import org.apache.tools.ant.types.Resource;

/**
 * Describes a build output data set (optionally a member, or a name prefix)
 * together with its data set definition references.
 */
public class OutputResource extends Resource {

	private String dataSetName;
	private String memberName;
	private String dataSetDefinitionUUID;
	private String dataSetDefinitionStateUUID;
	/**
	 * Only stored here; no code in this class interprets the flag.
	 */
	private boolean prefix;
	
	/**
	 * These final accessors cannot be overridden by subclasses, unlike the uuid accessors.
	 */
	public final boolean isPrefix(){
		return prefix;
	}
	
	public final void setPrefix(boolean value){
		prefix = value;
	}
	
	public final String getDataSetName() {
		return dataSetName;
	}

	public final void setDataSetName(String dataSetName) {
		this.dataSetName = dataSetName;
	}

	public final String getMemberName() {
		return memberName;
	}

	public final void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getDataSetDefinitionUUID() {
		return dataSetDefinitionUUID;
	}

	public void setDataSetDefinitionUUID(String dataSetDefinitionUUID) {
		this.dataSetDefinitionUUID = dataSetDefinitionUUID;
	}

	public String getDataSetDefinitionStateUUID() {
		return dataSetDefinitionStateUUID;
	}

	public void setDataSetDefinitionStateUUID(String dataSetDefinitionStateUUID) {
		this.dataSetDefinitionStateUUID = dataSetDefinitionStateUUID;
	}

}
