// Stand-in for the team platform UI: what a load wizard loads: its load operation, the checks of its requests and what runs after the load.
package com.ibm.team.filesystem.ide.ui.internal.wizards.load;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.operations.ICollision;
import com.ibm.team.filesystem.client.operations.IInvalidLoadLocation;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.ui.wrapper.WorkspaceComponentWrapper;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * The wizard adds load requests to the load operation, has them evaluated (collisions, requests
 * without a place, other problems) and, when all is well, finishes: the load runs in a job, then
 * the post-load callback hears whether it succeeded.
 */
public class LoadOperationInput extends LoadWizardInput {

	/** Told the outcome of the load, in the load's job. */
	public interface PostLoadCallback {
		void loadSucceeded(IProgressMonitor monitor) throws FileSystemException;

		void loadFailed(IProgressMonitor monitor) throws FileSystemException;
	}

	/** The problems the evaluation found. */
	public static class Problems {
		private final List<String> fErrors = new ArrayList<String>();

		public void add(String error) {
			fErrors.add(error);
		}

		public void clear() {
			fErrors.clear();
		}

		/** The problems found, one a line, or null when there are none. */
		public String getErrorMessage() {
			return fErrors.isEmpty() ? null : String.join("\n", fErrors); //$NON-NLS-1$
		}
	}

	private final ILoadOperation fLoadOperation = IOperationFactory.instance.getLoadOperation(null);
	private final Problems fProblems = new Problems();
	private Collection<ICollision> fCollisions = Collections.emptyList();
	private Collection<IInvalidLoadLocation> fInvalid = Collections.emptyList();
	private PostLoadCallback fCallback;
	private Job fLoadJob;

	/**
	 * As the team's load wizard hands it to an extra load wizard: the load operation already
	 * requests the chosen items (whole components: their top items) into the Eclipse workspace's
	 * sandbox, the team's own load; the extra wizard replaces these requests by its own.
	 */
	public LoadOperationInput(IWorkspaceConnection connection, Collection<WorkspaceComponentWrapper> components, SelectedFoldersSet selected) {
		super(connection, components, selected);
		try {
			ISandbox eclipse = FileSystemCore.getSharingManager().getSandbox(
					new PathLocation(ResourcesPlugin.getWorkspace().getRoot().getLocation()), false);
			for (WorkspaceComponentWrapper wrapper : components) {
				IConfiguration configuration = connection.configuration(wrapper.getComponent());
				List<Object> chosen = new ArrayList<Object>();
				if (selected == null) {
					chosen.addAll(configuration.childEntriesForRoot(null).values());
				} else {
					Map<UUID, IVersionableHandle> all = configuration.allVersionables(null);
					for (NamedSiloedItem item : selected.getFoldersFor(wrapper.getComponent())) {
						chosen.add(all.get(item.getItemUUID()));
					}
				}
				if (!chosen.isEmpty()) {
					fLoadOperation.requestLoad(eclipse, null, connection, wrapper.getComponent(), chosen);
				}
			}
		} catch (TeamRepositoryException e) {
			fProblems.add(e.getMessage());
		}
	}

	public ILoadOperation getLoadOperation() {
		return fLoadOperation;
	}

	/** Finds the collisions and the requests without a place; a request of another workspace is a problem. */
	public void evaluateLoadRequests(IProgressMonitor monitor) throws com.ibm.team.repository.common.TeamRepositoryException {
		fProblems.clear();
		fInvalid = fLoadOperation.getInvalidLoadLocations();
		fCollisions = fInvalid.isEmpty() ? fLoadOperation.getCollisions() : Collections.<ICollision> emptyList();
		for (Object request : fLoadOperation.getLoadRequests()) {
			com.ibm.team.filesystem.client.operations.ILoadRequest load = (com.ibm.team.filesystem.client.operations.ILoadRequest) request;
			if (!load.getConnection().getContextHandle().sameItemId(getWorkspaceConnection().getContextHandle())) {
				fProblems.add("The load of " + load.getVersionableToLoad().getItemId() + " comes from another workspace"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	public Collection<ICollision> getCollisions() {
		return fCollisions;
	}

	public Problems getProblems() {
		return fProblems;
	}

	/** Tells the user which requests have no place to load into (nothing when all have one). */
	public void promptInvalidLoadRequests(Shell shell) {
		if (fInvalid.isEmpty()) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (IInvalidLoadLocation invalid : fInvalid) {
			text.append(invalid.getLoadRequest().getVersionableToLoad().getItemId()).append('\n');
		}
		MessageDialog.openWarning(shell, "Load", "These items have no place to load into:\n" + text); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setPostLoadCallback(PostLoadCallback callback) {
		fCallback = callback;
	}

	/** Runs the load in a job; then the callback hears how it went. */
	public Job finished() {
		fLoadJob = new Job("Loading") { //$NON-NLS-1$
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try {
					fLoadOperation.run(monitor);
				} catch (FileSystemException e) {
					try {
						if (fCallback != null) {
							fCallback.loadFailed(monitor);
						}
					} catch (FileSystemException ignored) {
						// the load's own failure is reported
					}
					return new Status(IStatus.ERROR, "com.ibm.team.filesystem.ide.ui", e.getMessage(), e); //$NON-NLS-1$
				}
				try {
					if (fCallback != null) {
						fCallback.loadSucceeded(monitor);
					}
					return Status.OK_STATUS;
				} catch (FileSystemException e) {
					return new Status(IStatus.ERROR, "com.ibm.team.filesystem.ide.ui", e.getMessage(), e); //$NON-NLS-1$
				}
			}
		};
		fLoadJob.setUser(true);
		fLoadJob.schedule();
		return fLoadJob;
	}
}
