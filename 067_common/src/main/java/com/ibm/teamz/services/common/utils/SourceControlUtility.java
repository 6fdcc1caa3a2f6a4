package com.ibm.teamz.services.common.utils;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IBaselineSet;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IFlowEntry;
import com.ibm.team.scm.common.IFlowNodeHandle;
import com.ibm.team.scm.common.IRepositoryProgressMonitor;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IComponentOpDescriptor;
import com.ibm.team.scm.common.internal.ComponentFlow;
import com.ibm.team.scm.common.internal.CurrentFlows;
import com.ibm.team.scm.common.internal.FlowEntry;
import com.ibm.team.scm.common.internal.Workspace;
import com.ibm.team.scm.common.internal.dto.ComponentChangeSetsPair;
import com.ibm.team.scm.common.internal.dto.WorkspaceItemListResult;
import com.ibm.teamz.services.common.nls.Messages;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Static helpers that compare a workspace with the workspaces it accepts from, bring it in line,
 * and record each step in an AcceptReport.
 */
@SuppressWarnings("restriction")
public class SourceControlUtility {

	/**
	 * Checks for incoming changes in this workspace.  This will include all changes from the stream for
	 * those components that are in the stream.  It does not change the workspace in any way.
	 */
	public static AcceptReport checkForIncoming(IRepositoryItemService repositoryItemService, IScmService scmService,
			IWorkspace workspace, IProgressMonitor monitor) throws TeamRepositoryException {
		// Check-only with an empty snapshot name: the workspace is not changed, no snapshot is
		// made, and the report lists what an accept would do.
		return acceptAllIncoming(repositoryItemService, scmService, workspace, "", true, monitor); //$NON-NLS-1$
	}

	/**
	 * Accept all changes from the stream for those components that are in the stream.  A new component that
	 * exists in the stream and not in this Workspace will be added.
	 * 
	 * If this returns successfully, changes for all components have been accepted and, if
	 * <code>snapshotName</code> is non-empty, a snapshot created.
	 */
	public static AcceptReport acceptAllIncoming(IRepositoryItemService repositoryItemService, IScmService scmService,
			IWorkspace workspace, String snapshotName, IProgressMonitor monitor) throws TeamRepositoryException {
		return acceptAllIncoming(repositoryItemService, scmService, workspace, snapshotName, false, monitor);
	}

