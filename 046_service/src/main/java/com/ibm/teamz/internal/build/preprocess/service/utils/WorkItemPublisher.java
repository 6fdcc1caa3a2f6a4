package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.team.links.common.IItemReference;
import com.ibm.team.links.common.ILink;
import com.ibm.team.links.common.ILinkHandle;
import com.ibm.team.links.common.service.ILinkService;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.teamz.internal.build.preprocess.service.nls.Messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.osgi.util.NLS;

/**
 * Publishes the work items of accepted change sets as fixed in the build: the work items the
 * change sets are linked to (change set links), each once, go to the build result through
 * WorkItemHelper.setFixedInBuild.
 */
public class WorkItemPublisher {

	private static final String CHANGE_SET_LINK_TYPE = "com.ibm.team.filesystem.workitems.change_set"; //$NON-NLS-1$

	public static Log logger = LogFactory.getLog(WorkItemPublisher.class);

	/**
	 * Publishes the work items linked to the change sets as fixed in the build of the result.
	 * Linked work items that no longer exist are left out (logged); the status tells how many
	 * were linked and which were published. Without a link service nothing is published.
	 */
	public WorkItemPublishStatus publish(IBuildResultHandle resultHandle, String buildDefinitionId, IChangeSetHandle[] changeSets,
			IRepositoryItemService repositoryItemService, IContentService contentService, IInternalTeamBuildService internalTeamBuildService,
			ILinkService linkService) throws TeamRepositoryException, IOException {
		Map<UUID, IItemHandle> linked = new LinkedHashMap<UUID, IItemHandle>();
		if (linkService != null && changeSets != null) {
			for (IChangeSetHandle changeSet : changeSets) {
				for (ILinkHandle linkHandle : linkService.findLinksBySource(changeSet, CHANGE_SET_LINK_TYPE)) {
					ILink link = (ILink) repositoryItemService.fetchItem(linkHandle, IRepositoryItemService.COMPLETE);
					if (link.getTargetRef() instanceof IItemReference) {
						IItemHandle target = (IItemHandle) link.getTargetRef().resolve();
						if (target instanceof IWorkItemHandle) {
							linked.put(target.getItemId(), target);
						}
					}
				}
			}
		}
		List<IWorkItemHandle> found = new ArrayList<IWorkItemHandle>();
		for (IItemHandle handle : linked.values()) {
			try {
				IWorkItem workItem = (IWorkItem) repositoryItemService.fetchItem(handle, new String[] { IWorkItem.ID_PROPERTY });
				found.add((IWorkItemHandle) workItem.getItemHandle());
			} catch (ItemNotFoundException e) {
				logger.warn(NLS.bind(Messages.WorkItemPublisher_BAD_WORKITEM_ID, handle.getItemId().getUuidValue()));
			}
		}
		IWorkItemHandle[] workItems = found.toArray(new IWorkItemHandle[found.size()]);
		if (workItems.length > 0) {
			WorkItemHelper.setFixedInBuild(contentService, internalTeamBuildService, resultHandle, workItems);
		}
		return new WorkItemPublishStatus(workItems, linked.size());
	}
}
