package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;

/**
 * Implementations are queried from a background job as well as by callers, so every method must
 * work off the UI thread.
 */
public interface ILanguageDefinitionContext {

	/**
	 * Get the UUID of the language definition
	 *  
	 * @return the UUID or zero length string, will not return null
	 */
	public abstract String getLanguageDefinitionUUID();

	/**
	 * Get the team repository to use to access the server
	 * @return the team repository
	 */
	public abstract ITeamRepository getTeamRepository();

	/**
	 * Get the project area context 
	 * @return the project area
	 */
	public abstract IProjectAreaHandle getProjectArea();

}
