package com.ibm.teamz.daemon.client.internal.parms;

import com.ibm.team.filesystem.client.internal.rest.IValidatingParameterWrapper;

/**
 * One folder entry inside ParmsShare.zFolders. It implements the interface directly, so it has no
 * clientKey.
 */
public class ParmsZFolderShare implements IValidatingParameterWrapper {
	
	/*
	 * The data set (USS path) that contains the member file to be shared
	 */
	public String dsName;
	/*
	 * The list of file names to be shared
	 */
	public String[] memberNames;
	
	/*
	 * The list of remote file names to be shared
	 */
	public String[] remoteNames;
	
	/*
	 * The folder name
	 */
	public String zFolderName;
	
	/*
	 * The matching dsdefUUID
	 */
	public String dsdefUUID;
	
	
	/**
	 * The data set (USS path) that contains the member file to share
	 */
	public ParmsZFolderShare(String dsName, String[] memberNames, String[] remoteNames, String zFolderName, String dsdefUUID) {

		 // The arrays are stored as given, not copied.
		 this.dsName = dsName;
		 this.memberNames = memberNames;
		 this.remoteNames = remoteNames;
		 this.zFolderName = zFolderName;
		 this.dsdefUUID = dsdefUUID;
	}
	
	public ParmsZFolderShare() {}
	

	@Override
	public void validate(String requestName, Object... path) {}

	/**
	 * Get the dataset name
	 * @return
	 */
	public String getName() {
		
		// Returns dsName, the data set, not the folder name. Use getFolderName for zFolderName.
		return dsName;
	}
	
	/**
	 * Get the list of files to be shared
	 * @return
	 */
	public String[] getFiles() {
		
		// Returns the stored array itself, so changes by the caller affect this object.
		return memberNames;
	}

    public String getFolderName() {
        return zFolderName;
    }
    
	/**
	 * Get the list of remote names
	 * @return
	 */
	public String[] getRemoteNames() {
		
		return remoteNames;
	}
}
