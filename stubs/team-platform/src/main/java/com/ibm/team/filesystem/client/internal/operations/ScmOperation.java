// Stand-in for the team platform: the base of operations that change workspaces (check-in, share, accept, deliver, ...).
package com.ibm.team.filesystem.client.internal.operations;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.operations.IFileSystemOperation;
import com.ibm.team.filesystem.client.operations.UpdateDilemmaHandler;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IUpdateReport;

/**
 * {@link #run} executes the operation; the problems it collected that are errors make the run fail
 * with one FileSystemStatusException. Other repository failures (an advisor's veto) pass as
 * they are.
 */
public abstract class ScmOperation implements IFileSystemOperation {

	private final List<IStatus> statuses = new ArrayList<IStatus>();

	protected abstract void execute(IProgressMonitor monitor) throws TeamRepositoryException;

	public void run(IProgressMonitor monitor) throws TeamRepositoryException {
		statuses.clear();
		execute(monitor == null ? new NullProgressMonitor() : monitor);
		List<IStatus> errors = new ArrayList<IStatus>();
		for (IStatus status : statuses) {
			if (status.matches(IStatus.ERROR)) {
				errors.add(status);
			}
		}
		if (!errors.isEmpty()) {
			throw new FileSystemStatusException(new MultiStatus("com.ibm.team.filesystem.client", 0, errors.toArray(new IStatus[errors.size()]), //$NON-NLS-1$
					errors.size() == 1 ? errors.get(0).getMessage() : errors.size() + " problems occurred", null)); //$NON-NLS-1$
		}
	}

	protected void collectStatus(IStatus status) {
		statuses.add(status);
	}

	/** The local changes not checked in of the components loaded from the workspace, by configuration (empty when none). */
	protected static Map<ConfigurationFacade, Collection<ILocalChange>> uncheckedInChanges(IWorkspaceConnection workspace,
			Collection<? extends IComponentHandle> components, IProgressMonitor monitor) throws FileSystemException {
		Map<ConfigurationFacade, Collection<ILocalChange>> changes = new LinkedHashMap<ConfigurationFacade, Collection<ILocalChange>>();
		for (IComponentHandle component : components) {
			List<ILocalChange> found = new ArrayList<ILocalChange>();
			for (ISandbox sandbox : SharingManager.getInstance().getSandboxes()) {
				LocalChangeManager.getInstance().syncPendingChanges((IWorkspaceHandle) workspace.getContextHandle(), component, sandbox, monitor);
				for (ILocalChange change : LocalChangeManager.getInstance().getPendingChanges((IWorkspaceHandle) workspace.getContextHandle(), component,
						sandbox)) {
					found.add(change);
				}
			}
			if (!found.isEmpty()) {
				changes.put(new ConfigurationFacade(workspace, component), found);
			}
		}
		return changes;
	}

	/** Brings the sandboxes holding loaded items of the workspace up to date with the changes. */
	protected static void updateSandboxes(IWorkspaceConnection workspace, List<IUpdateReport> reports, UpdateDilemmaHandler handler,
			IProgressMonitor monitor) throws FileSystemException {
		new UpdateOperation(workspace, reports, 0, handler, null).run(monitor);
	}

	/** The change set given, else the component's current change set in the workspace, else a new current one with the comment. */
	protected static IChangeSetHandle changeSetFor(IWorkspaceConnection workspace, IComponentHandle component, IChangeSetHandle changeSet,
			String comment, IProgressMonitor monitor) throws TeamRepositoryException {
		if (changeSet == null) {
			changeSet = workspace.getCurrentChangeSet(component);
		}
		if (changeSet == null) {
			changeSet = workspace.createChangeSet(component, comment == null ? "" : comment, true, monitor); //$NON-NLS-1$
		}
		return changeSet;
	}

	/** Reads the stream to its end. */
	protected static byte[] read(InputStream in) throws FileSystemException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			in.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new FileSystemException(e.getMessage(), e);
		}
	}
}
