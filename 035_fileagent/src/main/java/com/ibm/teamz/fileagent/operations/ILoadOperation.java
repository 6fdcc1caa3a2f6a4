package com.ibm.teamz.fileagent.operations;

/**
 * Each load operation reports one workspace ID, and isLoadOperationEqualTo lets callers compare it
 * against another load request.
 */
public interface ILoadOperation extends IZosFileSystemOperation {

	/**
	 * Sets whether the load operation should deregister
	 * @param toDeregister
	 */
	public void setToDeregister(boolean toDeregister);

	/**
	 * Checks if this operation is equal to the passed in operation
	 * @param operation
	 * @return true if the operations are equal
	 */
	public boolean isLoadOperationEqualTo(ILoadOperation operation);
	
	/**
	 * Retrieve the ID of the workspace associated with this operation 
	 * @return workspaceID as a String
	 */
	public String getWorkspaceID();
}
