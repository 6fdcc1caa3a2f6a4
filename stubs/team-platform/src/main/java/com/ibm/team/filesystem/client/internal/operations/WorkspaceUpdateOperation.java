// Stand-in for the team platform: accepts change sets (and baselines) into a workspace and updates the sandboxes.
package com.ibm.team.filesystem.client.internal.operations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.operations.IWorkspaceUpdateOperation;
import com.ibm.team.filesystem.client.operations.WorkspaceUpdateDilemmaHandler;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.internal.UpdateReport;
import com.ibm.team.scm.client.internal.WorkspaceConnection;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IItemUpdateReport;
import com.ibm.team.scm.common.dto.IUpdateReport;

/**
 * Before accepting, loaded files of the affected components with changes not checked in are put
 * to the handler (0: they are overwritten, 1: cancel, 3: they are left as they are, others: the
 * run fails). Change sets are accepted from the source given, or (acceptChangeSets) from the flow
 * target of the workspace, else from any workspace holding them.
 */
public class WorkspaceUpdateOperation extends ScmOperation implements IWorkspaceUpdateOperation {

	private static final class Request {
		IWorkspaceConnection target;

		IWorkspaceConnection source;

		IChangeHistorySyncReport report;

		List<IBaselineHandle> baselines = new ArrayList<IBaselineHandle>();

		List<IChangeSetHandle> changeSets;
	}

	private final WorkspaceUpdateDilemmaHandler handler;

	private final List<Request> requests = new ArrayList<Request>();

	public WorkspaceUpdateOperation(WorkspaceUpdateDilemmaHandler handler) {
		this.handler = handler == null ? new WorkspaceUpdateDilemmaHandler() : handler;
	}

	public void accept(IWorkspaceConnection target, IWorkspaceConnection source, IChangeHistorySyncReport report, List<? extends IBaselineHandle> baselines,
			List<? extends IChangeSetHandle> changeSets, List<?> componentOps) {
		Request request = new Request();
		request.target = target;
		request.source = source;
		request.report = report;
		if (baselines != null) {
			request.baselines.addAll(baselines);
		}
		request.changeSets = changeSets == null || (changeSets.isEmpty() && !request.baselines.isEmpty()) ? null
				: new ArrayList<IChangeSetHandle>(changeSets);
		requests.add(request);
	}

	public void acceptChangeSets(IWorkspaceConnection target, ITeamRepository repository, List<? extends IChangeSetHandle> changeSets) {
		if (changeSets == null || changeSets.isEmpty()) {
			return;
		}
		Request request = new Request();
		request.target = target;
		request.changeSets = new ArrayList<IChangeSetHandle>(changeSets);
		requests.add(request);
	}

