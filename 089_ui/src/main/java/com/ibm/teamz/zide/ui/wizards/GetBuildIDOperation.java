package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.zide.core.util.Util;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Runnable for a progress service that looks up a build definition ID from its UUID.
 */
class GetBuildIDOperation implements IRunnableWithProgress {
	private final ITeamRepository repo;
	private final String buildDefnUUID;
	private String buildDefnID;
	
	/**
	 * Get ID of team build definition with given UUID.
	 * 
	 * @param repo
	 * @param buildDefnUUID
	 */
	public GetBuildIDOperation(ITeamRepository repo, String buildDefnUUID){
		this.repo = repo;
		this.buildDefnUUID = buildDefnUUID;
	}
	
	public void run(IProgressMonitor monitor) throws InvocationTargetException {
		// A definition that no longer exists leaves getID() null; any other failure of the lookup
		// is passed on to the caller.
		try {
			buildDefnID = Util.getBuildDefinitionID(repo, buildDefnUUID, monitor);
		} catch (ItemNotFoundException e) {
		} catch (TeamRepositoryException e) {
			throw new InvocationTargetException(e);
		}
	}
	
	public String getID(){
		return buildDefnID;
	}
}
