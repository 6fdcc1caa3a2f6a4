// Stand-in for the team platform: shortcuts for finding data set definitions.
package com.ibm.team.enterprise.systemdefinition.client.util;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;

public final class DataSetDefinition {

	private DataSetDefinition() {
	}

	private static List<ISystemDefinition> find(ITeamRepository repository, IProjectAreaHandle projectArea) throws TeamRepositoryException {
		ISystemDefinitionModelClient client = (ISystemDefinitionModelClient) repository.getClientLibrary(ISystemDefinitionModelClient.class);
		return client.findSystemDefinitions(IDataSetDefinition.ITEM_TYPE, projectArea, -1, false, Arrays.asList(IDataSetDefinition.SMALL_PROFILE),
				new NullProgressMonitor());
	}

	/** The unarchived data set definitions of the project area. */
	public static List<IDataSetDefinition> get(ITeamRepository repository, IProjectAreaHandle projectArea) throws TeamRepositoryException {
		List<IDataSetDefinition> result = new ArrayList<IDataSetDefinition>();
		for (ISystemDefinition definition : find(repository, projectArea)) {
			result.add((IDataSetDefinition) definition);
		}
		return result;
	}

	/** The first unarchived data set definition with this name, in any project area; null if none. */
	public static IDataSetDefinition get(ITeamRepository repository, String name) throws TeamRepositoryException {
		for (ISystemDefinition definition : find(repository, null)) {
			if (definition.getName() != null && definition.getName().equals(name)) {
				return (IDataSetDefinition) definition;
			}
		}
		return null;
	}

	/** The data set definition with the item UUID (archived or not), or null when there is none. */
	public static IDataSetDefinition get(ITeamRepository repository, String uuid, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws TeamRepositoryException {
		ISystemDefinitionModelClient client = (ISystemDefinitionModelClient) repository.getClientLibrary(ISystemDefinitionModelClient.class);
		try {
			return (IDataSetDefinition) client.findSystemDefinition(uuid, null, IDataSetDefinition.ITEM_TYPE, monitor);
		} catch (com.ibm.team.repository.common.ItemNotFoundException e) {
			return null;
		}
	}

	/** The data set definition with the item UUID (archived or not), or null when there is none. */
	public static IDataSetDefinition fetch(ITeamRepository repository, String uuid) throws TeamRepositoryException {
		return get(repository, uuid, new NullProgressMonitor());
	}
}
