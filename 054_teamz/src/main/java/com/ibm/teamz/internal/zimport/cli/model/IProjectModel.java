/*
 * Read-only view of a project: its name, component and folders.
 */
package com.ibm.teamz.internal.zimport.cli.model;

import java.util.List;

public interface IProjectModel {
	public String getComponent();
	public String getName();
	public List<IFolderModel> getFolders();
}
