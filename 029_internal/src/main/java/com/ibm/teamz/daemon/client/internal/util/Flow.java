package com.ibm.teamz.daemon.client.internal.util;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.process.common.ITeamAreaHandle;
import com.ibm.team.process.common.ProcessCommon;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFlowEntry;
import com.ibm.team.scm.common.IFlowNodeHandle;
import com.ibm.team.scm.common.IFlowTable;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;
import com.ibm.team.scm.common.internal.CurrentFlows;
import com.ibm.team.scm.common.internal.Workspace;
import com.ibm.teamz.daemon.client.internal.nls.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Static helpers for finding streams and workspaces and for reading the flow targets and component
 * scopes of a workspace connection.
 */
public class Flow {

	/**
	 * Search for flows (streams or workspaces) of the given kind.
	 * 
	 * @param repo
	 *            The teamRepository
	 * @param projectarea
	 *            optional project area whose owned flows are searched
	 * @param namePattern
	 *            optional pattern to match the flow name to
	 * @param flowType
	 *            the kind of flow to search for
	 * @param monitor
	 *            optional progress monitor
	 * @return list of found flows
	 * @throws TeamRepositoryException
	 *             if something goes wrong
	 */

	private static List<IWorkspace> findFlows(ITeamRepository repo, IProjectAreaHandle projectarea, String namePattern, int flowType, IProgressMonitor monitor) throws TeamRepositoryException {

		// This empty list is replaced by the fetch result below.
		List<IWorkspace> streams = new ArrayList<IWorkspace>();

		//Set the workspace currsor
		IWorkspaceSearchCriteria criteria = IWorkspaceSearchCriteria.FACTORY.newInstance().setKind(flowType);

		// A null or empty pattern means no name filter.
		if ((namePattern != null) && (namePattern.length() > 0))
			criteria.setPartialName(namePattern);

		// specify project area
		if (projectarea != null) {

			// need team areas from the project area
			String teamAreaProperty = ProcessCommon.getPropertyName(IProjectArea.class, "teamAreaHierarchy");
			// Only the team area hierarchy property is fetched, which is all getTeamAreas needs
			// here.
			IProjectArea projectArea = (IProjectArea) repo.itemManager().fetchPartialItem(projectarea, IItemManager.DEFAULT, Collections.singletonList(teamAreaProperty), monitor);

			if (projectArea != null) {	
				// The project area and each non-archived team area below are added as owners to
				// filter by.
				criteria.getFilterByOwnerOptional().add(projectArea);
				// add the teams inside the project area (archived teams are ignored)
				List<ITeamAreaHandle> teamAreas = projectArea.getTeamAreas();
				// A null team area list is treated as having no team areas.
				int numTeamAreas = teamAreas == null ? 0 : teamAreas.size();
				for (int i = 0; i < numTeamAreas; i++) {
					String archivedProperty = ProcessCommon.getPropertyName(ITeamArea.class, "archived");
					// REFRESH makes every team area a separate server fetch, so the archived flag
					// is current.
					ITeamArea teamArea = (ITeamArea) repo.itemManager().fetchPartialItem(teamAreas.get(i), IItemManager.REFRESH, Collections.singletonList(archivedProperty), monitor);
					// Archived team areas are skipped and never added to the owner filter.
					if (teamArea.isArchived()) {}
					else criteria.getFilterByOwnerOptional().add(teamArea);
				}
			}
		}

		// Integer.MAX_VALUE puts no cap on the number of matches. Only name, stream flag and item
		// id are fetched, so other properties of the returned items are not populated.
		streams = repo.itemManager().fetchPartialItems
				(SCMPlatform.getWorkspaceManager(repo).findWorkspaces(criteria, Integer.MAX_VALUE, null), 
						IItemManager.DEFAULT, 
						Arrays.asList(IWorkspace.NAME_PROPERTY, IWorkspace.STREAM_PROPERTY, IWorkspace.ITEM_ID_PROPERTY), monitor);

		return streams;
	}
	
	/**
	 * Search for streams.
	 * 
	 * @param repo
	 *            The teamRepository
	 * @param projectarea
	 *            optional project area whose owned streams are searched
	 * @param pattern
	 *            optional pattern to match the stream name to
	 * @param monitor
	 *            optional progress monitor
	 * @return list of found streams
	 * @throws TeamRepositoryException
	 *             if something goes wrong
	 */
	
	public static List<IWorkspace> findStreams(ITeamRepository repo, IProjectAreaHandle projectarea, String pattern, IProgressMonitor monitor) throws TeamRepositoryException {
		// kind 1: streams
		return findFlows(repo, projectarea, pattern, 1, monitor);
	}

	/**
	 * Search for workspaces
	 * 
	 * @param repo
	 *            The teamRepository
	 * @param projectarea
	 *            optional project area whose owned workspaces are searched
	 * @param pattern
	 *            optional pattern to match the workspace name to
	 * @param monitor
	 *            optional progress monitor
	 * @return list of found workspaces
	 * @throws TeamRepositoryException
	 *             if something goes wrong
	 */
	
