/*
 * Collects member entries into per-project models. It creates each ProjectModelImpl on the first
 * entry for its project name and passes every entry down to it, which files the entry under its
 * folder. Once all entries are added, getProjectModels returns the built projects.
 */
package com.ibm.teamz.internal.zimport.cli.subcommand;

import com.ibm.team.filesystem.cli.core.util.CLIFileSystemClientException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.teamz.internal.zimport.cli.model.IProjectModel;
import com.ibm.teamz.internal.zimport.cli.model.ProjectModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectModelBuilder {

	private HashMap<String, ProjectModelImpl> projectNameToModelMap;

	public ProjectModelBuilder() {
		projectNameToModelMap = new HashMap<String, ProjectModelImpl>();
	}

	public void addEntry(String componentName, String projectName, String zFolderName,
			ILocation memberLocation, String langdefUUID, String extension,
			Map<String, String> userProperties) throws CLIFileSystemClientException {
		
		ProjectModelImpl projectModel = projectNameToModelMap.get(projectName);
		
		// The component name is recorded only here, so later entries for an existing project with
		// a different component name do not change it.
		if(projectModel == null) {
			projectModel = new ProjectModelImpl(projectName, componentName);
			projectNameToModelMap.put(projectName, projectModel);
		}

		projectModel.addEntry(zFolderName, memberLocation, langdefUUID, extension, userProperties);
	}

	public List<IProjectModel> getProjectModels()
	{
		return new ArrayList<IProjectModel>(projectNameToModelMap.values());
	}

}
