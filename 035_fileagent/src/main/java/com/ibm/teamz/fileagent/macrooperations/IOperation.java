package com.ibm.teamz.fileagent.macrooperations;

import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This interface defines the methods to trigger an operation against 
 * one or more workspaces
 */
public interface IOperation {
	
	/**
	 * Method signature to run the corresponding operation against a
	 * given set of workspaces
	 */
	public void run(IProgressMonitor monitor) throws FileAgentException, FileAgentRepositoryException;
}
