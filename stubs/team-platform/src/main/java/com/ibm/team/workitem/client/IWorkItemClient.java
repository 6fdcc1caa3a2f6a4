// Stand-in for the team platform: the client library of work items.
package com.ibm.team.workitem.client;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.ICategory;
import com.ibm.team.workitem.common.model.IDeliverable;
import com.ibm.team.workitem.common.model.IEnumeration;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.common.model.IWorkItemType;
import com.ibm.team.workitem.common.model.ItemProfile;
import com.ibm.team.workitem.common.workflow.IWorkflowInfo;

public interface IWorkItemClient {

	/** The auditable access of the same repository (items of work items: categories, deliverables, ...). */
	com.ibm.team.workitem.common.IAuditableCommon getAuditableCommon();

	IWorkItemWorkingCopyManager getWorkItemWorkingCopyManager();

	/** The type with the id in the project area's process, or null. */
	IWorkItemType findWorkItemType(IProjectAreaHandle projectArea, String typeId, IProgressMonitor monitor) throws TeamRepositoryException;

	List<IWorkItemType> findWorkItemTypes(IProjectAreaHandle projectArea, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Changes the type of a work item being edited (the attributes stay). */
	void updateWorkItemType(IWorkItem workItem, IWorkItemType newType, IWorkItemType oldType, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** The attribute of the project area's work items with the identifier, or null. */
	IAttribute findAttribute(IProjectAreaHandle projectArea, String identifier, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The literals of an enumeration attribute (the severity). */
	IEnumeration resolveEnumeration(IAttribute attribute, IProgressMonitor monitor) throws TeamRepositoryException;

	List<ICategory> findCategories(IProjectAreaHandle projectArea, ItemProfile<ICategory> profile, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** The releases of the project area. */
	List<IDeliverable> findDeliverablesByProjectArea(IProjectAreaHandle projectArea, boolean includeArchived, ItemProfile<IDeliverable> profile,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** The work item with the number, or null. */
	IWorkItem findWorkItemById(int id, ItemProfile<IWorkItem> profile, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The handles of the work items with the numbers (numbers no work item has are left out). */
	List<IWorkItemHandle> findWorkItemsById(List<Integer> ids, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The workflow of the type in the project area's process. */
	IWorkflowInfo getWorkflow(String typeId, IProjectAreaHandle projectArea, IProgressMonitor monitor) throws TeamRepositoryException;
}
