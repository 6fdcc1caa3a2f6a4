package com.ibm.teamz.migration.models;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Defines the model for project metadata. Metadata values are transferred between the operations in this migration.
 */

public class ProjectMetadataModel {
	/**
	 * All fields but the change set map start as null and are filled by the operations that
	 * produce them. The setters store the given references, so every holder of the model sees the
	 * same maps.
	 */
	ITeamRepository repo;
	List<IVersionable> projects;
	Map<IComponent, IConfiguration> componentToConfigurationMap;
	/**
	 * The discard step on cancel or failure uses this connection.
	 */
	IWorkspaceConnection wsConnection;
	/**
	 * An empty key set means there is nothing to migrate, and the convert step is skipped.
	 */
	Map<IVersionable, IComponent> projectToComponentMap;
	/**
	 * These values are the change sets that are discarded when the migration is cancelled or fails.
	 */
	Map<IComponent, IChangeSetHandle> componentToChangeSetMap = new HashMap<IComponent, IChangeSetHandle>();

	public ITeamRepository getTeamRepository() {
		return this.repo;
	}

	public void setTeamRepository(ITeamRepository repo) {
		this.repo = repo;
	}

	public List<IVersionable> getProjects() {
		return this.projects;
	}

	public void setProjects(List<IVersionable> projects) {
		this.projects = projects;
	}

	public Map<IComponent, IConfiguration> getComponentToConfigurationMap() {
		return this.componentToConfigurationMap;
	}

	public void setComponentToConfigurationMap(
			Map<IComponent, IConfiguration> componentToConfigurationMap) {
		this.componentToConfigurationMap = componentToConfigurationMap;
	}

	public IWorkspaceConnection getWsConnection() {
		return this.wsConnection;
	}

	public void setWsConnection(IWorkspaceConnection wsConnection) {
		this.wsConnection = wsConnection;
	}

	public Map<IVersionable, IComponent> getProjectToComponentMap() {
		return this.projectToComponentMap;
	}

	public void setProjectToComponentMap(
			Map<IVersionable, IComponent> projectToComponentMap) {
		this.projectToComponentMap = projectToComponentMap;
	}

	public Map<IComponent, IChangeSetHandle> getComponentToChangeSetMap() {
		return this.componentToChangeSetMap;
	}

	public void setComponentToChangeSetMap(
			Map<IComponent, IChangeSetHandle> componentToChangeSetMap) {
		this.componentToChangeSetMap = componentToChangeSetMap;
	}
}
