// Stand-in for the team platform: the work item client libraries (work items, queries, auditables), calling the work item service.
package com.ibm.team.workitem.client.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.client.IAuditableClient;
import com.ibm.team.workitem.client.IQueryClient;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.client.IWorkItemWorkingCopyManager;
import com.ibm.team.workitem.client.WorkItemWorkingCopy;
import com.ibm.team.workitem.common.expression.SortCriteria;
import com.ibm.team.workitem.common.expression.Statement;
import com.ibm.team.workitem.common.internal.model.Attribute;
import com.ibm.team.workitem.common.internal.model.Severity;
import com.ibm.team.workitem.common.internal.model.Workflow;
import com.ibm.team.workitem.common.internal.model.impl.WorkItemImpl;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.ICategory;
import com.ibm.team.workitem.common.model.IDeliverable;
import com.ibm.team.workitem.common.model.IEnumeration;
import com.ibm.team.workitem.common.model.ISeverity;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.common.model.IWorkItemType;
import com.ibm.team.workitem.common.model.ItemProfile;
import com.ibm.team.workitem.common.query.IQueryResult;
import com.ibm.team.workitem.common.query.IResolvedResult;
import com.ibm.team.workitem.common.workflow.IWorkflowInfo;
import com.ibm.team.workitem.service.IWorkItemServer;

/** One class serves the three client library interfaces; each registration makes its own instance. */
public class WorkItemClient implements IWorkItemClient, IAuditableClient, IQueryClient {

	private final IClientLibraryContext context;

	private final WorkingCopyManager workingCopies = new WorkingCopyManager();

	public WorkItemClient(IClientLibraryContext context) {
		this.context = context;
	}

	private IWorkItemServer server() {
		return (IWorkItemServer) context.getServiceInterface(IWorkItemServer.class);
	}

	@SuppressWarnings("unchecked")
	public <T extends com.ibm.team.repository.common.IAuditable> T resolveAuditable(com.ibm.team.repository.common.IAuditableHandle handle,
			ItemProfile<T> profile, IProgressMonitor monitor) throws TeamRepositoryException {
		return (T) context.teamRepository().itemManager().fetchCompleteItem(handle, 0, monitor);
	}

	@SuppressWarnings("unchecked")
	public <T extends com.ibm.team.repository.common.IAuditable> T findCachedAuditable(com.ibm.team.repository.common.IAuditableHandle handle,
			ItemProfile<T> profile) {
		return (T) context.teamRepository().itemManager().getSharedItemIfKnown(handle);
	}

	public com.ibm.team.workitem.common.IAuditableCommon getAuditableCommon() {
		return this;
	}

	public IWorkItemWorkingCopyManager getWorkItemWorkingCopyManager() {
		return workingCopies;
	}

	public IWorkItemType findWorkItemType(IProjectAreaHandle projectArea, String typeId, IProgressMonitor monitor) throws TeamRepositoryException {
		return server().findWorkItemType(projectArea, typeId, monitor);
	}

	public List<IWorkItemType> findWorkItemTypes(IProjectAreaHandle projectArea, IProgressMonitor monitor) throws TeamRepositoryException {
		return server().findWorkItemTypes(projectArea, monitor);
	}

	public void updateWorkItemType(IWorkItem workItem, IWorkItemType newType, IWorkItemType oldType, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (newType == null) {
			throw new TeamRepositoryException("The project area's process has no such work item type"); //$NON-NLS-1$
		}
		((WorkItemImpl) workItem).setWorkItemType(newType.getIdentifier(), workItem.getProjectArea());
	}

	public IAttribute findAttribute(IProjectAreaHandle projectArea, String identifier, IProgressMonitor monitor) {
		return Attribute.find(projectArea, identifier);
	}

	public IEnumeration resolveEnumeration(IAttribute attribute, IProgressMonitor monitor) throws TeamRepositoryException {
		// Only the severity attribute resolves here, and any other attribute throws; the platform
		// resolves the literals of any enumeration attribute, such as priority or custom
		// enumerations.
		if (attribute == null || !IWorkItem.SEVERITY_PROPERTY.equals(attribute.getIdentifier())) {
			throw new TeamRepositoryException("Not an enumeration attribute: " + (attribute == null ? null : attribute.getIdentifier())); //$NON-NLS-1$
		}
		final List<ISeverity> literals = Severity.severities();
		return new IEnumeration<ISeverity>() {
			public List<ISeverity> getEnumerationLiterals() {
				return literals;
			}
		};
	}

	public List<ICategory> findCategories(IProjectAreaHandle projectArea, ItemProfile<ICategory> profile, IProgressMonitor monitor)
			throws TeamRepositoryException {
		return server().findCategories(projectArea, profile, monitor);
	}

	public List<IDeliverable> findDeliverablesByProjectArea(IProjectAreaHandle projectArea, boolean includeArchived, ItemProfile<IDeliverable> profile,
			IProgressMonitor monitor) throws TeamRepositoryException {
		return server().findPlanningItems(profile, projectArea, includeArchived, monitor);
	}

	public IWorkItem findWorkItemById(int id, ItemProfile<IWorkItem> profile, IProgressMonitor monitor) throws TeamRepositoryException {
		return server().findWorkItemById(id, profile, monitor);
	}

