// Stand-in for the team platform: the repository migration (the items of the store saved again through the registered migration handlers).
package com.ibm.team.repository.migration;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.internal.registry.Registrations;
import com.ibm.team.repository.common.internal.registry.RegistryHost;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.migration.blackboard.IUnknownProperties;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.internal.ItemStore;
import com.ibm.team.repository.service.internal.Server;

import java.util.Collections;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;

public final class MigrationHost {

	/**
	 * The extension point of migration handlers: elements "migrationHandler" with "namespace" (the
	 * nsURI of the model whose items it handles) and "class" (an AbstractMigrationHandler).
	 */
	public static final String POINT = "com.ibm.team.repository.migration.migrationHandlers"; //$NON-NLS-1$

	private static final IUnknownProperties NONE = new IUnknownProperties() {
		public Map<String, String> getProperties() {
			return Collections.emptyMap();
		}
	};

	private MigrationHost() {
	}

	/** Passes every item of the store whose model has a registered handler through it and saves it; answers the items saved. */
	public static int migrate() throws TeamRepositoryException {
		int saved = 0;
		IRepositoryItemService itemService = Server.getService(IRepositoryItemService.class);
		for (IConfigurationElement element : RegistryHost.start().getConfigurationElementsFor(POINT)) {
			AbstractMigrationHandler handler = (AbstractMigrationHandler) Registrations.create(element, "class"); //$NON-NLS-1$
			handler.ensureMapping();
			String namespace = element.getAttribute("namespace"); //$NON-NLS-1$
			for (Item item : ItemStore.get().currentItems(null)) {
				if (namespace.equals(item.eClass().getEPackage().getNsURI())) {
					IItem migrated = handler.preSave((IItem) item.getWorkingCopy(), false, NONE);
					itemService.saveItem(migrated);
					saved++;
				}
			}
		}
		return saved;
	}
}
