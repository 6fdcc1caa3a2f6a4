// Stand-in for the team platform: answers the system definition queries from the item store (registered in plugin.xml).
package com.ibm.team.enterprise.systemdefinition.internal.service;

import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinitionModelService;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.internal.ItemStore;

import java.util.ArrayList;
import java.util.List;

public class SystemDefinitionModelService extends AbstractService implements ISystemDefinitionModelService {

	public IItemHandle[] findSystemDefinitions(String typeName, String typeNamespace, IProjectAreaHandle projectArea, int max,
			boolean includeArchived) throws TeamRepositoryException {
		IItemType type = IItemType.IRegistry.INSTANCE.getItemType(typeName, typeNamespace);
		List<IItemHandle> found = new ArrayList<IItemHandle>();
		for (Item item : ItemStore.get().currentItems(type)) {
			if (!(item instanceof ISystemDefinition)) {
				continue;
			}
			ISystemDefinition definition = (ISystemDefinition) item;
			if (definition.isArchived() && !includeArchived) {
				continue;
			}
			if (projectArea != null && (definition.getProjectArea() == null || !projectArea.sameItemId(definition.getProjectArea()))) {
				continue;
			}
			if (max > 0 && found.size() >= max) {
				break;
			}
			found.add(item.getItemHandle());
		}
		return found.toArray(new IItemHandle[found.size()]);
	}
}
