// Stand-in for the team platform: resolves conflicts keeping the local state (mark as merged) or the accepted one.
package com.ibm.team.filesystem.client.internal.operations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

import com.ibm.team.filesystem.client.IApplyAcceptedOperation;
import com.ibm.team.filesystem.client.IMarkAsMergedOperation;
import com.ibm.team.filesystem.client.operations.MarkAsMergedDilemmaHandler;
import com.ibm.team.filesystem.client.operations.UpdateDilemmaHandler;
import com.ibm.team.filesystem.common.ILogicalChange;
import com.ibm.team.filesystem.common.ILogicalConflictReport;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.internal.WorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.IUpdateReport;

/**
 * Keeping mine asks the handler about the changes first (0 keeps the local state, 1 cancels); the
 * accepted state is taken without asking. Loaded files follow the result.
 */
public class ResolveConflictsOperation extends ScmOperation implements IMarkAsMergedOperation, IApplyAcceptedOperation {

	private final boolean keepMine;

	private final MarkAsMergedDilemmaHandler handler;

	private IWorkspaceConnection workspace;

	private final List<ILogicalChange> changes = new ArrayList<ILogicalChange>();

	public ResolveConflictsOperation(boolean keepMine, MarkAsMergedDilemmaHandler handler) {
		this.keepMine = keepMine;
		this.handler = handler == null ? new MarkAsMergedDilemmaHandler() : handler;
	}

	public void setContext(IWorkspaceConnection workspace, ILogicalConflictReport conflicts) {
		this.workspace = workspace;
	}

	public void addChangesToResolve(Collection<ILogicalChange> changes) {
		if (changes != null) {
			this.changes.addAll(changes);
		}
	}

	@Override
	protected void execute(IProgressMonitor monitor) throws TeamRepositoryException {
		if (changes.isEmpty()) {
			return;
		}
		if (keepMine && handler.unmergedChanges(changes) == MarkAsMergedDilemmaHandler.CANCEL) {
			throw new OperationCanceledException();
		}
		Map<IComponentHandle, List<IVersionableHandle>> byComponent = new LinkedHashMap<IComponentHandle, List<IVersionableHandle>>();
		for (ILogicalChange change : changes) {
			IComponentHandle key = null;
			for (IComponentHandle known : byComponent.keySet()) {
				if (known.sameItemId(change.getComponent())) {
					key = known;
				}
			}
			if (key == null) {
				key = change.getComponent();
				byComponent.put(key, new ArrayList<IVersionableHandle>());
			}
			byComponent.get(key).add(change.getItem());
		}
		for (Map.Entry<IComponentHandle, List<IVersionableHandle>> entry : byComponent.entrySet()) {
			IUpdateReport report = ((WorkspaceConnection) workspace).resolveConflicts(entry.getKey(),
					entry.getValue().toArray(new IVersionableHandle[entry.getValue().size()]), keepMine, monitor);
			updateSandboxes(workspace, Collections.singletonList(report), UpdateDilemmaHandler.getDefault(), monitor);
		}
	}
}
