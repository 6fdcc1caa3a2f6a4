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
		if (ModelViews.isViewed(type)) {
			ISystemDefinition view = ModelViews.of(savedDefinitions().get(UUID.valueOf(uuid), monitor));
			if (view == null || !ModelViews.matches(view, type)) {
				throw new com.ibm.team.repository.common.ItemNotFoundException("No " + type.getName() + " " + uuid); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return view;
		}
		IItemHandle handle = type.createItemHandle(UUID.valueOf(uuid), null);
		Object item = context.teamRepository().itemManager().fetchCompleteItem(handle, IItemManager.DEFAULT, monitor);
		return item instanceof ISystemDefinition ? (ISystemDefinition) item : null;
	}

	public List<ISystemDefinition> findSystemDefinitions(IItemType type, IProjectAreaHandle projectArea, int max, boolean includeArchived,
			List<String> properties, IProgressMonitor monitor) throws TeamRepositoryException {
		if (ModelViews.isViewed(type)) {
			List<ISystemDefinition> views = new ArrayList<ISystemDefinition>();
			List<? extends IProjectAreaHandle> areas = projectArea != null ? Arrays.asList(projectArea)
					: ((com.ibm.team.process.client.IProcessItemService) context.teamRepository().getClientLibrary(
							com.ibm.team.process.client.IProcessItemService.class)).findAllProjectAreas(null, monitor);
			for (com.ibm.team.enterprise.systemdefinition.common.ISystemDefinition saved : savedDefinitions().languageDefinitionsAndTranslators(areas,
					includeArchived)) {
				ISystemDefinition view = ModelViews.of(saved);
				if (view != null && ModelViews.matches(view, type) && (max <= 0 || views.size() < max)) {
					views.add(view);
				}
			}
			return views;
		}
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

	/** The system definition client of the repository (the project's language definitions and translators). */
	private SystemDefinitionClient savedDefinitions() {
		return (SystemDefinitionClient) context.teamRepository().getClientLibrary(com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient.class);
	}

	public com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition getDefaultLanguageDefinition(String fileNameOrExtension,
			IProgressMonitor monitor) throws TeamRepositoryException {
		String name = fileNameOrExtension.indexOf('.') < 0 ? "file." + fileNameOrExtension : fileNameOrExtension; //$NON-NLS-1$
		return (com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition) ModelViews.of(savedDefinitions()
				.getDefaultLanguageDefinition(name, monitor));
	}

	/** Data set definitions are saved by the data set definition service (dsdef); others are not kept as items here. */
	public void saveSystemDefinition(ISystemDefinition definition, IProgressMonitor monitor) throws TeamRepositoryException {
		Object service;
		java.lang.reflect.Method save;
		try {
			Class<?> kind = Class.forName("com.ibm.teamz.dsdef.common.IDataSetDefinitionService"); //$NON-NLS-1$
			service = context.getServiceInterface(kind);
			save = kind.getMethod("save", Class.forName("com.ibm.teamz.dsdef.common.model.IDataSetDefinition")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (ReflectiveOperationException e) {
			throw new TeamRepositoryException("Only data set definitions are saved here, through the data set definition service", e); //$NON-NLS-1$
		}
		if (service == null) {
			throw new TeamRepositoryException("The data set definition service is not registered"); //$NON-NLS-1$
		}
		try {
			save.invoke(service, definition);
		} catch (IllegalAccessException e) {
			throw new TeamRepositoryException(e);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause.getClass().getName().startsWith("com.ibm.teamz.dsdef.common.") || cause instanceof IllegalArgumentException) { //$NON-NLS-1$
				throw new com.ibm.team.enterprise.systemdefinition.common.validation.SystemDefinitionValidationException(cause.getMessage());
			}
			if (cause instanceof TeamRepositoryException) {
				throw (TeamRepositoryException) cause;
			}
			throw new TeamRepositoryException(cause);
		}
	}

	/** Creates the client library for a repository. */
	public static class Factory extends ClientLibraryFactory {
		@Override
		public Object createClientLibrary(IClientLibraryContext context) {
			return new SystemDefinitionModelClient(context);
		}
	}
}
