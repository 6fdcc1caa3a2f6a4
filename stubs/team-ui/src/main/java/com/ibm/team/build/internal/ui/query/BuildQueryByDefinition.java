// Stand-in for the team build UI: the query of the builds of one build definition.
package com.ibm.team.build.internal.ui.query;

import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public class BuildQueryByDefinition {

	private final String label;
	private final String name;
	private final Object rowFactory;
	private final IBuildDefinition definition;
	private final ITeamRepository repository;

	public BuildQueryByDefinition(String label, String name, Object rowFactory, IBuildDefinition definition, ITeamRepository repository) {
		this.label = label;
		this.name = name;
		this.rowFactory = rowFactory;
		this.definition = definition;
		this.repository = repository;
	}

	public String getLabel() {
		return label;
	}

	public String getName() {
		return name;
	}

	public Object getRowFactory() {
		return rowFactory;
	}

	public IBuildDefinition getBuildDefinition() {
		return definition;
	}

	/** The build requests of the definition. */
	public IBuildRequest[] run(IProgressMonitor monitor) throws TeamRepositoryException {
		return ClientFactory.getTeamBuildRequestClient(repository).getBuildRequests(definition, monitor);
	}
}
