package com.ibm.teamz.metadata.query.ui.util;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;

/**
 * Context for language definition helpers
 * 
 */
public interface ILanguageDefinitionContext {

	/**
	 * @return language definition UUID
	 */
	String getLanguageDefinitionUUID();
	
	/**
	 * @return team repository
	 */
	ITeamRepository getTeamRepository();
	
	/**
	 * @return project area
	 */
	IProjectAreaHandle getProjectArea();
	
}
