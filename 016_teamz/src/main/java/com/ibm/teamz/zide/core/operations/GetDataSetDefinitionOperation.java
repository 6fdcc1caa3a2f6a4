/*
 * Fetches one data set definition by its UUID from a repository, using the data set definition
 * client, and keeps it for the caller. The constructor fixes the repository and UUID, and run does
 * the lookup. getDataSetDefinition then reads the stored result, so it returns null before run and
 * whenever the lookup finds nothing.
 */
package com.ibm.teamz.zide.core.operations;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.zide.core.TeamzCorePlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * For a given Data Set Definition UUID, it retrieves the associated data set definition
 */
public class GetDataSetDefinitionOperation extends AbstractGetOperation {
	
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Assigned only by run, and read back through getDataSetDefinition.
	 */
	private IDataSetDefinition definition = null;
	private UUID dsdUUID;
	private ITeamRepository repo;

	public GetDataSetDefinitionOperation(ITeamRepository repo, UUID dataSetDefUUID) 
	{
		this.repo = repo;
		this.dsdUUID = dataSetDefUUID;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {

		// Success is set first. Here only the null-definition branch sets it back to false, and a
		// TeamRepositoryException is handed to setFailResultAndLogOnException instead.
		setRunResult(true);
		try {
					
			IDataSetDefinitionClient dsClient = ClientFactory.getDataSetDefinitionClient(repo);
			definition = dsClient.getDataSetDefinition(dsdUUID, monitor);
					
			if (definition == null) {
						
				TeamzCorePlugin.log("Messages.GetDataSetDefinitionOperation_Error_DataDefNotRealizable"); //$NON-NLS-1$
				setRunResult(false);
			}
		} catch (TeamRepositoryException e) {
			setFailResultAndLogOnException(e);
		}
	}

	public IDataSetDefinition getDataSetDefinition() 
	{
		return definition;
	}

}
