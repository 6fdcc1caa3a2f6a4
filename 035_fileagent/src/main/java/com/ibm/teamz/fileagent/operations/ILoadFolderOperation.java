package com.ibm.teamz.fileagent.operations;

/**
 * An empty folderRelativePath selects the root folder. isBinaryFolder is passed as a String, not a
 * boolean.
 */
public interface ILoadFolderOperation extends ILoadOperation {
	/**
	 * Request the File Agent to load the specified folder.
	 * @param localFolderPath  this is relative to the locally mapped path that has been provided
	 * @param folderRelativePath this is relative to the root folder i.e. "" is the root folder
	 * @param nodeProperty this is the workspace node's property, if any
	 */
	public void requestToLoadFolder(String localFolderPath, String folderRelativePath, String nodeProperty, String isBinaryFolder);
}
