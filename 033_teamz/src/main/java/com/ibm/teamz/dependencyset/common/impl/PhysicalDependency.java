/*
 * Build file usable as a physical dependency; one constructor fills eleven values through
 * inherited setters, the other leaves BuildFile's defaults.
 */
package com.ibm.teamz.dependencyset.common.impl;

import com.ibm.teamz.buildmap.common.impl.BuildFile;
import com.ibm.teamz.dependencyset.common.IPhysicalDependency;

public class PhysicalDependency extends BuildFile implements IPhysicalDependency {

	/**
	 * Each argument goes to its matching setter in order; dsdUUID and dsdStateUUID become the data
	 * set definition identifiers.
	 */
	public PhysicalDependency(String memberName, String type, String fileUUID, String fileStateUUID,
			String dataSetName, String projectName, String componentName, String pathName, long timestamp, String dsdUUID, String dsdStateUUID) {
				
		super();
		this.setMemberName(memberName);
		this.setType(type);
		this.setFileUUID(fileUUID);
		this.setFileStateUUID(fileStateUUID);
		this.setDataSetName(dataSetName);
		this.setProjectName(projectName);
		this.setComponentName(componentName);
		this.setPathName(pathName);
		this.setTimestamp(timestamp);
		this.setDataSetDefinitionUUID(dsdUUID);
		this.setDataSetDefinitionStateUUID(dsdStateUUID);
	}

	public PhysicalDependency() {
		super();
	}
	
}
