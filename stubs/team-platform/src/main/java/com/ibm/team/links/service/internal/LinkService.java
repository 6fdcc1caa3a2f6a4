// Stand-in for the team platform: finds the links kept by the work item server (registered in plugin.xml).
package com.ibm.team.links.service.internal;

import com.ibm.team.links.common.IItemReference;
import com.ibm.team.links.common.ILink;
import com.ibm.team.links.common.ILinkHandle;
import com.ibm.team.links.common.service.ILinkService;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.workitem.service.IWorkItemServer;

import java.util.ArrayList;
import java.util.List;

public class LinkService extends AbstractService implements ILinkService {

	public List<ILinkHandle> findLinksBySource(IItemHandle source, String linkTypeId) throws TeamRepositoryException {
		List<ILinkHandle> found = new ArrayList<ILinkHandle>();
		for (ILink link : getService(IWorkItemServer.class).findLinks(source, linkTypeId == null ? null : new String[] { linkTypeId })) {
			if (link.getSourceRef() instanceof IItemReference && source.sameItemId(((IItemReference) link.getSourceRef()).getReferencedItem())) {
				found.add((ILinkHandle) link.getItemHandle());
			}
		}
		return found;
	}
}