	@Override
	protected void execute(IProgressMonitor monitor) throws TeamRepositoryException {
		for (Request request : requests) {
			WorkspaceConnection target = (WorkspaceConnection) request.target;
			List<IChangeSetHandle> changeSets = new ArrayList<IChangeSetHandle>();
			if (request.changeSets != null) {
				changeSets.addAll(request.changeSets);
			} else if (request.baselines.isEmpty() && request.report != null) {
				changeSets.addAll(request.report.incomingChangeSets());
			}
			for (IBaselineHandle baseline : request.baselines) {
				changeSets.addAll(SCMPlatform.getWorkspaceManager(target.teamRepository()).getBaselineConnection(baseline, monitor).getChangeSets());
			}
			changeSets = notIn(target, changeSets, monitor);
			if (changeSets.isEmpty()) {
				continue;
			}
			Set<IComponentHandle> components = new LinkedHashSet<IComponentHandle>();
			for (IChangeSetHandle changeSet : changeSets) {
				components.add(target.fetchChangeSet(changeSet, monitor).getComponent());
			}
			Map<ConfigurationFacade, Collection<ILocalChange>> changes = uncheckedInChanges(target, components, monitor);
			int answer = changes.isEmpty() ? WorkspaceUpdateDilemmaHandler.CONTINUE : handler.uncheckedInChanges(changes);
			if (answer == WorkspaceUpdateDilemmaHandler.CANCEL) {
				throw new OperationCanceledException();
			}
			if (answer != WorkspaceUpdateDilemmaHandler.CONTINUE && answer != WorkspaceUpdateDilemmaHandler.PRESERVE_LOCAL_CHANGES) {
				collectStatus(new Status(IStatus.ERROR, "com.ibm.team.filesystem.client", "Loaded files have changes not checked in")); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
			IWorkspaceConnection source = request.source != null ? request.source : sourceOf(target, changeSets, monitor);
			IUpdateReport report = target.accept(source, request.report, request.baselines, changeSets, monitor);
			if (answer == WorkspaceUpdateDilemmaHandler.PRESERVE_LOCAL_CHANGES) {
				report = without(report, changes);
			}
			updateSandboxes(target, Collections.singletonList(report), handler, monitor);
		}
	}

	/** The change sets not yet in the workspace's history of their components. */
	static List<IChangeSetHandle> notIn(WorkspaceConnection workspace, List<IChangeSetHandle> changeSets, IProgressMonitor monitor)
			throws TeamRepositoryException {
		List<IChangeSetHandle> result = new ArrayList<IChangeSetHandle>();
		Set<UUID> seen = new HashSet<UUID>();
		for (IChangeSetHandle changeSet : changeSets) {
			if (!seen.add(changeSet.getItemId())) {
				continue;
			}
			IComponentHandle component = workspace.fetchChangeSet(changeSet, monitor).getComponent();
			boolean held = false;
			for (Object each : workspace.getComponents()) {
				if (((IComponentHandle) each).sameItemId(component)) {
					for (IChangeSetHandle present : workspace.service().getChangeHistory((IWorkspaceHandle) workspace.getContextHandle(), component)) {
						held |= present.sameItemId(changeSet);
					}
				}
			}
			if (!held) {
				result.add(changeSet);
			}
		}
		return result;
	}

	/** The flow target of the workspace when it holds the change sets, else another workspace holding them all. */
	private static IWorkspaceConnection sourceOf(WorkspaceConnection target, List<IChangeSetHandle> changeSets, IProgressMonitor monitor)
			throws TeamRepositoryException {
		List<IWorkspaceHandle> candidates = new ArrayList<IWorkspaceHandle>();
		if (target.getFlowTarget() != null) {
			candidates.add(target.getFlowTarget());
		}
		candidates.addAll(Arrays.asList(target.service().findWorkspaces(null, null, null, null, Integer.MAX_VALUE)));
		for (IWorkspaceHandle candidate : candidates) {
			if (candidate.sameItemId(target.getContextHandle())) {
				continue;
			}
			WorkspaceConnection connection = (WorkspaceConnection) SCMPlatform.getWorkspaceManager(target.teamRepository()).getWorkspaceConnection(candidate,
					monitor);
			if (notIn(connection, changeSets, monitor).isEmpty()) {
				return connection;
			}
		}
		throw new TeamRepositoryException("No workspace or stream holds the change sets to accept"); //$NON-NLS-1$
	}

	/** The report without the items that have local changes (they are left as they are). */
	static IUpdateReport without(IUpdateReport report, Map<ConfigurationFacade, Collection<ILocalChange>> changes) throws TeamRepositoryException {
		Set<UUID> changed = new HashSet<UUID>();
		for (Collection<ILocalChange> each : changes.values()) {
			for (ILocalChange change : each) {
				com.ibm.team.scm.common.IVersionableHandle remote = change.getShareable().getRemote(null);
				if (remote != null) {
					changed.add(remote.getItemId());
				}
			}
		}
		UpdateReport kept = new UpdateReport(report.getWorkspace());
		kept.getComponentStatesBefore().addAll(report.getComponentStatesBefore());
		kept.getComponentStatesAfter().addAll(report.getComponentStatesAfter());
		for (IItemUpdateReport item : report.getItemUpdates()) {
			if (!changed.contains(item.getItem().getItemId())) {
				kept.getItemUpdates().add(item);
			}
		}
		return kept;
	}
}
