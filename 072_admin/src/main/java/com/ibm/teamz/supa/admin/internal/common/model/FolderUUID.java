/*
 * Defines a helper that wraps one folder id string, with the model's get, set, unset and isSet
 * accessors.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.IFolderUUID;

public interface FolderUUID extends Helper, IFolderUUID {
	
	public String getFolderId();

	public void setFolderId(String value);
	
	public void unsetFolderId();

	public boolean isSetFolderId();
}
