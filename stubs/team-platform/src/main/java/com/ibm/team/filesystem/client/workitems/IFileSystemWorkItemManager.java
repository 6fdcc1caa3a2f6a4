// Stand-in for the team platform: links change sets with work items.
package com.ibm.team.filesystem.client.workitems;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.links.common.ILink;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

public interface IFileSystemWorkItemManager {

	/** The type of the links from a change set to the work items it works on. */
	String CHANGE_SET_LINK_TYPE = "com.ibm.team.filesystem.workitems.change_set"; //$NON-NLS-1$

	/** Links the change set (of the workspace) with each work item; answers the new links. */
	List<ILink> createLink(IWorkspace workspace, IChangeSetHandle changeSet, IWorkItemHandle[] workItems, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** Deletes the links (null entries are skipped). */
	void deleteLinks(List<ILink> links, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The links of the types (all when null) that start or end at the item. */
	List<ILink> findLinks(IItemHandle item, String[] linkTypeIds, IProgressMonitor monitor) throws TeamRepositoryException;
}
