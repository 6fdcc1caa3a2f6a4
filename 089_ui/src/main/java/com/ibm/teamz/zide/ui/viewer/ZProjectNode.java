/*
 * A project folder under a component whose only child is its zOSsrc folder. Expansion reads the
 * folder's entries from the workspace's configuration of the component, resolves them to full
 * items, and keeps the first folder whose name matches zOSsrc ignoring case.
 */
package com.ibm.teamz.zide.ui.viewer;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class describes a project folder of a component and
 * generates the node for its zOSsrc folder
 *
 */
public class ZProjectNode extends FolderNode {
	public ZProjectNode(ComponentNode parent, IFolder folder) {
		super(parent, folder);
	}

	@Override
	protected AbstractNode[] fetchChildren(IProgressMonitor monitor) throws TeamRepositoryException {
		List<ZSrcFolderNode> zsrcFolders = new ArrayList<ZSrcFolderNode>();
		// Relies on the tree shape project, component, workspace: the grandparent must adapt to
		// IWorkspaceConnection and the parent to IComponent, otherwise a null result fails in
		// configuration().
		IWorkspaceConnection workspaceConnection = (IWorkspaceConnection)this.getParent().getParent().getAdapter(IWorkspaceConnection.class);
		IComponent component  = (IComponent)getParent().getAdapter(IComponent.class);
		IConfiguration configuration = workspaceConnection.configuration(component);
		// childEntries maps entry names to handles; only the handles are needed to fetch full
		// items.
		Map<String, IVersionableHandle> childMap = configuration.childEntries((IFolderHandle)folder.getItemHandle(), monitor);
		@SuppressWarnings("unchecked")
		List<IVersionable> itemList = configuration.fetchCompleteItems(new ArrayList<IVersionableHandle>(childMap.values()),monitor);
		for (IVersionable item : itemList) {
			if (item instanceof IFolder) {
				// Matching ignores case, so a folder named ZOSSRC or zossrc is accepted too.
				if ("zOSsrc".equalsIgnoreCase(item.getName())) {
					zsrcFolders.add(new ZSrcFolderNode(this, (IFolder) item));
					break; // There should only be one, stop searching.
				}
			}
		}
		// With no zOSsrc folder the array is empty and the project shows no children.
		return zsrcFolders.toArray(new ZSrcFolderNode[zsrcFolders.size()]);
	}
}
