// Stand-in for the team platform: the server side of IProcessItemService.
package com.ibm.team.process.internal.service;

import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface IProcessAreaService {

	/** Operation id of saving a process area. */
	String SAVE_OPERATION = "com.ibm.team.process.server.saveProcessArea"; //$NON-NLS-1$

	/** Operation id of initializing a project area (register setup participants for it). */
	String INITIALIZE_OPERATION = "com.ibm.team.process.server.initializeProjectArea"; //$NON-NLS-1$

	IProcessArea saveProcessArea(IProcessArea processArea) throws TeamRepositoryException;

	IOperationReport initializeProjectArea(IProjectAreaHandle projectArea) throws TeamRepositoryException;

	IProjectArea[] findAllProjectAreas(String[] properties) throws TeamRepositoryException;

	IProcessArea findProcessArea(String name, String[] properties) throws TeamRepositoryException;
}