	/**
	 * Accept all changes from the stream for those components that are in the stream.  A new component that
	 * exists in the stream and not in this Workspace will be added, and components that no accept flow
	 * delivers are dropped.
	 * 
	 * <p>If <code>checkOnly</code> is <code>true</code>, the workspace is not changed and only the report
	 * is filled in. Otherwise, if <code>snapshotName</code> is non-<code>null</code> and non-empty, a
	 * snapshot of the workspace is created after the accept.</p>
	 */
	private static AcceptReport acceptAllIncoming(IRepositoryItemService repositoryItemService, IScmService scmService,
			IWorkspace workspace, String snapshotName, boolean checkOnly, IProgressMonitor monitor) throws TeamRepositoryException {
		
		final AcceptReport acceptReport = new AcceptReport();
		
		final Workspace ws = (Workspace) workspace;
		final CurrentFlows currentFlows = ws.getCurrentFlows();
		// A flow entry without component scopes is used only when its source is this current
		// accept flow.
		final UUID currentAcceptFlowWsUuid = currentFlows.getCurrentAcceptFlow();
		// Get all the flow entries for the workspace
		List<IFlowEntry> flowEntries = ws.getFlows();
		// store component Ids to check against duplicated component flows
		HashSet<UUID> incomingComponentIds = new HashSet<UUID>();
		
		// Captured before any component is added, so removeComponents only looks at components
		// present at the start and never drops one added in this call.
		List<ComponentFlow> currentComponentFlows = ws.getCurrentComponentFlows();
		List<IComponentHandle> componentHandles = new ArrayList<IComponentHandle>();
		for (ComponentFlow componentFlow : currentComponentFlows) {
			IComponentHandle componentHandle = componentFlow.getComponent();
			componentHandles.add(componentHandle);
		}
		boolean accepted = false;
		for (IFlowEntry flowentry : flowEntries) {
			FlowEntry fe = (FlowEntry) flowentry;
			IFlowNodeHandle source = fe.getFlowNode();
			// only flow entries with flag bit 1 set whose source is a workspace
			if (((fe.getFlags() & 1) == 1) && (source instanceof IWorkspaceHandle))  {
				// Get the incoming workspace
				IWorkspace incomingWs = (IWorkspace) repositoryItemService.fetchItem(source, IRepositoryItemService.COMPLETE);
				// Copied into a new list because the current-accept-flow branch appends the remote
				// components to it.
				List<IComponentHandle> componentScopes = new ArrayList<IComponentHandle>();
				componentScopes.addAll(fe.getComponentScopes());
				IChangeHistorySyncReport report;
				if (!componentScopes.isEmpty()) {
					// component flows defined
					// determine if flow is for one of our components
					HashSet<UUID> workspaceComponentIds = new HashSet<UUID>();
					// Collects scoped components this workspace does not hold yet. They go to
					// compareWorkspaces as the component array, and addComponents below still adds
					// them.
					ArrayList<IComponentHandle> exclusions = new ArrayList<IComponentHandle>();
					for (IComponentHandle component : componentHandles) {
						workspaceComponentIds.add(component.getItemId());
					}
					for (IComponentHandle incomingComponentHandle : componentScopes) {
						if (!workspaceComponentIds.contains(incomingComponentHandle.getItemId())) {
							// build list of excluded components
							exclusions.add(incomingComponentHandle);
						}
					}
					IComponentHandle[] componentHandleArray = new IComponentHandle[exclusions.size()];
					exclusions.toArray(componentHandleArray);
					// Compare the local workspace to the incoming workspace
					report = scmService.compareWorkspaces(workspace, incomingWs, null, 0, componentHandleArray, null, null);
				} else if (source.getItemId().equals(currentAcceptFlowWsUuid)) {
					// Compare the local workspace to the incoming workspace
					report = scmService.compareWorkspaces(workspace, incomingWs, null, 0, new IComponentHandle[0], null, null);
					// Without scopes, every remote component of the accept source counts as in
					// scope. It then takes part in the duplicate check, the adds and the accepts.
					componentScopes.addAll(report.remoteComponents());
				} else {
					// Any other unscoped flow contributes nothing, and its components are not
					// marked as incoming.
					continue;
				}
				// check for duplicate component flows
				for (IComponentHandle incomingComponentHandle : componentScopes) {
					UUID componentId = incomingComponentHandle.getItemId();
					// A component reached by two accepting flows fails the whole call. When not
					// check-only, flows handled earlier in this loop have already changed the
					// workspace.
					if (!incomingComponentIds.add(componentId)) {
						String componentName = ""; //$NON-NLS-1$
						// The name is used only in the message. If the fetch fails, the message
						// carries an empty name.
						try {
							IComponent component = (IComponent) repositoryItemService.fetchItem(incomingComponentHandle, IRepositoryItemService.COMPLETE);
							componentName = component.getName();
						} catch (TeamRepositoryException e) {
							// do not error out because component name could not be retrieved
						}
						throw new TeamRepositoryException(NLS.bind(Messages.SourceControlUtility_MULTIPLE_COMPONENT_ACCEPT_FLOWS, componentName));
					}
				}
				// Add any components which are missing from the comparison source
				addComponents(repositoryItemService, scmService, report, workspace, componentScopes, incomingWs, checkOnly, acceptReport, monitor);
				accepted = true;
				// Accept all the changeSets which are incoming from the changes to the workspace from the enlisted components
				acceptAllFromComponents(scmService, report, workspace, componentScopes,  incomingWs, checkOnly, acceptReport, monitor);
			}
		}
		// Removals run only when at least one flow was processed. A workspace with no qualifying
		// flow keeps all its components.
		if (accepted) {
			// drop components which are not in the stream
			removeComponents(scmService, workspace, componentHandles, incomingComponentIds, checkOnly, acceptReport, monitor);
		} 
		// A snapshot is made only when the workspace is changed and the name is non-null and
		// non-empty.
		if (!checkOnly && (snapshotName != null) && (snapshotName.length() > 0) ) {
			// Do not Create a snapshot of the current workspace if checkOnly is true
			// Create a snapshot of the current workspace
			WorkspaceItemListResult result = scmService.createBaselineSet(workspace, new IComponentHandle[0], snapshotName, 
					Messages.SourceControlUtility_SNAPSHOT_CREATED_BY_BUILD, true, IScmService.DELTA_PER_INVOCATION, null, null);
			// Takes the first result item as the new snapshot.
			IBaselineSet baselineSet = (IBaselineSet) result.getItems().get(0);
			acceptReport.addSnapshot(baselineSet);
		}
		return acceptReport;
	}

