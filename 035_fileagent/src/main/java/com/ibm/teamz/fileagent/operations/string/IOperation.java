/*
 * Layers string-valued setters for repository address, user credentials and workspace name or
 * UUID, plus a verbose flag, onto the macro-operations IOperation contract.
 */
package com.ibm.teamz.fileagent.operations.string;

import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;

public interface IOperation extends com.ibm.teamz.fileagent.macrooperations.IOperation {
	/**
	* Options set up methods
	*/
	public void setVerbose(boolean verbose);

	public void setRepositoryAddress(String repositoryAddress);
	public void setUserID(String userID);
	public void setPassword(String password);
	
	public void setWorkspaceName(String workspaceName);
	public void setWorkspaceUUID(String workspaceUUID);
	
	/**
	 * Runs the operation and can throw either a repository exception or a file agent exception.
	 */
	public void execute() throws FileAgentRepositoryException, FileAgentException;
}
