// Stand-in for the team platform UI: a component loaded in the local sandboxes, with the workspace it was loaded from.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;

public interface IComponentSyncContext {

	IComponent getComponent();

	/** The workspace the component was loaded from (its changes go out from there). */
	IWorkspaceConnection getOutgoingTeamPlace();

	/** The local changes (not checked in) of the component in the sandboxes it is loaded into. */
	default ILocalChangeSource getLocalChangeSource() {
		return new ILocalChangeSource() {
			public java.util.List<com.ibm.team.filesystem.client.internal.localchanges.LocalChange> getLocalChanges() {
				java.util.List<com.ibm.team.filesystem.client.internal.localchanges.LocalChange> changes = new java.util.ArrayList<com.ibm.team.filesystem.client.internal.localchanges.LocalChange>();
				com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager manager = com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager.getInstance();
				for (com.ibm.team.filesystem.client.ISandbox sandbox : com.ibm.team.filesystem.client.internal.SharingManager.getInstance().getSandboxes()) {
					try {
						manager.syncPendingChanges(getOutgoingTeamPlace().getContextHandle(), getComponent(), sandbox, null);
					} catch (com.ibm.team.filesystem.client.FileSystemException e) {
						continue;
					}
					for (com.ibm.team.filesystem.client.ILocalChange change : manager.getPendingChanges(getOutgoingTeamPlace().getContextHandle(), getComponent(), sandbox)) {
						changes.add(new com.ibm.team.filesystem.client.internal.localchanges.LocalChange(change));
					}
				}
				return changes;
			}
		};
	}
}
