// Stand-in for the team platform: the system definitions (translators, ...) as server services read them.
package com.ibm.team.enterprise.systemdefinition.service;

import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

public interface IServerSideSystemDefinitionService {

	/** The saved translator with that id, or null. */
	ITranslator getTranslator(UUID uuid) throws TeamRepositoryException;
}
