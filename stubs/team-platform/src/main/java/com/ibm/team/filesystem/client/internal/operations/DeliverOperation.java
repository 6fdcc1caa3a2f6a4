// Stand-in for the team platform: delivers change sets (and baselines) from a workspace to its flow target.
package com.ibm.team.filesystem.client.internal.operations;

import java.util.ArrayList;
import java.util.Collection;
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
import com.ibm.team.filesystem.client.operations.DeliverDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IDeliverOperation;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.internal.WorkspaceConnection;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.ILockSearchCriteria;
import com.ibm.team.scm.common.dto.IStreamLockReport;

/**
 * Loaded files with changes not checked in are put to the handler first (1 cancels, other answers
 * deliver anyway); then each lock someone else holds in the target on an item the delivered
 * change sets touch (0: deliver anyway, 1: cancel, others: the run fails). A veto of a process
 * advisor passes as it is (TeamOperationCanceledException).
 */
public class DeliverOperation extends ScmOperation implements IDeliverOperation {

	private static final class Request {
		IWorkspaceConnection source;

		IWorkspaceConnection target;

		IChangeHistorySyncReport report;

		List<IBaselineHandle> baselines = new ArrayList<IBaselineHandle>();

		List<IChangeSetHandle> changeSets;
	}

	private final DeliverDilemmaHandler handler;

	private final List<Request> requests = new ArrayList<Request>();

	public DeliverOperation(DeliverDilemmaHandler handler) {
		this.handler = handler == null ? DeliverDilemmaHandler.getDefault() : handler;
	}

	public void deliver(IWorkspaceConnection source, IWorkspaceConnection target, IChangeHistorySyncReport report, List<? extends IBaselineHandle> baselines,
			List<? extends IChangeSetHandle> changeSets, List<?> componentOps) {
		Request request = new Request();
		request.source = source;
		request.target = target;
		request.report = report;
		if (baselines != null) {
			request.baselines.addAll(baselines);
		}
		request.changeSets = changeSets == null || changeSets.isEmpty() ? null : new ArrayList<IChangeSetHandle>(changeSets);
		requests.add(request);
	}

	public void setPopulateUpdateReport(boolean populate) {
		// the stand-in reports nothing about the target
	}

	@Override
	protected void execute(IProgressMonitor monitor) throws TeamRepositoryException {
		for (Request request : requests) {
			if (request.target == null) {
				collectStatus(new Status(IStatus.ERROR, "com.ibm.team.filesystem.client", request.source.getName() + " has no flow target to deliver to")); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
			List<IChangeSetHandle> changeSets = new ArrayList<IChangeSetHandle>();
			if (request.changeSets != null) {
				changeSets.addAll(request.changeSets);
			} else if (request.baselines.isEmpty()) {
				IChangeHistorySyncReport report = request.report != null ? request.report : request.source.compareTo(request.target, 0, null, monitor);
				changeSets.addAll(report.outgoingChangeSets());
			}
			for (IBaselineHandle baseline : request.baselines) {
				changeSets.addAll(SCMPlatform.getWorkspaceManager(request.source.teamRepository()).getBaselineConnection(baseline, monitor).getChangeSets());
			}
			changeSets = WorkspaceUpdateOperation.notIn((WorkspaceConnection) request.target, changeSets, monitor);
			if (changeSets.isEmpty()) {
				continue;
			}
			Set<IComponentHandle> components = new LinkedHashSet<IComponentHandle>();
			List<IChangeSet> fetched = new ArrayList<IChangeSet>();
			for (IChangeSetHandle changeSet : changeSets) {
				IChangeSet full = request.source.fetchChangeSet(changeSet, monitor);
				fetched.add(full);
				components.add(full.getComponent());
			}
			Map<ConfigurationFacade, Collection<ILocalChange>> changes = uncheckedInChanges(request.source, components, monitor);
			if (!changes.isEmpty() && handler.uncheckedInChanges(changes) == DeliverDilemmaHandler.CANCEL) {
				throw new OperationCanceledException();
			}
			if (!checkLocks(request, fetched, monitor)) {
				return;
			}
			request.source.deliver(request.target, request.report, request.baselines, changeSets, monitor);
		}
	}

	/** False when a lock someone else holds stops the delivery (the run fails). */
	private boolean checkLocks(Request request, List<IChangeSet> changeSets, IProgressMonitor monitor) throws TeamRepositoryException {
		if (!request.target.isStream()) {
			return true;
		}
		IContributorHandle me = request.source.teamRepository().loggedInContributor();
		ILockSearchCriteria criteria = ILockSearchCriteria.FACTORY.newInstance();
		criteria.getStreams().add((IWorkspaceHandle) request.target.getContextHandle());
		List<IStreamLockReport> reports = SCMPlatform.getWorkspaceManager(request.source.teamRepository()).findLocks(criteria, Integer.MAX_VALUE, monitor)
				.getReports();
		List<String> held = new ArrayList<String>();
		for (IStreamLockReport report : reports) {
			for (com.ibm.team.scm.common.dto.IComponentLockReport component : report.getComponentLocks()) {
				for (com.ibm.team.scm.common.dto.IVersionableLock lock : component.getLocks()) {
					if (lock.getContributor() != null && (me == null || !lock.getContributor().sameItemId(me))) {
						held.add(component.getComponent().getItemId().getUuidValue() + "/" + lock.getVersionable().getItemId().getUuidValue()); //$NON-NLS-1$
					}
				}
			}
		}
		int left = 0;
		List<String> touched = new ArrayList<String>();
		for (IChangeSet changeSet : changeSets) {
			for (Object each : changeSet.changes()) {
				String key = changeSet.getComponent().getItemId().getUuidValue() + "/" + ((IChange) each).item().getItemId().getUuidValue(); //$NON-NLS-1$
				if (held.contains(key)) {
					touched.add(key);
				}
			}
		}
		left = touched.size();
		for (String key : touched) {
			left--;
			int answer = reports.isEmpty() ? DeliverDilemmaHandler.CONTINUE : handler.lockBeingHeld(reports.get(0), request.target, left);
			if (answer == DeliverDilemmaHandler.CANCEL) {
				throw new OperationCanceledException();
			}
			if (answer != DeliverDilemmaHandler.CONTINUE) {
				collectStatus(new Status(IStatus.ERROR, "com.ibm.team.filesystem.client", //$NON-NLS-1$
						"An item the change sets touch is locked by someone else in " + request.target.getName() + " (" + key + ")")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				return false;
			}
		}
		return true;
	}
}
