// Stand-in for the team platform: where a share comes from (repository, workspace, component, root item) and client data.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.HashMap;
import java.util.Map;

public class SharingDescriptor implements ISharingDescriptor, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private final UUID repositoryId;

	private final String repositoryUri;

	private final IContextHandle context;

	private final IComponentHandle component;

	private final IVersionableHandle root;

	private final IFolderHandle reloadRoot;

	private final Map<String, byte[]> clientData;

	/** The names of the workspace and component when the share was made (null when not known). */
	private String connectionName;

	private String componentName;

	@Override
	public String getConnectionName() {
		return connectionName;
	}

	@Override
	public String getComponentName() {
		return componentName;
	}

	public SharingDescriptor(UUID repositoryId, String repositoryUri, IContextHandle context, IComponentHandle component,
			IVersionableHandle root, IFolderHandle reloadRoot, Map<String, byte[]> clientData) {
		this.repositoryId = repositoryId;
		this.repositoryUri = repositoryUri;
		this.context = context;
		this.component = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(component.getOrigin(), component.getItemId(), null);
		this.root = root;
		this.reloadRoot = reloadRoot;
		this.clientData = clientData == null ? new HashMap<String, byte[]>() : new HashMap<String, byte[]>(clientData);
	}

	/** The descriptor of a share of the root item (loaded from the connection), reloaded from its parent folder. */
	/** The same without client data. */
	public static SharingDescriptor create(IConnection connection, IComponentHandle component, IVersionableHandle root, IFolderHandle reloadRoot) {
		return create(connection, component, root, reloadRoot, null);
	}

	public static SharingDescriptor create(IConnection connection, IComponentHandle component, IVersionableHandle root,
			IFolderHandle reloadRoot, Map<String, byte[]> clientData) {
		ITeamRepository repository = connection.teamRepository();
		SharingDescriptor descriptor = new SharingDescriptor(repository.getId(), repository.getRepositoryURI(), connection.getContextHandle(), component,
				root, reloadRoot, clientData);
		descriptor.connectionName = connection.getName();
		try {
			descriptor.componentName = ((com.ibm.team.scm.common.IComponent) repository.itemManager().fetchCompleteItem(component,
					com.ibm.team.repository.client.IItemManager.DEFAULT, null)).getName();
		} catch (com.ibm.team.repository.common.TeamRepositoryException e) {
			descriptor.componentName = null;
		}
		return descriptor;
	}

	public UUID getRepositoryId() {
		return repositoryId;
	}

	public String getRepositoryUri() {
		return repositoryUri;
	}

	public IContextHandle getConnectionHandle() {
		return context;
	}

	public IComponentHandle getComponent() {
		return component;
	}

	public IVersionableHandle getRootVersionable() {
		return root;
	}

	public IFolderHandle getReloadRoot() {
		return reloadRoot;
	}

	public byte[] getClientData(String namespace) {
		byte[] data = clientData.get(namespace);
		return data == null ? null : data.clone();
	}

	/** True if the share comes from the context and component. */
	public boolean matches(IContextHandle otherContext, IComponentHandle otherComponent) {
		return (otherContext == null || context.sameItemId(otherContext)) && (otherComponent == null || component.sameItemId(otherComponent));
	}

	@Override
	public String toString() {
		return "SharingDescriptor(" + context.getItemId() + ", " + component.getItemId() + ", " + root + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
