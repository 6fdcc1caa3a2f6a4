// Stand-in for the team platform: stops sharing the components of a workspace loaded into sandboxes.
package com.ibm.team.filesystem.client.internal.operations;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.operations.IUnshareOperation;
import com.ibm.team.filesystem.client.operations.UnshareDilemmaHandler;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;

/**
 * The shares of the components loaded from the workspace are forgotten in every registered
 * sandbox (their content deleted too when asked); sandboxes left without shares are put to the
 * handler (0 keeps them registered, 1 cancels, others deregister them).
 */
public class UnshareOperation extends ScmOperation implements IUnshareOperation {

	private final UnshareDilemmaHandler handler;

	private final List<Object[]> requests = new ArrayList<Object[]>();

	private boolean deleteContent;

	public UnshareOperation(UnshareDilemmaHandler handler, IRepositoryResolver resolver) {
		this.handler = handler == null ? new UnshareDilemmaHandler() : handler;
	}

	@SuppressWarnings("rawtypes")
	public void requestUnshare(IWorkspaceConnection workspace, List components) {
		requests.add(new Object[] { workspace, new ArrayList<Object>(components) });
	}

	private final List<IShare> shareRequests = new ArrayList<IShare>();

	public void requestUnshareShares(List<IShare> shares) {
		shareRequests.addAll(shares);
	}

	public void setDeleteContent(Boolean delete) {
		this.deleteContent = Boolean.TRUE.equals(delete);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void execute(IProgressMonitor monitor) throws TeamRepositoryException {
		List<ISandbox> emptied = new ArrayList<ISandbox>();
		for (ISandbox sandbox : SharingManager.getInstance().getSandboxes()) {
			IShare[] shares = sandbox.allShares(monitor);
			int removed = 0;
			for (IShare share : shares) {
				ISharingDescriptor descriptor = share.getSharingDescriptor();
				boolean wanted = false;
				for (IShare requested : shareRequests) {
					wanted |= requested.getShareable().equals(share.getShareable());
				}
				for (Object[] request : requests) {
					IWorkspaceConnection workspace = (IWorkspaceConnection) request[0];
					if (!descriptor.getConnectionHandle().sameItemId(workspace.getContextHandle())) {
						continue;
					}
					for (Object component : (List<Object>) request[1]) {
						wanted |= descriptor.getComponent().sameItemId((IComponentHandle) component);
					}
				}
				if (!wanted) {
					continue;
				}
				IShareable root = share.getShareable();
				SharingManager.getInstance().forget(root, monitor);
				if (deleteContent && root.exists(monitor)) {
					delete(((IShareableInternal) root).getFileStorage(), monitor);
				}
				removed++;
			}
			if (removed > 0 && removed == shares.length) {
				emptied.add(sandbox);
			}
		}
		if (!emptied.isEmpty()) {
			int answer = handler.emptySandbox(emptied);
			if (answer == UnshareDilemmaHandler.CANCEL) {
				throw new OperationCanceledException();
			}
			if (answer != UnshareDilemmaHandler.CONTINUE) {
				for (ISandbox sandbox : emptied) {
					SharingManager.getInstance().deregister(sandbox, monitor);
				}
			}
		}
	}

	private static void delete(IFileStorage storage, IProgressMonitor monitor) throws TeamRepositoryException {
		if (storage.isFolder(monitor)) {
			for (IFileStorage child : storage.getChildren(true, monitor)) {
				delete(child, monitor);
			}
		}
		storage.delete(monitor);
	}
}
