/*
 * Read-only view of a folder's name, its file models and the location of the data set they come
 * from.
 */
package com.ibm.teamz.internal.zimport.cli.model;

import com.ibm.team.filesystem.client.ILocation;

import java.util.List;

public interface IFolderModel {
	public String getName();
	public List<IFileModel> getFiles();
	public ILocation getDataSetLocation();

}
