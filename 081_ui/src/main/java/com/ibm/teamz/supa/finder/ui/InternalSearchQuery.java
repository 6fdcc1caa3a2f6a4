/*
 * Carries the inputs of one search, namely the query text, the repository, the project area handle
 * and its display name, as final fields set once in the constructor and exposed through plain
 * getters.
 */
package com.ibm.teamz.supa.finder.ui;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;

public class InternalSearchQuery {

	private final String queryText;
	private final ITeamRepository repository;
	private final IProjectAreaHandle projectArea;
	private final String projectAreaName;
	
	public InternalSearchQuery(String queryText, ITeamRepository repository,
			IProjectAreaHandle projectArea, String projectAreaName) {
		this.queryText = queryText;
		this.repository = repository;
		this.projectArea = projectArea;
		this.projectAreaName = projectAreaName;
	}

	public String getQueryText() {
		return queryText;
	}

	public ITeamRepository getRepository() {
		return repository;
	}

	public IProjectAreaHandle getProjectArea() {
		return projectArea;
	}

	public String getProjectAreaName() {
		return projectAreaName;
	}
	
}