	/**
	 * Drops every starting component whose id no processed flow brought in, one updateComponents
	 * call per component. The removal is reported in check-only mode too.
	 */
	private static void removeComponents(IScmService scmService, IWorkspace workspace, List<IComponentHandle> components, HashSet<UUID> incomingComponentIds,  boolean checkOnly,
			AcceptReport acceptReport, IProgressMonitor monitor) throws TeamRepositoryException {
		for (IComponentHandle componentHandle : components) {
			if (!incomingComponentIds.contains(componentHandle.getItemId())) {
				if (!checkOnly) {
					List<IComponentOpDescriptor> descriptors = new ArrayList<IComponentOpDescriptor>();
					descriptors.add(IComponentOpDescriptor.FACTORY.dropComponent(componentHandle, false)); 
					scmService.updateComponents((IWorkspaceHandle) workspace.getItemHandle(), null, 
							descriptors.toArray(new IComponentOpDescriptor[descriptors.size()]), false, IScmService.DELTA_PER_INVOCATION, null, monitorFor(monitor));
				}
				acceptReport.componentRemoval(componentHandle);
			}
		}
		
	}

	/**
	 * Fills the report before the check-only return. It lists all incoming and outgoing change
	 * sets of the sync report, not only those of the given components.
	 */
	private static void acceptAllFromComponents(IScmService scmService, IChangeHistorySyncReport syncReport,
			IWorkspace workspace, List<IComponentHandle> components, IWorkspace sourceWorkspace, boolean checkOnly,
			AcceptReport acceptReport, IProgressMonitor monitor) throws TeamRepositoryException {

		// collect all incoming and outgoing changeSetHandles
		acceptReport.addAcceptChangeSets(syncReport.incomingChangeSets());
		acceptReport.addDiscardChangeSets(syncReport.outgoingChangeSets());
		if (checkOnly) {
			return;
		}
		ArrayList<IComponentHandle> replaceComponents = new ArrayList<IComponentHandle>();
		ArrayList<IWorkspace> replaceSource = new ArrayList<IWorkspace>(); 

		// Components with no incoming or outgoing change sets are skipped. The rest are replaced
		// from the source workspace in a single updateComponents call.
		for (IComponentHandle componentHandle : components) {
			List<IChangeSetHandle> incomingChanges = syncReport.incomingChangeSets(componentHandle); 
			List<IChangeSetHandle> outgoingChanges = syncReport.outgoingChangeSets(componentHandle);
			if (incomingChanges.isEmpty() && outgoingChanges.isEmpty()) {
				continue;
			}
			replaceComponents.add(componentHandle);
			replaceSource.add(sourceWorkspace);
		}
		if (!replaceComponents.isEmpty()) {
			// One false per component, because replaceComponents requires the flag list to match
			// the component list in length.
			List<Boolean> falses = new ArrayList<Boolean>(replaceComponents.size());
			for (int i=0; i< replaceComponents.size(); i++) {
				falses.add(false);
			}
			replaceComponents(scmService, workspace, replaceComponents, replaceSource, falses, false, monitor);
		}
		return;
	}

