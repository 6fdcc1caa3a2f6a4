/*
 * Holds the shared state of a component item: the constructor only stores the component name, path
 * and data set definition IDs, while subclasses fill the project and folder names from the path in
 * initialize and supply getZFolderPath.
 */
package com.ibm.teamz.fileagent.internal.jazzscm;

import com.ibm.team.filesystem.cli.core.util.StringUtil;

public abstract class ZItem implements ResourceConstants {
	
	protected String fComponentName;
	protected String fPath;
	protected String fDataSetDefinitionID;
	protected String fDataSetDefinitionStateID;
	protected String fZComponentProjectName;
	protected String fZFolderName;
	
	/**
	 * Constructor.
	 * 
	 * @param componentName
	 * @param folderPath
	 * @param dataSetDefinitionID
	 * @param dataSetDefinitionStateID
	 */
	public ZItem(String componentName, String folderPath, String dataSetDefinitionID, String dataSetDefinitionStateID) {
		fComponentName = componentName;
		fPath = folderPath;
		fDataSetDefinitionID = dataSetDefinitionID;
		fDataSetDefinitionStateID = dataSetDefinitionStateID;
	}
	
	/**
	 * True only when both the component name and the path are non-null and non-empty; the data set
	 * definition IDs are not checked.
	 */
	protected boolean isValid() {
		if (fComponentName != null && fComponentName.length() != 0 && fPath != null && fPath.length() != 0) {
			return true;
		}
		return false;
	}

	public String getComponentName() {
		return fComponentName;
	}
	

	public String getPath() {
		return fPath;
	}

	/**
	 * Splitting of fPath, including any escaped separators, is done by StringUtil.splitEscapedPath
	 * on each call.
	 */
	public String[] getArrayPath() {
		return StringUtil.splitEscapedPath(fPath);
	}

	public String getDataSetDefinitionID() {
		return fDataSetDefinitionID;
	}


	public String getDataSetDefinitionStateID() {
		return fDataSetDefinitionStateID;
	}

	public String getZFolderName() {
		return fZFolderName;
	}
	

	public String getZComponentProjectName() {
		return fZComponentProjectName;
	}

	
	protected abstract void initialize();
	
	public abstract String getZFolderPath();

}
