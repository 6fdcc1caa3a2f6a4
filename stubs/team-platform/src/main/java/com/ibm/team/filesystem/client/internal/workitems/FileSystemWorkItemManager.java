// Stand-in for the team platform: the client library linking change sets with work items (links kept by the work item service).
package com.ibm.team.filesystem.client.internal.workitems;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.filesystem.client.workitems.IFileSystemWorkItemManager;
import com.ibm.team.links.common.IItemReference;
import com.ibm.team.links.common.ILink;
import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.service.IWorkItemServer;

public class FileSystemWorkItemManager implements IFileSystemWorkItemManager {

	private final IClientLibraryContext context;

	public FileSystemWorkItemManager(IClientLibraryContext context) {
		this.context = context;
	}

	private IWorkItemServer server() {
		return (IWorkItemServer) context.getServiceInterface(IWorkItemServer.class);
	}

	/** A work item already linked with the change set is not linked again. */
	public List<ILink> createLink(IWorkspace workspace, IChangeSetHandle changeSet, IWorkItemHandle[] workItems, IProgressMonitor monitor)
			throws TeamRepositoryException {
		List<ILink> existing = findLinks(changeSet, new String[] { CHANGE_SET_LINK_TYPE }, monitor);
		List<ILink> created = new ArrayList<ILink>();
		for (IWorkItemHandle workItem : workItems) {
			if (!linked(existing, workItem)) {
				created.add(server().createLink(CHANGE_SET_LINK_TYPE, changeSet, workItem));
			}
		}
		return created;
	}

	private static boolean linked(List<ILink> links, IItemHandle workItem) {
		for (ILink link : links) {
			if (link.getTargetRef() instanceof IItemReference && workItem.sameItemId(((IItemReference) link.getTargetRef()).getReferencedItem())) {
				return true;
			}
		}
		return false;
	}

	public void deleteLinks(List<ILink> links, IProgressMonitor monitor) throws TeamRepositoryException {
		for (ILink link : links) {
			if (link != null) {
				server().deleteLink(link);
			}
		}
	}

	public List<ILink> findLinks(IItemHandle item, String[] linkTypeIds, IProgressMonitor monitor) throws TeamRepositoryException {
		return server().findLinks(item, linkTypeIds);
	}

	public static class Factory extends ClientLibraryFactory {
		@Override
		public Object createClientLibrary(IClientLibraryContext context) {
			return new FileSystemWorkItemManager(context);
		}
	}
}
