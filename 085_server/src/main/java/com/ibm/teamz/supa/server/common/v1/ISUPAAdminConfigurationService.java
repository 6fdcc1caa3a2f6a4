package com.ibm.teamz.supa.server.common.v1;

import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.List;

public interface ISUPAAdminConfigurationService {
	
	public void createConfigurations(final String engineId , final String searchConfigurationUUID,final List<String> configurations) throws TeamRepositoryException;

	public void updateConfigurations(final String engineId , final String searchConfigurationUUID,final List<String> configurations) throws TeamRepositoryException;

	/**
	 * Unlike create and update, removal names no search configuration, so configurations are picked by engine
	 * and identifier alone. removeAllConfigurations clears every one for the engine.
	 */
	public void removeConfigurations(final String engineId , final List<String> configuration) throws TeamRepositoryException;
	
	public void removeAllConfigurations(final String engineId) throws TeamRepositoryException;
	
	public void processConfigurationsChangedRequest(final String engineId , final String searchConfigurationUUID,
			List<String> createdConfigurations,
			List<String> removedConfigurations,
			List<String> updatedConfigurations,
			final boolean removeAll) throws TeamRepositoryException;
}
