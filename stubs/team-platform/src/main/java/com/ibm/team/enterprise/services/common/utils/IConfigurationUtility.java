// Stand-in for the enterprise build extensions: reads the versionables of one component in one workspace (server side).
package com.ibm.team.enterprise.services.common.utils;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface IConfigurationUtility {

	IComponentHandle getComponentHandle();

	IWorkspace getWorkspace();

	Map<String, IVersionableHandle> childEntriesForRoot() throws TeamRepositoryException;

	Map<String, IVersionableHandle> childEntries(IFolderHandle folderHandle) throws TeamRepositoryException;

	/** The states in the configuration (null for an item that is not in it). */
	List<IVersionable> fetchCompleteItems(List<IVersionableHandle> versionableHandles) throws TeamRepositoryException;

	/** The state in the configuration; ItemNotFoundException when the item is not in it. */
	IVersionable fetchCompleteItem(IVersionableHandle item) throws TeamRepositoryException;

	InputStream getFileInputStream(IFileItem fileItem) throws TeamRepositoryException;

	/**
	 * The project of the versionable (its ancestor folder directly under the component's root
	 * folder) and its path below the project ("zOSsrc/COBOL/PAY01.cbl").
	 */
	Object[] getProjectAndPath(IFileItem fileItem) throws TeamRepositoryException;
}