	public static List<IWorkspace> findWorkspaces(ITeamRepository repo, IProjectAreaHandle projectarea, String pattern, IProgressMonitor monitor) throws TeamRepositoryException {
		// kind 2: workspaces
		return findFlows(repo, projectarea, pattern, 2, monitor);
	}


	/**
	 * Returns the flow entry containing the current accepts of the workspace connection.
	 * 
	 * @param sourceWorkspace
	 *            The workspace connection the current accept information has as a source
	 *
	 * @return The flow entry
	 */
	private static IFlowEntry getFlowEntry(IWorkspaceConnection sourceWorkspace) {

		// getFlowTarget treats a null entry as no target.
		return sourceWorkspace.getFlowTable().getCurrentAcceptFlow();
	}
	
	/**
	 * Returns the flow entry containing the default accepts of the workspace
	 * connection.
	 * @param sourceWorkspace
	 *   The workspace connection the default accept information has as a source
	 * @return
	 *   The flow entry
	 */
	private static IFlowEntry getDefaultFlowEntry(IWorkspaceConnection sourceWorkspace) {

		return sourceWorkspace.getFlowTable().getDefaultAcceptFlow();
	}


	/**
	 * Returns the current flow target of the workspace.
	 * 
	 * @param sourceWorkspace
	 *            The workspace connection the flow has to a target
	 * @return The flow target (a workspace handle), can be <code>null</code> if there is no
	 *         flow target.
	 * @throws TeamRepositoryException
	 *             if the flow target is in another repository
	 */
	public static IWorkspaceHandle getFlowTarget(ITeamRepository repo, IWorkspaceConnection sourceWorkspace) throws TeamRepositoryException {
		// true selects the current accept flow, not the default one.
		return getFlowTarget(repo, sourceWorkspace, true);
	}
	
	/**
	 * Returns the default flow target of the workspace.
	 * @param repo The teamRepository
	 * @param sourceWorkspace The workspace connection the flow has to the target
	 * @return The flow target (a workspace handle), can be <code>null</code>.
	 * @throws TeamRepositoryException
	 *             if the flow target is in another repository
	 */
	public static IWorkspaceHandle getDefaultFlowTarget(ITeamRepository repo, IWorkspaceConnection sourceWorkspace) throws TeamRepositoryException {
		return getFlowTarget(repo, sourceWorkspace, false);
	}
	/**
	 * Boolean that allows for either getting the default flow target or the active one
	 * @param repo The teamRepsitory
	 * @param sourceWorkspace The workspace connection the flow has to the target
	 * @param current True if you want the current flow target otherwise false for the default
	 * @return The flow target (a workspace handle), can be <code>null</code>.
	 * @throws TeamRepositoryException
	 *             if the flow target is in another repository
	 */
	public static IWorkspaceHandle getFlowTarget(ITeamRepository repo, IWorkspaceConnection sourceWorkspace, Boolean current) throws TeamRepositoryException {
		IFlowEntry entry = null;
		// current is a boxed Boolean; passing null throws NullPointerException on unboxing.
		if(current) {
			entry = getFlowEntry(sourceWorkspace);
		}else {
			entry = getDefaultFlowEntry(sourceWorkspace);
		}
		IWorkspaceHandle flowTargetHandle = null;
		// No entry gives a null result.
		if(entry != null) {
			// currently cross-repository deliver/flow/load is not supported; always raise an error if it occurs
			if(entry.getRemoteRepositoryIdentifier()!=null)
				throw new TeamRepositoryException(NLS.bind(Messages.ZFilesystemRestClient_DISTRIBUTED_SCM_NOT_SUPPORTED, new String[] { sourceWorkspace.getName(), entry.getRemoteRepositoryURI() }));
			// The remote check runs first, so an entry from another repository throws even when
			// its node is a workspace. A node that is not a workspace handle gives null.
			if(entry.getFlowNode() instanceof IWorkspaceHandle) {
				flowTargetHandle = (IWorkspaceHandle) entry.getFlowNode();
			}
		}
		return flowTargetHandle ;
	}

	/**
	 * Returns the flow nodes of all accept sources of the workspace.
	 * @param repo Eclipse ITeamRepository
	 * @param sourceWorkspace Eclipse IWorkspaceConnection
	 * @return A list of flow targets on the workspace
	 * @throws TeamRepositoryException
	 */
	public static List<IFlowNodeHandle> getFlowTargets(ITeamRepository repo, IWorkspaceConnection sourceWorkspace) throws TeamRepositoryException {
		List<IFlowNodeHandle> result = new ArrayList<IFlowNodeHandle>();
	    // Every accept source is returned in flow table order, with no filtering by node type or
	    // repository, unlike getFlowTarget.
	    for (IFlowEntry entry : sourceWorkspace.getFlowTable().acceptSources()) {
	        IFlowNodeHandle flowNode = entry.getFlowNode();
	        result.add(flowNode);
	    }
	    return result;
	}

