// Stand-in for the team platform: the server's work item service over the item store.
package com.ibm.team.workitem.service.internal;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.ITransactionRunnable;
import com.ibm.team.repository.service.internal.ItemStore;
import com.ibm.team.repository.service.internal.Items;
import com.ibm.team.workitem.common.internal.model.impl.CategoryImpl;
import com.ibm.team.workitem.common.internal.model.impl.WorkItemImpl;
import com.ibm.team.workitem.common.model.ICategory;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemType;
import com.ibm.team.workitem.common.model.ItemProfile;
import com.ibm.team.workitem.service.IWorkItemServer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Work items and categories are items of the store, in the context of their project area. The
 * stand-in's process defines the work item types named (comma separated) by the system property
 * {@value #TYPES_PROPERTY}, the same for every project area.
 */
public class WorkItemServer extends AbstractService implements IWorkItemServer {

	public static final String TYPES_PROPERTY = "team.workitem.types"; //$NON-NLS-1$

	public IWorkItemType findWorkItemType(IProjectAreaHandle projectArea, String identifier, IProgressMonitor monitor)
			throws TeamRepositoryException {
		for (IWorkItemType type : findWorkItemTypes(projectArea, monitor)) {
			if (type.getIdentifier().equals(identifier)) {
				return type;
			}
		}
		return null;
	}

	public List<IWorkItemType> findWorkItemTypes(final IProjectAreaHandle projectArea, IProgressMonitor monitor) {
		List<IWorkItemType> types = new ArrayList<IWorkItemType>();
		for (String id : System.getProperty(TYPES_PROPERTY, "defect,task").split(",")) { //$NON-NLS-1$ //$NON-NLS-2$
			final String identifier = id.trim();
			if (identifier.length() > 0) {
				types.add(new IWorkItemType() {
					public String getIdentifier() {
						return identifier;
					}

					public IProjectAreaHandle getProjectArea() {
						return projectArea;
					}
				});
			}
		}
		return types;
	}

	public IWorkItem createWorkItem2(IWorkItemType type) throws TeamRepositoryException {
		IProjectArea area = projectArea(type.getProjectArea());
		WorkItemImpl workItem = (WorkItemImpl) IWorkItem.ITEM_TYPE.createItem();
		workItem.setWorkItemType(type.getIdentifier(), area);
		workItem.setContextId(area.getContextId());
		return workItem;
	}

	public IWorkItem saveWorkItem2(IWorkItem workItem, Object links, String action) throws TeamRepositoryException {
		return (IWorkItem) save(workItem);
	}

	public List<ICategory> findCategories(IProjectAreaHandle projectArea, ItemProfile<ICategory> profile, IProgressMonitor monitor) {
		List<ICategory> categories = new ArrayList<ICategory>();
		for (Item item : ItemStore.get().currentItems(ICategory.ITEM_TYPE)) {
			IProjectAreaHandle owner = ((CategoryImpl) item).getProjectArea();
			if (owner != null && owner.sameItemId(projectArea)) {
				categories.add((ICategory) Items.copyOut(item, profile == null ? null : profile.getProperties()));
			}
		}
		return categories;
	}

	public ICategory createCategory(IProjectAreaHandle projectArea, String name, IProgressMonitor monitor) throws TeamRepositoryException {
		IProjectArea area = projectArea(projectArea);
		CategoryImpl category = (CategoryImpl) ICategory.ITEM_TYPE.createItem();
		category.setName(name, area);
		category.setContextId(area.getContextId());
		return category;
	}

	public ICategory saveCategory(ICategory category, IProgressMonitor monitor) throws TeamRepositoryException {
		return (ICategory) save(category);
	}

	private IProjectArea projectArea(IProjectAreaHandle handle) throws TeamRepositoryException {
		return (IProjectArea) getService(IRepositoryItemService.class).fetchItem(handle, IRepositoryItemService.COMPLETE);
	}

	private Object save(final com.ibm.team.repository.common.IItem item) throws TeamRepositoryException {
		return runInTransaction(false, new ITransactionRunnable() {
			public Object run() throws TeamRepositoryException {
				return getService(IRepositoryItemService.class).saveItem(item);
			}
		});
	}
}
