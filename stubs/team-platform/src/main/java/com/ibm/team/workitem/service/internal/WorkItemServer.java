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
		if (projectArea != null) {
			return com.ibm.team.workitem.common.internal.model.WorkItemType.typesOf(projectArea);
		}
		List<IWorkItemType> types = new ArrayList<IWorkItemType>();
		// With no project area, the types come from the system property, or "defect" and "task"
		// when it is unset; empty entries are skipped and each type answers a null project area,
		// whereas the team platform reads a project area's work item types from its process
		// configuration.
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

	/**
	 * A work item saved the first time gets the next free number, the first state of the
	 * workflow and the default severity.
	 */
	public IWorkItem saveWorkItem2(final IWorkItem workItem, Object links, String action) throws TeamRepositoryException {
		return (IWorkItem) runInTransaction(false, new ITransactionRunnable() {
			public Object run() throws TeamRepositoryException {
				if (workItem.getId() == 0) {
					int last = 0;
					for (Item item : ItemStore.get().currentItems(IWorkItem.ITEM_TYPE)) {
						last = Math.max(last, ((IWorkItem) item).getId());
					}
					((WorkItemImpl) workItem).setId(last + 1);
				}
				if (workItem.getState2() == null) {
					workItem.setState2(new com.ibm.team.workitem.common.internal.model.Workflow().getAllStateIds()[0]);
				}
				if (workItem.getSeverity() == null) {
					for (com.ibm.team.workitem.common.model.ISeverity severity : com.ibm.team.workitem.common.internal.model.Severity.severities()) {
						if (((com.ibm.team.workitem.common.internal.model.Severity) severity).isDefault()) {
							workItem.setSeverity(severity.getIdentifier2());
						}
					}
				}
				return getService(IRepositoryItemService.class).saveItem(workItem);
			}
		});
	}

	public IWorkItem findWorkItemById(int id, ItemProfile<IWorkItem> profile, IProgressMonitor monitor) {
		for (Item item : ItemStore.get().currentItems(IWorkItem.ITEM_TYPE)) {
			if (((IWorkItem) item).getId() == id) {
				return (IWorkItem) Items.copyOut(item, profile == null ? null : profile.getProperties());
			}
		}
		return null;
	}

	public List<IWorkItem> findWorkItems(IProjectAreaHandle projectArea, IProgressMonitor monitor) {
		List<IWorkItem> found = new ArrayList<IWorkItem>();
		for (Item item : ItemStore.get().currentItems(IWorkItem.ITEM_TYPE)) {
			IProjectAreaHandle owner = ((IWorkItem) item).getProjectArea();
			if (owner != null && owner.sameItemId(projectArea)) {
				found.add((IWorkItem) Items.copyOut(item, IRepositoryItemService.COMPLETE));
			}
		}
		return found;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findPlanningItems(ItemProfile<T> profile, IProjectAreaHandle projectArea, boolean includeArchived, IProgressMonitor monitor) {
		List<T> found = new ArrayList<T>();
		for (Item item : ItemStore.get().currentItems(profile.getItemType())) {
			org.eclipse.emf.ecore.EStructuralFeature owner = item.eClass().getEStructuralFeature(
					com.ibm.team.workitem.common.internal.model.WorkItemPackage.PLANNING__PROJECT_AREA);
			org.eclipse.emf.ecore.EStructuralFeature archived = item.eClass().getEStructuralFeature(
					com.ibm.team.workitem.common.internal.model.WorkItemPackage.PLANNING__ARCHIVED);
			Object area = owner == null ? null : item.eGet(owner);
			if (area instanceof IProjectAreaHandle && ((IProjectAreaHandle) area).sameItemId(projectArea)
					&& (includeArchived || archived == null || !Boolean.TRUE.equals(item.eGet(archived)))) {
				found.add((T) Items.copyOut(item, profile.getProperties()));
			}
		}
		return found;
	}

	public com.ibm.team.repository.common.IAuditable savePlanningItem(com.ibm.team.repository.common.IAuditable planningItem, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (!(planningItem instanceof com.ibm.team.process.common.IIteration) && !(planningItem instanceof com.ibm.team.workitem.common.model.IDeliverable)) {
			throw new TeamRepositoryException("Only iterations and releases are planning items"); //$NON-NLS-1$
		}
		return (com.ibm.team.repository.common.IAuditable) save(planningItem);
	}

	public com.ibm.team.links.common.ILink createLink(final String linkTypeId, final com.ibm.team.repository.common.IItemHandle source,
			final com.ibm.team.repository.common.IItemHandle target) throws TeamRepositoryException {
		com.ibm.team.workitem.common.internal.model.impl.LinkImpl link = (com.ibm.team.workitem.common.internal.model.impl.LinkImpl) com.ibm.team.links.common.ILink.ITEM_TYPE
				.createItem();
		link.setLink(linkTypeId, source, target);
		return (com.ibm.team.links.common.ILink) save(link);
	}

	public List<com.ibm.team.links.common.ILink> findLinks(com.ibm.team.repository.common.IItemHandle end, String[] linkTypeIds) {
		List<com.ibm.team.links.common.ILink> found = new ArrayList<com.ibm.team.links.common.ILink>();
		List<String> types = linkTypeIds == null ? null : java.util.Arrays.asList(linkTypeIds);
		for (Item item : ItemStore.get().currentItems(com.ibm.team.links.common.ILink.ITEM_TYPE)) {
			com.ibm.team.links.common.ILink link = (com.ibm.team.links.common.ILink) item;
			if ((types == null || types.contains(link.getLinkTypeId())) && (refersTo(link.getSourceRef(), end) || refersTo(link.getTargetRef(), end))) {
				found.add((com.ibm.team.links.common.ILink) Items.copyOut(item, IRepositoryItemService.COMPLETE));
			}
		}
		return found;
	}

	private static boolean refersTo(com.ibm.team.links.common.IReference reference, com.ibm.team.repository.common.IItemHandle item) {
		return reference instanceof com.ibm.team.links.common.IItemReference
				&& ((com.ibm.team.links.common.IItemReference) reference).getReferencedItem() != null
				&& ((com.ibm.team.links.common.IItemReference) reference).getReferencedItem().sameItemId(item);
	}

	public void deleteLink(final com.ibm.team.links.common.ILinkHandle link) throws TeamRepositoryException {
		runInTransaction(false, new ITransactionRunnable() {
			public Object run() throws TeamRepositoryException {
				getService(IRepositoryItemService.class).deleteItem(link);
				return null;
			}
		});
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