	/**
	 * Returns the components of the current flow target that lie outside the component scopes. For
	 * example, with scopes {A, B} and target components {A, B, C}, the result is [C].
	 */
	public static List<IComponentHandle> getExcludedComponents(final ITeamRepository repo, final IWorkspaceConnection wsConn, IProgressMonitor monitor) throws TeamRepositoryException {

		// Get the flow target.
		final IWorkspaceHandle flowTargetHandle = getFlowTarget(repo, wsConn);
		
		// Load the collaboration
		if (flowTargetHandle == null) {
			return Collections.emptyList();
		}
		final IWorkspaceConnection collaboration = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(flowTargetHandle, monitor);
		// Refreshed so getComponents below reflects the server state.
		collaboration.refresh(monitor);

		// Get the flow table
		final IFlowTable flowTable = wsConn.getFlowTable();

		List<IComponentHandle> excludedComp = new ArrayList<IComponentHandle>();
		// Components of the flow target that are outside the flow's component scopes are excluded

		IFlowNodeHandle node = collaboration.getResolvedWorkspace();
		// Scopes are looked up for the target's resolved workspace node.
		Collection<IComponentHandle> componentScopes = flowTable.getComponentScopes(node);
		// Scopes are matched by item id, not by handle equality.
		Set<UUID> selectedItemIds = new HashSet<UUID>();
		for (IComponentHandle handle : componentScopes) {
			selectedItemIds.add(handle.getItemId());
		}

		// If we have no valid scopes, set the excluded list to empty.
		if (selectedItemIds.isEmpty()) {
			// No scopes means a full flow, so nothing is excluded.
			return Collections.emptyList();
		}

		collaboration.getComponents();
		for ( IComponentHandle componentHandle : collaboration.getComponents()) {		
		// Each component is fetched in full with REFRESH, one server call per component.
		IComponent comp = (IComponent) repo.itemManager().fetchCompleteItem(componentHandle, IItemManager.REFRESH, monitor);
		if (!selectedItemIds.contains(comp.getItemId())) {

				excludedComp.add(componentHandle);
			
			}
		}
		return excludedComp;
	}

	/**
	 * Returns the component scopes toward the current flow target, or all of the target's
	 * components when there are no scopes.
	 */
	public static List<IComponentHandle> getIncludedComponents(final ITeamRepository repo, final IWorkspaceConnection wsConn, IProgressMonitor monitor) throws TeamRepositoryException {

		// Get the flow target.
		final IWorkspaceHandle flowTargetHandle = getFlowTarget(repo, wsConn);
		
		// Load the collaboration
		// Without a flow target nothing scopes the flow: all components of the workspace are included.
		if (flowTargetHandle == null) {
			return wsConn.getComponents();
		}
		final IWorkspaceConnection collaboration = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(flowTargetHandle, monitor);
		collaboration.refresh(monitor);

		// Get the flow table
		final IFlowTable flowTable = wsConn.getFlowTable();

		List<IComponentHandle> includedComp = new ArrayList<IComponentHandle>();

		IFlowNodeHandle node = collaboration.getResolvedWorkspace();
		Collection<IComponentHandle> componentScopes = flowTable.getComponentScopes(node);

		// No scopes means a full flow: all components of the flow target are included
		if (componentScopes.isEmpty()) {
			// With no scopes, every component of the target is included.
			return collaboration.getComponents();
		}

			for (IComponentHandle handle : componentScopes) {
				includedComp.add(handle);
			}
		// Scope handles are returned as they are, without checking them against the target's
		// components.
		return includedComp;
	}
	
	/**
	 * Find the stream of a workspace: the workspace itself if it is a stream,
	 * otherwise its default flow target if that is a stream.
	 * 
	 * @param workspaceHandle
	 *            the workspace
	 * @param repo
	 *            The teamRepository
	 * @return the stream or <code>null</code> if a stream could not be found for the workspace
	 * @throws TeamRepositoryException
	 *             if something goes wrong
	 */
	
	public static IWorkspace getWorkspaceStream(IWorkspaceHandle workspaceHandle, ITeamRepository repo) throws TeamRepositoryException {
		// The workspace is fetched in full without a progress monitor.
		IWorkspace workspace = (IWorkspace) repo.itemManager().fetchCompleteItem(workspaceHandle, IItemManager.DEFAULT, null);
		if (workspace.isStream()) {
			return workspace;
		}
		IWorkspace stream = null;
		// The cast requires the fetched item to be the internal Workspace type, which exposes the
		// current flows.
		Workspace ws = (Workspace)workspace;
		CurrentFlows flows = ws.getCurrentFlows();
		if(flows != null) {
			UUID defaultFlow = flows.getDefaultAcceptFlow();
			if(defaultFlow != null) {
				// A null state id gives a handle that names no particular state of the item.
				IWorkspaceHandle flowTargetHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(defaultFlow, null);
				if (flowTargetHandle != null) {
					IWorkspace flowTarget = (IWorkspace) repo.itemManager().fetchCompleteItem(flowTargetHandle, IItemManager.DEFAULT, null);
					// Only one level is followed. A default target that is not a stream yields
					// null, even if that target itself flows to a stream.
					if (flowTarget.isStream()) {
						stream = flowTarget;
					}  
				}
			}
		}
		// null when there is no default flow or the default target is not a stream.
		return stream;
	}
}
