/*
 * Represents one repository workspace in the tree and, when expanded, turns each of its components
 * into a ComponentNode child. The workspace connection held here is what descendants reach through
 * getAdapter, as ZProjectNode does from two levels below.
 */
package com.ibm.teamz.zide.ui.viewer;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Describes a RTC workspace and generates component nodes
 *
 */
public class WorkspaceNode extends AbstractNode {

	private IWorkspaceConnection workspaceConnection;

	public WorkspaceNode(TeamRepositoryNode parentNode, IWorkspaceConnection workspaceConnection) {
		super(parentNode);
		this.workspaceConnection = workspaceConnection;
	}

	@Override
	protected AbstractNode[] fetchChildren(IProgressMonitor monitor) throws TeamRepositoryException {
		List<ComponentNode> componentNodes = new ArrayList<ComponentNode>();
		// Use workspaceConnection to get the teamrepository, as it should be the same...
		ITeamRepository teamRepository = (ITeamRepository)workspaceConnection.teamRepository();
		// getComponents gives handles only; each is resolved to a full IComponent in the loop.
		List<IComponentHandle> componentHandles = workspaceConnection.getComponents();
		for ( IComponentHandle componentHandle : componentHandles) {
			// A separate fetch is made per component handle, so expansion cost grows with the
			// component count.
			IComponent component = (IComponent)teamRepository.itemManager().fetchCompleteItem(componentHandle, IItemManager.DEFAULT, monitor);
			componentNodes.add(new ComponentNode(this, component));
		}
		
		// The array's runtime type is ComponentNode[], so storing any other node kind into the
		// returned array would throw ArrayStoreException.
		return componentNodes.toArray(new ComponentNode[componentNodes.size()]);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class adapter) {
		// Only an exact request for IWorkspaceConnection is answered here; other types fall
		// through to the superclass.
		if (adapter.equals(IWorkspaceConnection.class)) {
			return workspaceConnection;
		}
		return super.getAdapter(adapter);
	}

	@Override
	public boolean hasChildren() {
		return true;
	}

	@Override
	public String getName() {
		return workspaceConnection.getName();
	}

}
