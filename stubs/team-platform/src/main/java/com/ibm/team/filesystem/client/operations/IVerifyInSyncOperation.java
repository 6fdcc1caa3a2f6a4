// Stand-in for the team platform: checks that loaded shares match the states their workspaces hold (reloading them on request).
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.scm.client.IConnection;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IVerifyInSyncOperation {

	/** Shares loaded from the connection to verify. */
	void addToVerify(IConnection connection, Collection<IShare> shares);

	/** Adds one share to verify. */
	default void addToVerify(IConnection connection, IShare share) {
		addToVerify(connection, java.util.Collections.singletonList(share));
	}

	/** Every share of the registered sandboxes loaded from the workspace. */
	default void addToVerify(com.ibm.team.scm.client.IWorkspaceConnection connection) throws FileSystemException {
		java.util.List<IShare> shares = new java.util.ArrayList<IShare>();
		for (IShare share : com.ibm.team.filesystem.client.internal.SharingManager.getInstance().allShares(null)) {
			if (connection.getContextHandle().sameItemId(share.getSharingDescriptor().getConnectionHandle())) {
				shares.add(share);
			}
		}
		addToVerify(connection, shares);
	}

	void run(IProgressMonitor monitor) throws FileSystemException;
}
