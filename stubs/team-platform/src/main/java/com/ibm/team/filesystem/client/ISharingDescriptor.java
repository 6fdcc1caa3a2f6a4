// Stand-in for the team platform: where a share comes from (repository, workspace, component).
package com.ibm.team.filesystem.client;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public interface ISharingDescriptor {

	UUID getRepositoryId();

	String getRepositoryUri();

	/** The workspace (or baseline) the share was loaded from. */
	IContextHandle getConnectionHandle();

	IComponentHandle getComponent();

	/** The versionable loaded at the share root. */
	IVersionableHandle getRootVersionable();

	/** The folder the share root is reloaded from (null for a load root). */
	IFolderHandle getReloadRoot();

	/** The client data kept under the namespace, or null. */
	byte[] getClientData(String namespace);

	/** True when the share is of a repository workspace (not of a baseline or snapshot). */
	default boolean associatedWithWorkspace() {
		return getConnectionHandle() instanceof com.ibm.team.scm.common.IWorkspaceHandle;
	}

	/** The name of the workspace (or baseline) when the share was made, or null when not known. */
	default String getConnectionName() {
		return null;
	}

	/** The name of the component when the share was made, or null when not known. */
	default String getComponentName() {
		return null;
	}
}
