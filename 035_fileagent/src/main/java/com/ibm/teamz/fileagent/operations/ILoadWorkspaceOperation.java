package com.ibm.teamz.fileagent.operations;

/**
 * A load goes either to the z/OS agent matching an LPAR name, where a physical path can limit it
 * to a sub-tree, or to USS by folder and file name.
 */
public interface ILoadWorkspaceOperation extends ILoadOperation {

	/**
	 * Request the File Agent to load the specified workspace to the relevant zOS agent where the LPAR name matches the
	 * specified lparName.
	 * @param lparName the name of the LPAR
	 * @param loadTargetPhysicalPath relative to the workspace origin to what should be loaded (this enables a sub-tree to be loaded)
	 */
	public void requestToLoadWorkspace(String lparName, String loadTargetPhysicalPath);
	
	/**
	 * Request the File Agent to load files to USS.
	 * @param loadTargetPath: the folder path to what should be loaded.
	 * @param loadTargetFileName: the fileName to be loaded.
	 */
	public void requestToLoadWorkspaceForUSS(String loadTargetPath, String loadTargetFileName);
}
