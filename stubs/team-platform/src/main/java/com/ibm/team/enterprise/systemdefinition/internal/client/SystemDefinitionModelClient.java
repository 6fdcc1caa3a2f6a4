// Stand-in for the team platform: the system definition client library (registered in plugin.xml).
package com.ibm.team.enterprise.systemdefinition.internal.client;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinitionModelService;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public class SystemDefinitionModelClient implements ISystemDefinitionModelClient {

	private final IClientLibraryContext context;

	public SystemDefinitionModelClient(IClientLibraryContext context) {
		this.context = context;
	}

	private ISystemDefinitionModelService service() {
		return (ISystemDefinitionModelService) context.getServiceInterface(ISystemDefinitionModelService.class);
	}

	public ISystemDefinition findSystemDefinition(String uuid, Collection<String> properties, IItemType type, IProgressMonitor monitor)
			throws TeamRepositoryException {
		IItemHandle handle = type.createItemHandle(UUID.valueOf(uuid), null);
		Object item = context.teamRepository().itemManager().fetchCompleteItem(handle, IItemManager.DEFAULT, monitor);
		return item instanceof ISystemDefinition ? (ISystemDefinition) item : null;
	}

	public List<ISystemDefinition> findSystemDefinitions(IItemType type, IProjectAreaHandle projectArea, int max, boolean includeArchived,
			List<String> properties, IProgressMonitor monitor) throws TeamRepositoryException {
		IItemHandle[] handles = service().findSystemDefinitions(type.getName(), type.getNamespaceURI(), projectArea, max, includeArchived);
		List<?> items = context.teamRepository().itemManager().fetchCompleteItems(Arrays.asList(handles), IItemManager.DEFAULT, monitor);
		List<ISystemDefinition> result = new ArrayList<ISystemDefinition>();
		for (Object item : items) {
			if (item instanceof ISystemDefinition) {
				result.add((ISystemDefinition) item);
			}
		}
		return result;
	}

	/** Creates the client library for a repository. */
	public static class Factory extends ClientLibraryFactory {
		@Override
		public Object createClientLibrary(IClientLibraryContext context) {
			return new SystemDefinitionModelClient(context);
		}
	}
}
