/*
 * Groups member entries under one named folder and requires all of them to come from the same data
 * set. The first addEntry fixes the data set as the parent of that member's location. Each later
 * call compares its parent with this one before the member is recorded as a FileModelImpl.
 */
package com.ibm.teamz.internal.zimport.cli.model;

import com.ibm.team.filesystem.cli.core.util.CLIFileSystemClientException;
import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.teamz.internal.zimport.cli.nls.Messages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.osgi.util.NLS;

public class FolderModelImpl implements IFolderModel {
	private String name;
	private List<IFileModel> fileModels;
	private ILocation dataSetLocation;

	public FolderModelImpl(String name) {
		this.name = name;
		this.fileModels = new ArrayList<IFileModel>();
		dataSetLocation = null;
	}

	@Override
	public List<IFileModel> getFiles() {
		return new ArrayList<IFileModel>(fileModels);
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Example: members X(A) and X(B) share parent X, so both are added. A member Y(C) then throws
	 * a collision naming C, this folder and the project, and C is not added.
	 */
	public void addEntry(String projectName, ILocation location, String langdefUUID, String extension, Map<String, String> userProperties) throws CLIFileSystemClientException {
		ILocation thisDSLocation = location.getParent();
		if(dataSetLocation == null) {
			dataSetLocation = thisDSLocation;
		} else if(!dataSetLocation.equals(thisDSLocation)) {
			throw StatusHelper.collision(NLS.bind(Messages.ZImportCommand_COLLISION, new String[] {location.toString(), name, projectName}));
		}
		fileModels.add(new FileModelImpl(location, langdefUUID, extension, userProperties));
	}

	@Override
	public ILocation getDataSetLocation() {
		return dataSetLocation;
	}
}
