// Stand-in for the team platform: finds, creates and saves process areas from the client.
package com.ibm.team.process.client;

import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Project areas are made with {@link #createProjectArea()}, named, and saved with
 * {@link #save}; {@link #initialize} then runs the project-area initialization operation
 * ("com.ibm.team.process.server.initializeProjectArea"), so the participants registered for it
 * can set the area up.
 */
public interface IProcessItemService {

	/** Every project area, fetched with the given properties (IProcessClientService.ALL_PROPERTIES for all). */
	List findAllProjectAreas(Collection properties, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The process area with the name, or null. */
	IProcessArea findProcessArea(String name, Collection properties, IProgressMonitor monitor) throws TeamRepositoryException;

	IProjectArea createProjectArea();

	ITeamArea createTeamArea();

	/** Saves the area (under process advice, operation "com.ibm.team.process.server.saveProcessArea"). */
	IProcessArea save(IProcessArea processArea, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Runs the initialization operation of the project area. */
	IOperationReport initialize(IProjectAreaHandle projectArea, IProgressMonitor monitor) throws TeamRepositoryException;

	IClientProcess getClientProcess(IProcessArea processArea, IProgressMonitor monitor) throws TeamRepositoryException;
}
