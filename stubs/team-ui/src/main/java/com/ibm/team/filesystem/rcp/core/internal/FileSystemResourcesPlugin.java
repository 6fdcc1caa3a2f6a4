// Stand-in for the team platform UI: the local sandboxes seen as loaded components (built from the registered shares).
package com.ibm.team.filesystem.rcp.core.internal;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.rcp.core.internal.changes.ILocalSynchronizationManager;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncModel;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FileSystemResourcesPlugin {

	private static final IComponentSyncModel MODEL = new IComponentSyncModel() {

		/** One context per component and workspace that a share of a logged-in repository was loaded from. */
		public IComponentSyncContext[] getComponentSyncContexts() {
			Map<String, IComponentSyncContext> contexts = new LinkedHashMap<String, IComponentSyncContext>();
			for (IShare share : shares()) {
				ISharingDescriptor descriptor = share.getSharingDescriptor();
				ITeamRepository repository = repository(descriptor);
				if (repository == null || descriptor.getComponent() == null || !(descriptor.getConnectionHandle() instanceof IWorkspaceHandle)) {
					continue;
				}
				String key = descriptor.getComponent().getItemId().getUuidValue() + "+" + descriptor.getConnectionHandle().getItemId().getUuidValue(); //$NON-NLS-1$
				if (contexts.containsKey(key)) {
					continue;
				}
				try {
					final IComponent component = (IComponent) repository.itemManager().fetchCompleteItem(descriptor.getComponent(), 0, null);
					final IWorkspaceConnection connection = SCMPlatform.getWorkspaceManager(repository)
							.getWorkspaceConnection((IWorkspaceHandle) descriptor.getConnectionHandle(), null);
					contexts.put(key, new IComponentSyncContext() {
						public IComponent getComponent() {
							return component;
						}

						public IWorkspaceConnection getOutgoingTeamPlace() {
							return connection;
						}
					});
				} catch (TeamRepositoryException e) {
					// the component or workspace is gone: nothing of it is loaded any more
				}
			}
			return contexts.values().toArray(new IComponentSyncContext[contexts.size()]);
		}

		public ILocalSynchronizationManager getLocalSynchronizationManager() {
			return new ILocalSynchronizationManager() {
				public boolean isShared(IWorkspaceHandle workspace, IComponentHandle component) {
					for (IShare share : shares()) {
						ISharingDescriptor descriptor = share.getSharingDescriptor();
						if (descriptor.getComponent() != null && descriptor.getComponent().getItemId().equals(component.getItemId())
								&& descriptor.getConnectionHandle() != null && descriptor.getConnectionHandle().getItemId().equals(workspace.getItemId())) {
							return true;
						}
					}
					return false;
				}
			};
		}
	};

	private FileSystemResourcesPlugin() {
	}

	/** The workspaces the pending changes view shows. */
	public static com.ibm.team.filesystem.rcp.core.internal.changes.IActiveWorkspaceManager getActiveWorkspaceManager() {
		return com.ibm.team.filesystem.rcp.core.internal.changes.ActiveWorkspaceManager.INSTANCE;
	}

	public static IComponentSyncModel getComponentSyncModel() {
		return MODEL;
	}

	private static List<IShare> shares() {
		List<IShare> shares = new ArrayList<IShare>();
		try {
			for (IShare share : FileSystemCore.getSharingManager().allShares(null)) {
				shares.add(share);
			}
		} catch (FileSystemException e) {
			// no share can be read: none is loaded
		}
		return shares;
	}

	private static ITeamRepository repository(ISharingDescriptor descriptor) {
		for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
			if (repository.getId() != null && repository.getId().equals(descriptor.getRepositoryId()) && repository.loggedIn()) {
				return repository;
			}
		}
		return null;
	}
}
