package com.ibm.teami.scmi.common.internal;

import com.ibm.team.repository.common.model.SimpleItem;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.teami.scm.common.IProjectToLibraryMap;

/** Maps one project folder to the i-series library it is loaded into. */
public interface ProjectToLibraryMap extends SimpleItem, ProjectToLibraryMapHandle, IProjectToLibraryMap {

	IFolderHandle getFolder();

	void setFolder(IFolderHandle value);

	String getLibrary();

	void setLibrary(String value);
}
