// Stand-in for the team platform UI: finds the loaded components the elements of the Pending Changes view belong to.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.rcp.core.internal.FileSystemResourcesPlugin;
import com.ibm.team.repository.client.ITeamRepository;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ComponentSyncUtil {

	private ComponentSyncUtil() {
	}

	/**
	 * The components of the elements: a local change belongs to the component its file is shared
	 * from, a change set node and what is below it to the component of its source.
	 */
	@SuppressWarnings("rawtypes")
	public static Set<IComponentSyncContext> getContexts(List elements) {
		Set<IComponentSyncContext> contexts = new LinkedHashSet<IComponentSyncContext>();
		IComponentSyncContext[] loaded = null; // the model's contexts, read once for the local changes
		for (Object element : elements) {
			if (element instanceof IRemoteChangeSummary) {
				element = ((IRemoteChangeSummary) element).getActivity();
			} else if (element instanceof IOutgoingActivityFolder) {
				element = ((IOutgoingActivityFolder) element).getActivity();
			}
			if (element instanceof IRemoteActivity) {
				contexts.add(((IRemoteActivity) element).getActivitySource().getModel());
			} else if (element instanceof IUnresolvedSource) {
				contexts.add(((IUnresolvedSource) element).getModel());
			} else if (element instanceof ILocalChange) {
				if (loaded == null) {
					loaded = FileSystemResourcesPlugin.getComponentSyncModel().getComponentSyncContexts();
				}
				IComponentSyncContext context = contextOf((ILocalChange) element, loaded);
				if (context != null) {
					contexts.add(context);
				}
			}
		}
		return contexts;
	}

	private static IComponentSyncContext contextOf(ILocalChange change, IComponentSyncContext[] loaded) {
		try {
			IShare share = change.getShareable().getShare(null);
			if (share == null) {
				return null;
			}
			for (IComponentSyncContext context : loaded) {
				if (context.getComponent().getItemId().equals(share.getSharingDescriptor().getComponent().getItemId())
						&& context.getOutgoingTeamPlace().getResolvedWorkspace().getItemId().equals(share.getSharingDescriptor().getConnectionHandle().getItemId())) {
					return context;
				}
			}
		} catch (FileSystemException e) {
			// not shared any more
		}
		return null;
	}

	/** True when the repositories of all the components are logged in. */
	public static boolean allLoggedIn(Set<IComponentSyncContext> contexts) {
		for (IComponentSyncContext context : contexts) {
			if (!((ITeamRepository) context.getComponent().getOrigin()).loggedIn()) {
				return false;
			}
		}
		return true;
	}
}
