/*
 * Forms the root of the node tree for one repository connection: it has no parent, always reports
 * children, and on expansion lists the workspaces owned by the logged-in user. Each workspace
 * connection is wrapped in a WorkspaceNode whose parent is this node, and the repository is
 * exposed both by a getter and through getAdapter.
 */
package com.ibm.teamz.zide.ui.viewer;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Root node of the node tree, also used to
 * generate workspace nodes.
 *
 */
public class TeamRepositoryNode extends AbstractNode {

	protected ITeamRepository teamRepository;

	public TeamRepositoryNode(ITeamRepository teamRepository) {
		// A null parent marks this node as the top of the tree.
		super(null);
		this.teamRepository = teamRepository;
	}

	@Override
	protected AbstractNode[] fetchChildren(IProgressMonitor monitor) throws TeamRepositoryException {
		List<WorkspaceNode> workspaceNodes = new ArrayList<WorkspaceNode>();
		IWorkspaceManager workspaceManager = SCMPlatform.getWorkspaceManager(teamRepository);
		IWorkspaceSearchCriteria searchCrit = IWorkspaceSearchCriteria.FACTORY.newInstance();
		// The owner filter limits results to workspaces owned by the contributor currently logged
		// in.
		searchCrit.getFilterByOwnerOptional().add(teamRepository.loggedInContributor());
		
		// Integer.MAX_VALUE as the result limit means no workspace is cut off from the list.
		List<IWorkspaceHandle> workspaceHandles = workspaceManager.findWorkspaces(searchCrit, Integer.MAX_VALUE, monitor);
		for (IWorkspaceHandle workspaceHandle : workspaceHandles) {
			// One connection is fetched per handle with the same monitor, so N workspaces cost N
			// calls.
			workspaceNodes.add(new WorkspaceNode(this, workspaceManager.getWorkspaceConnection(workspaceHandle, monitor)));
		}
		
		return workspaceNodes.toArray(new AbstractNode[workspaceNodes.size()]);
	}

	@Override
	public boolean hasChildren() {
		// Always true so the viewer offers expansion without fetching first; an empty search
		// simply yields no children.
		return true;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class adapter) {
		if (adapter.equals(ITeamRepository.class)) {
			return teamRepository;
		}
		return super.getAdapter(adapter);
	}

	public ITeamRepository getTeamRepository() {
		return teamRepository;
	}

	@Override
	public String getName() {
		return teamRepository.getName();
	}
}
