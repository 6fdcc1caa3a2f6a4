// Stand-in for the team platform: the delivery history of a component in a workspace.
package com.ibm.team.filesystem.client.internal.era;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.filesystem.client.internal.namespace.WorkspaceNamespace;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.util.ItemId;

public final class EraDescriptor {

	private final WorkspaceNamespace namespace;

	private EraDescriptor(WorkspaceNamespace namespace) {
		this.namespace = namespace;
	}

	/** The history as it is now. */
	public static EraDescriptor createLiveHistory(WorkspaceNamespace namespace, boolean refresh, IProgressMonitor monitor) {
		return new EraDescriptor(namespace);
	}

	/** The last change sets added to the history (at most max), newest last. */
	public List<DeliveryInfo> getLastDeliveries(int max, IProgressMonitor monitor) throws TeamRepositoryException {
		IScmService service = (IScmService) ((IClientLibraryContext) namespace.getWorkspace().teamRepository()).getServiceInterface(IScmService.class);
		List<DeliveryInfo> deliveries = new ArrayList<DeliveryInfo>();
		for (Object[] row : service.getDeliveries((IWorkspaceHandle) namespace.getWorkspace().getContextHandle(), namespace.getComponent(), max)) {
			IContributorHandle by = (IContributorHandle) row[1];
			deliveries.add(new DeliveryInfo(ItemId.<com.ibm.team.scm.common.IChangeSet> forItem((IChangeSetHandle) row[0]),
					by == null ? null : ItemId.<com.ibm.team.repository.common.IContributor> forItem(by), (Date) row[2]));
		}
		return deliveries;
	}
}
