// Stand-in for the team platform: saves, initializes and finds process areas on the server.
package com.ibm.team.process.internal.service;

import com.ibm.team.process.common.IBehaviorConfiguration;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.process.common.ITeamAreaHandle;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProjectOperation;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.ITransactionRunnable;
import com.ibm.team.repository.service.internal.ItemStore;
import com.ibm.team.repository.service.internal.Items;
import com.ibm.team.repository.common.model.Item;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A project area's context id is its own item id; a team area takes the context of its project
 * area and is listed in the project area's team areas when first saved.
 */
public class ProcessAreaService extends AbstractService implements IProcessAreaService {

	public IProcessArea saveProcessArea(final IProcessArea processArea) throws TeamRepositoryException {
		final IProcessArea[] saved = new IProcessArea[1];
		IProcessArea adviceArea = processArea instanceof ITeamArea && processArea.getProjectArea() != null
				? (IProcessArea) items().fetchItem(processArea.getProjectArea(), IRepositoryItemService.COMPLETE)
				: processArea;
		ProcessAdvice.adviseAndExecute(new ProjectOperation(SAVE_OPERATION, processArea, adviceArea) {
			@Override
			public IOperationReport run(IBehaviorConfiguration configuration, IProgressMonitor monitor) throws TeamRepositoryException {
				saved[0] = (IProcessArea) runInTransaction(false, new ITransactionRunnable() {
					public Object run() throws TeamRepositoryException {
						return save(processArea);
					}
				});
				return null;
			}

			@Override
			public String[] getActions() {
				return new String[] { processArea.isNewItem() ? "create" : "modify" }; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}, null);
		return saved[0];
	}

	private IProcessArea save(IProcessArea processArea) throws TeamRepositoryException {
		if (processArea.getName() == null || processArea.getName().trim().length() == 0) {
			throw new IllegalArgumentException("A process area needs a name"); //$NON-NLS-1$
		}
		IProcessArea copy = (IProcessArea) processArea.getWorkingCopy();
		IProjectArea projectArea = null;
		if (copy instanceof IProjectArea) {
			copy.setContextId(copy.getItemId());
		} else if (copy instanceof ITeamArea) {
			if (copy.getProjectArea() == null) {
				throw new IllegalArgumentException("A team area needs a project area"); //$NON-NLS-1$
			}
			projectArea = (IProjectArea) items().fetchItem(copy.getProjectArea(), IRepositoryItemService.COMPLETE);
			copy.setContextId(projectArea.getContextId());
		}
		IProcessArea saved = (IProcessArea) items().saveItem(copy);
		if (projectArea != null && !contains(projectArea.getTeamAreas(), saved)) {
			IProjectArea changed = (IProjectArea) projectArea.getWorkingCopy();
			changed.addTeamArea((ITeamAreaHandle) saved);
			items().saveItem(changed);
		}
		return saved;
	}

	private static boolean contains(List<ITeamAreaHandle> handles, IItemHandle item) {
		for (ITeamAreaHandle handle : handles) {
			if (handle.sameItemId(item)) {
				return true;
			}
		}
		return false;
	}

	public IOperationReport initializeProjectArea(IProjectAreaHandle projectArea) throws TeamRepositoryException {
		IProjectArea area = (IProjectArea) items().fetchItem(projectArea, IRepositoryItemService.COMPLETE);
		return ProcessAdvice.adviseAndExecute(new ProjectOperation(INITIALIZE_OPERATION, area, area) {
			@Override
			public IOperationReport run(IBehaviorConfiguration configuration, IProgressMonitor monitor) {
				return null;
			}

			@Override
			public String[] getActions() {
				return new String[] { "initialize" }; //$NON-NLS-1$
			}
		}, null);
	}

	public IProjectArea[] findAllProjectAreas(String[] properties) throws TeamRepositoryException {
		List<IProjectArea> areas = new ArrayList<IProjectArea>();
		for (Item item : ItemStore.get().currentItems(IProjectArea.ITEM_TYPE)) {
			areas.add((IProjectArea) Items.copyOut(item, properties));
		}
		return areas.toArray(new IProjectArea[areas.size()]);
	}

	public IProcessArea findProcessArea(String name, String[] properties) throws TeamRepositoryException {
		List<Item> candidates = new ArrayList<Item>(ItemStore.get().currentItems(IProjectArea.ITEM_TYPE));
		candidates.addAll(ItemStore.get().currentItems(ITeamArea.ITEM_TYPE));
		for (Item item : candidates) {
			if (name.equals(((IProcessArea) item).getName())) {
				return (IProcessArea) Items.copyOut(item, properties);
			}
		}
		return null;
	}

	private IRepositoryItemService items() {
		return getService(IRepositoryItemService.class);
	}

}
