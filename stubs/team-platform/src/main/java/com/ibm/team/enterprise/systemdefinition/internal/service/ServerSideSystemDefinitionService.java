// Stand-in for the team platform: answers the system definitions the project's services keep (registered in plugin.xml).
package com.ibm.team.enterprise.systemdefinition.internal.service;

import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.systemdefinition.internal.client.ProjectDefinitions;
import com.ibm.team.enterprise.systemdefinition.service.IServerSideSystemDefinitionService;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.AbstractService;

public class ServerSideSystemDefinitionService extends AbstractService implements IServerSideSystemDefinitionService {

	public ITranslator getTranslator(UUID uuid) throws TeamRepositoryException {
		ISystemDefinition definition = new ProjectDefinitions(this::getService).find(uuid);
		return definition instanceof ITranslator ? (ITranslator) definition : null;
	}
}