	public List<IWorkItemHandle> findWorkItemsById(List<Integer> ids, IProgressMonitor monitor) throws TeamRepositoryException {
		List<IWorkItemHandle> found = new ArrayList<IWorkItemHandle>();
		for (Integer id : ids) {
			IWorkItem workItem = server().findWorkItemById(id.intValue(), IWorkItem.SMALL_PROFILE, monitor);
			if (workItem != null) {
				found.add((IWorkItemHandle) workItem.getItemHandle());
			}
		}
		return found;
	}

	public IWorkflowInfo getWorkflow(String typeId, IProjectAreaHandle projectArea, IProgressMonitor monitor) throws TeamRepositoryException {
		if (server().findWorkItemType(projectArea, typeId, monitor) == null) {
			throw new TeamRepositoryException("The project area's process has no work item type " + typeId); //$NON-NLS-1$
		}
		// Every existing type gets the same default Workflow here; the platform answers the
		// workflow configured for that type in the project area's process.
		return new Workflow();
	}

	public <T> List<T> findAuditables(ItemProfile<T> profile, IProjectAreaHandle projectArea, boolean includeArchived, IProgressMonitor monitor)
			throws TeamRepositoryException {
		return server().findPlanningItems(profile, projectArea, includeArchived, monitor);
	}

	@SuppressWarnings("unchecked")
	public <T extends IAuditable> T save(T auditable, IProgressMonitor monitor) throws TeamRepositoryException {
		return (T) server().savePlanningItem(auditable, monitor);
	}

	public IQueryResult<IResolvedResult<IWorkItem>> getResolvedExpressionResults(IProjectAreaHandle projectArea, final Statement statement,
			ItemProfile<IWorkItem> profile) throws TeamRepositoryException {
		IWorkflowInfo workflow = new Workflow();
		final List<IResolvedResult<IWorkItem>> results = new ArrayList<IResolvedResult<IWorkItem>>();
		List<IWorkItem> matching = new ArrayList<IWorkItem>();
		// The profile argument is ignored, so complete work items are filtered and sorted in
		// memory; the platform answers results carrying the profile's properties.
		for (IWorkItem workItem : server().findWorkItems(projectArea, null)) {
			if (statement.getWhere() == null || statement.getWhere().matches(workItem, workflow)) {
				matching.add(workItem);
			}
		}
		Collections.sort(matching, new Comparator<IWorkItem>() {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			public int compare(IWorkItem a, IWorkItem b) {
				for (SortCriteria criterion : statement.getSortCriteria()) {
					IAttribute attribute = Attribute.find(a.getProjectArea(), criterion.getAttributeIdentifier());
					Object x = attribute == null ? null : a.getValue(attribute);
					Object y = attribute == null ? null : b.getValue(attribute);
					int order = x == y ? 0 : x == null ? -1 : y == null ? 1 : x instanceof Comparable ? ((Comparable) x).compareTo(y) : 0;
					if (order != 0) {
						return criterion.isAscending() ? order : -order;
					}
				}
				return 0;
			}
		});
		for (final IWorkItem workItem : matching) {
			results.add(new IResolvedResult<IWorkItem>() {
				public IWorkItem getItem() {
					return workItem;
				}
			});
		}
		final Iterator<IResolvedResult<IWorkItem>> iterator = results.iterator();
		return new IQueryResult<IResolvedResult<IWorkItem>>() {
			public boolean hasNext(IProgressMonitor monitor) {
				return iterator.hasNext();
			}

			public IResolvedResult<IWorkItem> next(IProgressMonitor monitor) {
				return iterator.next();
			}

			public int getTotalSize(IProgressMonitor monitor) {
				return results.size();
			}
		};
	}

	/** Keeps the working copies of this client. */
	private final class WorkingCopyManager implements IWorkItemWorkingCopyManager {

		private final Map<Object, WorkItemWorkingCopy> copies = new HashMap<Object, WorkItemWorkingCopy>();

		public synchronized IWorkItemHandle connectNew(IWorkItemType type, IProgressMonitor monitor) throws TeamRepositoryException {
			if (type == null) {
				throw new TeamRepositoryException("A new work item needs a work item type"); //$NON-NLS-1$
			}
			IWorkItem workItem = server().createWorkItem2(type);
			copies.put(workItem.getItemId(), new Copy(workItem));
			return workItem;
		}

		public synchronized void connect(IWorkItemHandle workItem, ItemProfile<IWorkItem> profile, IProgressMonitor monitor)
				throws TeamRepositoryException {
			IWorkItem current = (IWorkItem) context.teamRepository().itemManager().fetchCompleteItem(workItem,
					com.ibm.team.repository.client.IItemManager.REFRESH, monitor);
			copies.put(workItem.getItemId(), new Copy((IWorkItem) current.getWorkingCopy()));
		}

		public synchronized WorkItemWorkingCopy getWorkingCopy(IWorkItemHandle workItem) {
			return copies.get(workItem.getItemId());
		}

		public synchronized void disconnect(IWorkItemHandle workItem) {
			copies.remove(workItem.getItemId());
		}
	}

	private final class Copy extends WorkItemWorkingCopy {

		Copy(IWorkItem workItem) {
			super(workItem);
		}

		@Override
		protected IWorkItem store(IWorkItem item, IProgressMonitor monitor) throws TeamRepositoryException {
			return server().saveWorkItem2(item, null, null);
		}
	}

	public static class Factory extends ClientLibraryFactory {
		@Override
		public Object createClientLibrary(IClientLibraryContext context) {
			return new WorkItemClient(context);
		}
	}
}