	/**
	 * Builds one replace descriptor per component, seeded from the workspace at the same index,
	 * and applies them all in one call. The lists must be non-null and equal in length. A null
	 * seed throws before any change is made.
	 */
	private static void replaceComponents(IScmService scmService, IWorkspace workspace, List<IComponentHandle> components, 
			List<IWorkspace> seedWorkspaces, List<Boolean> produceDetailedUpdates, boolean force, IProgressMonitor progressMonitor) throws TeamRepositoryException {
		if (components == null) {
			throw new IllegalArgumentException("component cannot be null"); //$NON-NLS-1$
		}
		if (seedWorkspaces == null) {
			throw new IllegalArgumentException("seedConnections cannot be null"); //$NON-NLS-1$
		}
		if (components.size() != seedWorkspaces.size()) {
			throw new IllegalArgumentException("component/connection ratio must be one-to-one"); //$NON-NLS-1$
		}
		if (components.size() != produceDetailedUpdates.size()) {
			throw new IllegalArgumentException("component/produceDetailedReports ratio must be one-to-one"); //$NON-NLS-1$
		}
		IComponentOpDescriptor[] operations = new IComponentOpDescriptor[components.size()];
		for (int i=0; i<components.size(); i++) {
			IWorkspace seedWorkspace = seedWorkspaces.get(i);
			if (seedWorkspace == null ) {
				throw new IllegalArgumentException();
			}
			IComponentHandle component = components.get(i);
			IContextHandle seed = (IContextHandle) seedWorkspace;
			operations[i] = IComponentOpDescriptor.FACTORY.replaceComponent(component, seed, produceDetailedUpdates.get(i));
		}
		scmService.updateComponents(workspace, null, operations, force, IScmService.DELTA_PER_INVOCATION, null, null);
	}

	/**
	 * Adds scoped components missing from the report's local side, taking them from the source
	 * workspace. When not check-only, it then closes every active change set in the workspace,
	 * across all components.
	 */
	private static void addComponents(IRepositoryItemService repositoryItemService, IScmService scmService, IChangeHistorySyncReport report, IWorkspace workspace, 
			List<IComponentHandle> components, IWorkspace sourceWorkspace, 
			boolean checkOnly, AcceptReport acceptReport, IProgressMonitor monitor)
			throws TeamRepositoryException {

		for (final IComponentHandle componentHandle : components) {
			// Check to see if the component exists in the local workspace
			if (!componentExists(componentHandle, report.localComponents())) {
				// Component doesn't exist in the workspace from the flow target
				if (!checkOnly) {
					IComponentOpDescriptor desc = IComponentOpDescriptor.FACTORY.addComponent(componentHandle, sourceWorkspace, false);
					scmService.updateComponents2(workspace, null,
							new IComponentOpDescriptor [] {desc}, 
							true, 
							false, 
							IScmService.DELTA_PER_INVOCATION, 
							null, 
							monitorFor(monitor));
				}
				// Add the component to the workspace
				acceptReport.componentAdd(componentHandle);
			}
		}
		// Runs after the adds and before the caller replaces components, so no change set is still
		// active when the replace happens.
		if (!checkOnly) {
			// close all outgoing
			// scan all the components in the workspace
			// get all the active change sets
			ComponentChangeSetsPair[] componentChangeSetsPairs =
				scmService.activeChangeSetsByComponent((IWorkspaceHandle) workspace.getItemHandle(), null, monitorFor(monitor));
			for (ComponentChangeSetsPair componentChangeSetsPair : componentChangeSetsPairs) {
				// Get the active change sets for the component
				List<IChangeSetHandle> changeSetHandles = componentChangeSetsPair.getChangeSets();
				// Close any change sets
				int size = changeSetHandles.size();
				// Components without active change sets are skipped, so closeChangeSets is never
				// called with an empty array.
				if (size > 0) {
					IChangeSet[] changeSets = new IChangeSet[size];
					for (int i=0; i<size; i++) {
						// Each change set is fetched complete, one by one, because closeChangeSets
						// takes full items rather than handles.
						changeSets[i] = (IChangeSet) repositoryItemService.fetchItem(changeSetHandles.get(i), IRepositoryItemService.COMPLETE);
					}
					scmService.closeChangeSets((IWorkspaceHandle) workspace.getItemHandle(), changeSets, true, IScmService.DELTA_PER_INVOCATION, null, monitorFor(monitor));
				}
			}
		}
	}

	/**
	 * Matches by item id, so distinct handle objects for the same component count as equal. An
	 * empty list gives false.
	 */
	private static boolean componentExists(IComponentHandle componentHandle, List<IComponentHandle> components) {
		for (IComponentHandle existingComponentHandle : components) {
			if (existingComponentHandle.getItemId().equals(componentHandle.getItemId())) {
				return true;
			}
		}
		return false;
	}

	private static IRepositoryProgressMonitor monitorFor(IProgressMonitor monitor) {
		return IRepositoryProgressMonitor.ITEM_FACTORY.createItem(monitor);
	}
}
