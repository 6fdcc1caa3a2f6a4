// Stand-in for the team platform: builds load trees from a workspace configuration.
package com.ibm.team.filesystem.client.internal.operations;

import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.filesystem.common.internal.dto.LoadTree;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.internal.UpdateReport;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public final class LoadTrees {

	private LoadTrees() {
	}

	/** The roots and everything below them (parents first), without what the filter leaves out. */
	public static LoadTree getFileTreeByVersionable(IWorkspaceConnection connection, IComponentHandle component,
			Collection<? extends IVersionableHandle> roots, ILoadFilter filter, IProgressMonitor monitor) throws TeamRepositoryException {
		IConfiguration configuration = connection.configuration(component);
		List<FileAreaUpdate> updates = new ArrayList<FileAreaUpdate>();
		for (IVersionableHandle root : roots) {
			IVersionable state = configuration.fetchCompleteItem(root, monitor);
			add(configuration, component, state, filter, updates, monitor);
		}
		return new LoadTree(updates, UpdateReport.state(component, connection.getResolvedWorkspace()));
	}

	private static void add(IConfiguration configuration, IComponentHandle component, IVersionable state, ILoadFilter filter,
			List<FileAreaUpdate> updates, IProgressMonitor monitor) throws TeamRepositoryException {
		if (filter != null && filter.isExcluded(state.getName(), state)) {
			return;
		}
		updates.add(new FileAreaUpdate(component, state));
		if (state instanceof IFolder) {
			Map children = configuration.childEntries((IFolderHandle) state, monitor);
			if (children != null) {
				for (Object child : children.values()) {
					add(configuration, component, configuration.fetchCompleteItem((IVersionableHandle) child, monitor), filter, updates, monitor);
				}
			}
		}
	}
}
