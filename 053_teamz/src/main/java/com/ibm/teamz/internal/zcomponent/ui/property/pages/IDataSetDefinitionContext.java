/*
 * Supplies what a background data set definition lookup needs: the definition's UUID string, the
 * repository to query and a project area.
 */
package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;

public interface IDataSetDefinitionContext {

	public String getDataSetDefinitionUUID();
	
	public ITeamRepository getTeamRepository();
	
	public IProjectAreaHandle getProjectArea();
	
}
