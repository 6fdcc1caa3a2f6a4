package com.ibm.teami.scmi.common.internal;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.SimpleItem;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teami.scm.common.IAutoLoadConnectionInfoHandle;
import com.ibm.teami.scm.common.IProjectToLibraryMapHandle;
import com.ibm.teami.scm.common.IWorkspaceI;

import java.util.List;

/** The i-series settings of one repository workspace, kept by the workspace's item id. */
public interface WorkspaceI extends SimpleItem, WorkspaceIHandle, IWorkspaceI {

	UUID getWorkspaceId();

	void setWorkspaceId(UUID value);

	/** A handle to the workspace named by the workspace id, or null when none is set. */
	IWorkspaceHandle getWorkspace();

	boolean isAutoLoad();

	void setAutoLoad(boolean value);

	IAutoLoadConnectionInfoHandle getAutoLoadConnectionInfo();

	void setAutoLoadConnectionInfo(IAutoLoadConnectionInfoHandle value);

	/** The live list of the workspace's project-to-library maps. */
	List<IProjectToLibraryMapHandle> getProjectToLibraryMaps();
}
