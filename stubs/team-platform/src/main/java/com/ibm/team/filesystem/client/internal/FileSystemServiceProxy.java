// Stand-in for the team platform: the client side of the file system service.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.common.IWorkspaceCompareReport;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

public class FileSystemServiceProxy {

	/** Compares the second workspace against the first. */
	public IWorkspaceCompareReport compareAsWorkspaces(IWorkspaceConnection first, IWorkspaceConnection second, int flags,
			Collection excludedComponents, IProgressMonitor monitor) throws TeamRepositoryException {
		final IChangeHistorySyncReport report = second.compareTo(first, flags, excludedComponents, monitor);
		return new IWorkspaceCompareReport() {
			public IChangeHistorySyncReport getSyncReport() {
				return report;
			}
		};
	}

	/**
	 * The roots and everything below them in the configuration of the component (parents first);
	 * roots the configuration does not hold are listed as inaccessible.
	 */
	public com.ibm.team.filesystem.common.internal.dto.LoadTree getFileTreeByVersionable(com.ibm.team.scm.client.IConnection connection,
			com.ibm.team.scm.common.IComponent component, com.ibm.team.scm.common.IVersionableHandle[] roots, int depth, boolean includeContent,
			com.ibm.team.scm.common.dto.ISynchronizationInfo synchronizationInfo, IProgressMonitor monitor) throws TeamRepositoryException {
		if (!(connection instanceof IWorkspaceConnection)) {
			throw new TeamRepositoryException("Loads come from workspaces or streams"); //$NON-NLS-1$
		}
		IWorkspaceConnection workspace = (IWorkspaceConnection) connection;
		java.util.Map<com.ibm.team.repository.common.UUID, com.ibm.team.scm.common.IVersionableHandle> held = workspace.configuration(component)
				.allVersionables(monitor);
		java.util.List<com.ibm.team.scm.common.IVersionableHandle> present = new java.util.ArrayList<com.ibm.team.scm.common.IVersionableHandle>();
		java.util.List<com.ibm.team.scm.common.IVersionableHandle> missing = new java.util.ArrayList<com.ibm.team.scm.common.IVersionableHandle>();
		for (com.ibm.team.scm.common.IVersionableHandle root : roots) {
			(held.containsKey(root.getItemId()) ? present : missing).add(root);
		}
		com.ibm.team.filesystem.common.internal.dto.LoadTree tree = com.ibm.team.filesystem.client.internal.operations.LoadTrees
				.getFileTreeByVersionable(workspace, component, present, null, monitor);
		tree.getInaccessible().getRequests().addAll(missing);
		return tree;
	}
}
