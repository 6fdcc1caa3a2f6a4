// Stand-in for the team platform: renames items of a workspace and the files loaded from them.
package com.ibm.team.filesystem.client.internal.operations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.operations.IMoveFoldersOperation;
import com.ibm.team.filesystem.client.operations.MoveFoldersDilemmaHandler;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.IUpdateReport;

/**
 * Each item takes its new name in the current change set of its component (a new one, with the
 * comment, when there is none); loaded files are renamed by the update that follows. Renamed
 * items whose loaded files have changes not checked in are put to the handler first (0: moved
 * with their changes, 1: cancel, others: the run fails).
 */
public class MoveFoldersOperation extends ScmOperation implements IMoveFoldersOperation {

	private final MoveFoldersDilemmaHandler handler;

	private final List<Object[]> requests = new ArrayList<Object[]>();

	public MoveFoldersOperation(MoveFoldersDilemmaHandler handler) {
		this.handler = handler == null ? new MoveFoldersDilemmaHandler() : handler;
	}

	public void addRenameRequest(IWorkspaceConnection workspace, IComponentHandle component, IVersionableHandle[] items, String[] newNames, String comment) {
		requests.add(new Object[] { workspace, component, items.clone(), newNames.clone(), comment });
	}

	@Override
	protected void execute(IProgressMonitor monitor) throws TeamRepositoryException {
		for (Object[] request : requests) {
			IWorkspaceConnection workspace = (IWorkspaceConnection) request[0];
			IComponentHandle component = (IComponentHandle) request[1];
			IVersionableHandle[] items = (IVersionableHandle[]) request[2];
			String[] names = (String[]) request[3];
			Map<ConfigurationFacade, Collection<ILocalChange>> changes = uncheckedInChanges(workspace, Collections.singletonList(component), monitor);
			for (Collection<ILocalChange> each : changes.values()) {
				for (java.util.Iterator<ILocalChange> it = each.iterator(); it.hasNext();) {
					IVersionableHandle remote = it.next().getShareable().getRemote(monitor);
					boolean renamed = false;
					for (IVersionableHandle item : items) {
						renamed |= remote != null && remote.sameItemId(item);
					}
					if (!renamed) {
						it.remove();
					}
				}
			}
			changes.values().removeIf(Collection::isEmpty);
			int answer = changes.isEmpty() ? MoveFoldersDilemmaHandler.CONTINUE : handler.uncheckedInChanges(changes);
			if (answer == MoveFoldersDilemmaHandler.CANCEL) {
				throw new OperationCanceledException();
			}
			if (answer != MoveFoldersDilemmaHandler.CONTINUE) {
				collectStatus(new Status(IStatus.ERROR, "com.ibm.team.filesystem.client", "Loaded files have changes not checked in")); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
			IConfiguration configuration = workspace.configuration(component);
			List<Object> ops = new ArrayList<Object>();
			for (int i = 0; i < items.length; i++) {
				IVersionableHandle item = (IVersionableHandle) items[i].getItemType().createItemHandle(items[i].getItemId(), null);
				IVersionable state = configuration.fetchCompleteItem(item, monitor);
				IVersionable renamed = (IVersionable) state.getWorkingCopy();
				renamed.setName(names[i]);
				ops.add(workspace.configurationOpFactory().save(renamed));
			}
			IChangeSetHandle changeSet = changeSetFor(workspace, component, null, (String) request[4], monitor);
			IUpdateReport report = workspace.commit(changeSet, ops, monitor);
			updateSandboxes(workspace, Collections.singletonList(report), handler, monitor);
		}
	}
}
