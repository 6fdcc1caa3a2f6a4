/*
 * Fetches one data set definition by UUID from a team repository as a progress-runnable, then
 * reports the outcome through two getters read after run. run starts from success, clears the flag
 * and logs when the lookup returns null or throws, and keeps the definition only when one is
 * found.
 */
package com.ibm.teamz.zide.ui.wizards.operations;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.wizards.Messages;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/*
 * Runnable to get a data set definition from the repository
 *
 */

public class GetDataSetDefinitionOperation implements IRunnableWithProgress {
	private ITeamRepository repo;
	private IDataSetDefinition definition=null;
	private UUID dsdUUID;
	private boolean runResult;

	public GetDataSetDefinitionOperation(ITeamRepository repo,UUID dataSetDefUUID){
		this.repo = repo;
		dsdUUID = dataSetDefUUID;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		runResult = true;
		try {
			IDataSetDefinitionClient dsClient = ClientFactory.getDataSetDefinitionClient(repo);
			// The local shadows the field, and the caller's monitor is not passed on, so the
			// lookup reports no progress.
			IDataSetDefinition definition = dsClient.getDataSetDefinition(dsdUUID, new NullProgressMonitor());
			if(definition == null){
				final String msg=Messages.GetDataSetDefinitionOperation_Error_DataDefNotRealizable;
				TeamzUIPlugin.log(msg);
				runResult=false;
			}else{
				this.definition = definition;
			}
		} catch (TeamRepositoryException e) {
			// Repository errors are logged, not rethrown as InvocationTargetException, so callers
			// must check getRunResult.
			TeamzUIPlugin.log(e);
			runResult=false;
		}
	}

	/**
	 * Null until a run finds a definition.
	 */
	public IDataSetDefinition getDataSetDefinition(){
		return this.definition;
	}

	public boolean getRunResult(){
		return this.runResult;
	}

}
