// Stand-in for the team platform: the versionables of one component as a workspace sees them.
package com.ibm.team.scm.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IConfiguration {

	ITeamRepository teamRepository();

	IComponentHandle component();

	IFolderHandle rootFolderHandle(IProgressMonitor monitor) throws TeamRepositoryException;

	IFolder completeRootFolder(IProgressMonitor monitor) throws TeamRepositoryException;

	/** The children of the root folder by name (state handles), or null if the root is not there. */
	Map childEntriesForRoot(IProgressMonitor monitor) throws TeamRepositoryException;

	/** The children of the folder by name (state handles), or null if the folder is not there. */
	Map childEntries(IFolderHandle folder, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The state of the versionable this configuration holds. */
	IVersionable fetchCompleteItem(IVersionableHandle versionable, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The states this configuration holds (null for versionables it does not hold). */
	List fetchCompleteItems(List versionables, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The states of the versionables with (at least) the properties asked for. */
	default List fetchPartialItems(List versionables, List<String> properties, IProgressMonitor monitor) throws TeamRepositoryException {
		return fetchCompleteItems(versionables, monitor);
	}

	/** The versionable at the path below the folder, or null. */
	IVersionableHandle resolvePath(IFolderHandle folder, String[] path, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The state handles of every versionable of the configuration by item id (the root included). */
	Map<com.ibm.team.repository.common.UUID, IVersionableHandle> allVersionables(IProgressMonitor monitor) throws TeamRepositoryException;

	/** For each versionable, its path from the root folder down to it (name and state of each folder on the way). */
	default List<com.ibm.team.scm.common.dto.IAncestorReport> locateAncestors(List<? extends com.ibm.team.scm.common.IVersionableHandle> versionables,
			IProgressMonitor monitor) throws TeamRepositoryException {
		List<com.ibm.team.scm.common.dto.IAncestorReport> reports = new java.util.ArrayList<com.ibm.team.scm.common.dto.IAncestorReport>();
		for (com.ibm.team.scm.common.IVersionableHandle handle : versionables) {
			final java.util.LinkedList<com.ibm.team.scm.common.dto.INameItemPair> path = new java.util.LinkedList<com.ibm.team.scm.common.dto.INameItemPair>();
			com.ibm.team.scm.common.IVersionableHandle current = handle;
			while (current != null) {
				final com.ibm.team.scm.common.IVersionable item = fetchCompleteItem(current, monitor);
				path.addFirst(new com.ibm.team.scm.common.dto.INameItemPair() {
					/** The root folder has no name (null). */
					public String getName() {
						return item.getParent() == null ? null : item.getName();
					}

					public com.ibm.team.scm.common.IVersionableHandle getItem() {
						return item;
					}
				});
				current = item.getParent();
			}
			reports.add(new com.ibm.team.scm.common.dto.IAncestorReport() {
				public List<com.ibm.team.scm.common.dto.INameItemPair> getNameItemPairs() {
					return path;
				}
			});
		}
		return reports;
	}

	/** Fetches the versionable with (at least) the named properties; here always complete. */
	default IVersionable fetchPartialItem(IVersionableHandle versionable, List<String> properties, IProgressMonitor monitor)
			throws TeamRepositoryException {
		return fetchCompleteItem(versionable, monitor);
	}

	/** For each versionable (any state of its history), its path from the root folder in this configuration. */
	default List<com.ibm.team.scm.common.dto.IAncestorReport> determineAncestorsInHistory(List<? extends com.ibm.team.scm.common.IVersionableHandle> versionables,
			IProgressMonitor monitor) throws TeamRepositoryException {
		return locateAncestors(new java.util.ArrayList<com.ibm.team.scm.common.IVersionableHandle>(versionables), monitor);
	}
}
