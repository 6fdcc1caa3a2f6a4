// Stand-in for the team platform: shortcuts for finding language definitions.
package com.ibm.team.enterprise.systemdefinition.client.util;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public final class LanguageDefinition {

	private LanguageDefinition() {
	}

	/** The language definition with the item UUID (of any project area, archived or not), or null when there is none. */
	public static ILanguageDefinition get(ITeamRepository repository, String uuid, IProgressMonitor monitor) throws TeamRepositoryException {
		ISystemDefinitionModelClient client = (ISystemDefinitionModelClient) repository.getClientLibrary(ISystemDefinitionModelClient.class);
		try {
			return (ILanguageDefinition) client.findSystemDefinition(uuid, null, ILanguageDefinition.ITEM_TYPE, monitor);
		} catch (ItemNotFoundException e) {
			return null;
		}
	}
}
