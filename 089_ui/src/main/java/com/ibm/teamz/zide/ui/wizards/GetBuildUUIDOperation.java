/*
 * Looks up a Team Build definition's UUID from its ID, as a runnable for a progress service. Call
 * run() first, then read getUUID(). If the lookup throws a TeamRepositoryException, run() returns
 * normally and getUUID() stays null.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.zide.core.util.Util;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class GetBuildUUIDOperation implements IRunnableWithProgress {
	private final ITeamRepository repo;
	private final String buildDefnID;
	private String buildDefnUUID;
	
	/**
	 * Get UUID of a Team Build definition from its id.
	 * @param repo
	 * @param buildDefnID
	 */
	public GetBuildUUIDOperation(ITeamRepository repo, String buildDefnID){
		this.repo = repo;
		this.buildDefnID = buildDefnID;
	}
	
	public void run(IProgressMonitor monitor) {
		try {
			buildDefnUUID = Util.getBuildDefinitionUUID(repo, buildDefnID, monitor);
		} catch (TeamRepositoryException e) {
		}
	}
	
	/**
	 * Null before run() has finished, or after a failed lookup.
	 */
	public String getUUID(){
		return buildDefnUUID;
	}
}
