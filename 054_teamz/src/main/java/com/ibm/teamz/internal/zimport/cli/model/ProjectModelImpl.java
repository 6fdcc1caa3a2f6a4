/*
 * Holds one project's folders, keyed by folder name, and routes each new entry to the matching
 * FolderModelImpl, creating that folder on first use. The project name is handed down so that a
 * folder's collision message can name the project.
 */
package com.ibm.teamz.internal.zimport.cli.model;

import com.ibm.team.filesystem.cli.core.util.CLIFileSystemClientException;
import com.ibm.team.filesystem.client.ILocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectModelImpl implements IProjectModel {

	private String name;
	private String component;
	private HashMap<String, FolderModelImpl> folderNameToModelMap;

	public ProjectModelImpl(String name, String component) {
		this.name = name;
		this.component = component;
		this.folderNameToModelMap = new HashMap<String, FolderModelImpl>();
	}

	public void addEntry(String zFolderName, ILocation location, String langdefUUID,
				String extension, Map<String, String> userProperties) throws CLIFileSystemClientException {
		FolderModelImpl folder = folderNameToModelMap.get(zFolderName);

		if(folder == null) {
			folder = new FolderModelImpl(zFolderName);
			folderNameToModelMap.put(zFolderName, folder);
		}

		folder.addEntry(name, location, langdefUUID, extension, userProperties);
	}

	@Override
	public String getComponent() {
		return component;
	}

	@Override
	public List<IFolderModel> getFolders()
	{
		// Builds a fresh list from the map values on each call, so the order follows HashMap
		// iteration, not the order in which folders were added.
		return new ArrayList<IFolderModel>(folderNameToModelMap.values());
	}

	@Override
	public String getName()
	{
		return name;
	}

}
