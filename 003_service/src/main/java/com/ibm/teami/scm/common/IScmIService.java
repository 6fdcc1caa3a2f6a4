/*
 * Declares the server operations on the i-series settings item kept beside a repository workspace.
 * They create, find and delete that item, read and write its auto-load flag and connection, and
 * read or write which project folders map to which libraries. The methods from createWorkspaceI
 * through setProjectToLibraryMappings work on handles and may throw TeamRepositoryException. The
 * project queries from belongsToIProject onward declare no checked exception.
 */
package com.ibm.teami.scm.common;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.Map;

/**
 * Server service for the i-series SCM settings of repository workspaces: the auto-load flag and
 * connection, and the mapping of project folders to i-series libraries.
 */
public interface IScmIService {

	IWorkspaceIHandle createWorkspaceI(IWorkspaceHandle workspaceHandle) throws TeamRepositoryException;

	/** The i-series settings item of the workspace, or null if it has none. */
	IWorkspaceIHandle getWorkspaceI(IWorkspaceHandle workspaceHandle) throws TeamRepositoryException;

	void deleteWorkspaceI(IWorkspaceHandle workspaceHandle) throws TeamRepositoryException;

	void setAutoLoad(IWorkspaceIHandle workspaceIHandle, boolean autoLoad) throws TeamRepositoryException;

	boolean getAutoLoad(IWorkspaceIHandle workspaceIHandle) throws TeamRepositoryException;

	/**
	 * Host, user name and password arrive as plain strings; the result is a handle to the
	 * connection item, not the item itself.
	 */
	IAutoLoadConnectionInfoHandle setAutoLoadConnectionInfo(IWorkspaceIHandle workspaceIHandle, String hostname, String userName, String password) throws TeamRepositoryException;

	IAutoLoadConnectionInfoHandle getAutoLoadConnectionInfo(IWorkspaceIHandle workspaceIHandle) throws TeamRepositoryException;

	IProjectToLibraryMapHandle[] getAllProjectToLibraryMappings(IWorkspaceIHandle workspaceIHandle) throws TeamRepositoryException;

	IProjectToLibraryMapHandle[] getProjectToLibraryMappings(IWorkspaceIHandle workspaceIHandle, IFolderHandle[] folderHandles) throws TeamRepositoryException;

	/**
	 * Folders and library names come as two separate arrays rather than as pairs.
	 */
	void setProjectToLibraryMappings(IWorkspaceIHandle workspaceIHandle, IFolderHandle[] folderHandles, String[] libraries) throws TeamRepositoryException;

	boolean belongsToIProject(IVersionableHandle folderHandle);

	IFolderHandle[] getIProjects(IWorkspaceHandle workspaceHandle);

	String getLibrary(IFolderHandle project);

	IFolderHandle[] getMappedIProjects(IWorkspaceIHandle workspaceIHandle);

	boolean isIProject(IFolderHandle project);

	boolean isIProjectMetadata(IVersionableHandle versionableHandle);

	boolean isIProjectSaveFile(IVersionableHandle versionableHandle);

	boolean isIProjectSourceFile(IFolderHandle folderHandle);

	boolean isIProjectSourceMember(IVersionableHandle versionableHandle);

	/**
	 * Here the pairs come as a map keyed by folder, so within one call a folder can carry only one
	 * library.
	 */
	void setProjectToLibraryMapping(IWorkspaceIHandle workspaceIHandle, Map<IFolderHandle, String> projectToLibraryMapping);
}
