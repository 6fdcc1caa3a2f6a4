// Stand-in for the team platform: the server's work item service.
package com.ibm.team.workitem.service;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.model.ICategory;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemType;
import com.ibm.team.workitem.common.model.ItemProfile;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/** Finds work item types, creates and saves work items, and finds, creates and saves categories. */
public interface IWorkItemServer {

	/** The type with the id in the project area's process, or null. */
	IWorkItemType findWorkItemType(IProjectAreaHandle projectArea, String identifier, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** Every work item type of the project area's process. */
	List<IWorkItemType> findWorkItemTypes(IProjectAreaHandle projectArea, IProgressMonitor monitor) throws TeamRepositoryException;

	/** A new, unsaved work item of the type, in the type's project area. */
	IWorkItem createWorkItem2(IWorkItemType type) throws TeamRepositoryException;

	/** Saves the work item and answers the saved state; the links and action may be null. */
	IWorkItem saveWorkItem2(IWorkItem workItem, Object links, String action) throws TeamRepositoryException;

	/** The saved categories of the project area. */
	List<ICategory> findCategories(IProjectAreaHandle projectArea, ItemProfile<ICategory> profile, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** A new, unsaved category of the project area. */
	ICategory createCategory(IProjectAreaHandle projectArea, String name, IProgressMonitor monitor) throws TeamRepositoryException;

	ICategory saveCategory(ICategory category, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The work item with the number, with the profile's properties; null when there is none. */
	IWorkItem findWorkItemById(int id, ItemProfile<IWorkItem> profile, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Every work item of the project area (complete). */
	List<IWorkItem> findWorkItems(IProjectAreaHandle projectArea, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The items of the profile's type (iterations, releases) of the project area, archived ones only when asked. */
	<T> List<T> findPlanningItems(ItemProfile<T> profile, IProjectAreaHandle projectArea, boolean includeArchived, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** Saves an iteration or a release of a project area; answers the saved state. */
	com.ibm.team.repository.common.IAuditable savePlanningItem(com.ibm.team.repository.common.IAuditable item, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** Saves a link of the type from the source item to the target item. */
	com.ibm.team.links.common.ILink createLink(String linkTypeId, com.ibm.team.repository.common.IItemHandle source,
			com.ibm.team.repository.common.IItemHandle target) throws TeamRepositoryException;

	/** The links of one of the types (all when null) whose source or target is the item. */
	List<com.ibm.team.links.common.ILink> findLinks(com.ibm.team.repository.common.IItemHandle item, String[] linkTypeIds)
			throws TeamRepositoryException;

	void deleteLink(com.ibm.team.links.common.ILinkHandle link) throws TeamRepositoryException;
}
