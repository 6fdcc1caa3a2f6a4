// Stand-in for the team platform: takes change sets out of a workspace and updates the sandboxes.
package com.ibm.team.filesystem.client.internal.operations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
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
import com.ibm.team.filesystem.client.operations.DiscardDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IDiscardOperation;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.internal.WorkspaceConnection;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.dto.IUpdateReport;

/**
 * Loaded files of the affected components with changes not checked in are put to the handler
 * first (0: overwritten, 1: cancel, others: the run fails).
 */
public class DiscardOperation extends ScmOperation implements IDiscardOperation {

	private final DiscardDilemmaHandler handler;

	private final List<Object[]> requests = new ArrayList<Object[]>();

	public DiscardOperation(DiscardDilemmaHandler handler) {
		this.handler = handler == null ? new DiscardDilemmaHandler() : handler;
	}

	public void discard(IWorkspaceConnection workspace, List<? extends IChangeSetHandle> changeSets) {
		requests.add(new Object[] { workspace, new ArrayList<IChangeSetHandle>(changeSets) });
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void execute(IProgressMonitor monitor) throws TeamRepositoryException {
		for (Object[] request : requests) {
			WorkspaceConnection workspace = (WorkspaceConnection) request[0];
			List<IChangeSetHandle> changeSets = (List<IChangeSetHandle>) request[1];
			if (changeSets.isEmpty()) {
				continue;
			}
			Set<IComponentHandle> components = new LinkedHashSet<IComponentHandle>();
			for (IChangeSetHandle changeSet : changeSets) {
				components.add(workspace.fetchChangeSet(changeSet, monitor).getComponent());
			}
			Map<ConfigurationFacade, Collection<ILocalChange>> changes = uncheckedInChanges(workspace, components, monitor);
			int answer = changes.isEmpty() ? DiscardDilemmaHandler.CONTINUE : handler.uncheckedInChanges(changes);
			if (answer == DiscardDilemmaHandler.CANCEL) {
				throw new OperationCanceledException();
			}
			if (answer != DiscardDilemmaHandler.CONTINUE) {
				collectStatus(new Status(IStatus.ERROR, "com.ibm.team.filesystem.client", "Loaded files have changes not checked in")); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
			IUpdateReport report = workspace.discardChangeSets(changeSets, monitor);
			updateSandboxes(workspace, Collections.singletonList(report), handler, monitor);
		}
	}
}
