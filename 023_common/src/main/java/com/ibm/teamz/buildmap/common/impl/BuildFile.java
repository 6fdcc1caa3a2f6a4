/*
 * Holds one build artifact's location and identity as plain fields: data set and member, path,
 * project, component, type, timestamp, and file and data set definition UUIDs with their state
 * UUIDs. equals compares a fixed subset of them, and clone copies every field into a new instance.
 */
package com.ibm.teamz.buildmap.common.impl;

import com.ibm.teamz.buildmap.common.IBuildFile;

public class BuildFile implements IBuildFile {

	/**
	 * Starting value of every String field but fDataSetDefinitionStateUUID, so a new BuildFile can
	 * be compared with equals before any setter runs.
	 */
	private static final String ZERO_LENGTH_STRING = "";

	private String fDataSetName = ZERO_LENGTH_STRING;
	private String fMemberName = ZERO_LENGTH_STRING;
	private String fPathName = ZERO_LENGTH_STRING;
	private String fProjectName = ZERO_LENGTH_STRING;
	private String fComponentName = ZERO_LENGTH_STRING;
	private long fTimestamp = 0;
	private String fType = ZERO_LENGTH_STRING;
	private String fFileUUID = ZERO_LENGTH_STRING;
	private String fFileStateUUID = ZERO_LENGTH_STRING;
	private String fDataSetDefinitionUUID = ZERO_LENGTH_STRING;
	/**
	 * Starts as null; equals never reads it and clone copies it as is.
	 */
	private String fDataSetDefinitionStateUUID;

	@Override
	public String getDataSetName() {
		return fDataSetName;
	}

	@Override
	public String getMemberName() {
		return fMemberName;
	}

	@Override
	public String getPathName() {
		return fPathName;
	}

	@Override
	public String getProjectName() {
		return fProjectName;
	}

	@Override
	public String getComponentName() {
		return fComponentName;
	}

	@Override
	public long getTimestamp() {
		return fTimestamp;
	}

	@Override
	public String getType() {
		return fType;
	}

	@Override
	public void setDataSetName(String dataSetName) {
		fDataSetName = dataSetName;
	}

	@Override
	public void setMemberName(String memberName) {
		fMemberName = memberName;
	}

	@Override
	public void setPathName(String pathName) {
		fPathName = pathName;
	}

	@Override
	public void setProjectName(String projectName) {
		fProjectName = projectName;
	}

	@Override
	public void setComponentName(String componentName) {
		fComponentName = componentName;
	}

	@Override
	public void setTimestamp(long timestamp) {
		fTimestamp = timestamp;
	}

	@Override
	public void setType(String type) {
		fType = type;
	}

	public String getFileUUID() {
		return fFileUUID;
	}

	public void setFileUUID(String fuuid) {
		fFileUUID = fuuid;
	}

	@Override
	public String getFileStateUUID() {
		return fFileStateUUID;
	}

	@Override
	public void setFileStateUUID(String fFileStateUUID) {
		this.fFileStateUUID = fFileStateUUID;
	}

	@Override
	public String getDataSetDefinitionUUID() {
		return fDataSetDefinitionUUID;
	}

	@Override
	public void setDataSetDefinitionUUID(String uuid) {
		fDataSetDefinitionUUID = uuid;
	}

	@Override
	public String getDataSetDefinitionStateUUID() {
		return fDataSetDefinitionStateUUID;
	}

	@Override
	public void setDataSetDefinitionStateUUID(String uuid) {
		fDataSetDefinitionStateUUID = uuid;
	}

	/**
	 * Ignores the file state UUID. This overloads rather than overrides Object.equals(Object), so
	 * hash-based collections do not call it.
	 */
	@Override
	public boolean equals(IBuildFile buildFile) {
		return equals(buildFile, false);
	}

	/**
	 * Compares member, data set, path, project, component, type and file UUID in that order,
	 * returning false at the first mismatch, then the file state UUID only if compareState is
	 * true. Timestamp and both data set definition UUIDs never count, so two files differing only
	 * in timestamp, say 5 versus 9, are equal. Each test calls equals on this object's field, so
	 * those fields must not be null, while a null from buildFile just yields false.
	 */
	@Override
	public boolean equals(IBuildFile buildFile, boolean compareState) {
		if (!fMemberName.equals(buildFile.getMemberName())) {
			return false;
		} else if (!fDataSetName.equals(buildFile.getDataSetName())) {
			return false;
		} else if (!fPathName.equals(buildFile.getPathName())) {
			return false;
		} else if (!fProjectName.equals(buildFile.getProjectName())) {
			return false;
		} else if (!fComponentName.equals(buildFile.getComponentName())) {
			return false;
		} else if (!fType.equals(buildFile.getType())) {
			return false;
		} else if (!fFileUUID.equals(buildFile.getFileUUID())) {
			return false;
		} else if (compareState && !fFileStateUUID.equals(buildFile.getFileStateUUID())) {
			return false;
		}

		return true;
	}

	@Override
	public IBuildFile clone() {
		// Fills a new instance through the setters; the shared String values are immutable, so
		// later edits to either object stay separate.
		BuildFile f = new BuildFile();
		f.setDataSetName(this.getDataSetName());
		f.setMemberName(this.getMemberName());
		f.setPathName(this.getPathName());
		f.setProjectName(this.getProjectName());
		f.setComponentName(this.getComponentName());
		f.setTimestamp(this.getTimestamp());
		f.setType(this.getType());
		f.setFileUUID(this.getFileUUID());
		f.setFileStateUUID(this.getFileStateUUID());
		f.setDataSetDefinitionUUID(this.getDataSetDefinitionUUID());
		f.setDataSetDefinitionStateUUID(this.getDataSetDefinitionStateUUID());

		return f;
	}
}
