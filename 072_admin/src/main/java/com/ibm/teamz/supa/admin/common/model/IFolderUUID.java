package com.ibm.teamz.supa.admin.common.model;

/**
 * A Jazz SCM folder path.
 * 
 */
public interface IFolderUUID {


	/**
	 * Returns the id of the folder.
	 * 
	 * @return id of the folder
	 */
	public String getFolderId();

	/**
	 * Sets the id of the folder.
	 * 
	 * @param folderId id of the folder
	 */
	public void setFolderId(String folderId);

}
