package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.io.IOException;

/**
 * A helper class for interacting with build results to establish work item
 * associations.
 *
 */
public class WorkItemHelper {
	/**
	 * Work item UUIDs are stored one per line.
	 */
	private static final char EXTENDED_DATA_DELIMITER = '\n';

	static {
		new WorkItemHelper();
	}

	private WorkItemHelper() {
		// Empty private constructor to prevent instantiation
	}

	/**
	 * Sets the specified work items as fixed on the build result.
	 *
	 * @param contentService
	 *            the content service.
	 * @param internalTeamBuildService
	 *            the team build service.
	 * @param buildResultHandle
	 *            the handle to the build result on which to set the fixed work
	 *            items.
	 * @param workItemHandles
	 *            the handles of the work items to set as fixed.
	 * @return the build result whose item id equals
	 *         <code>buildResultHandle</code>.
	 * @throws IllegalArgumentException
	 *             if any arguments are null, or any element of
	 *             <code>workItemHandles</code> is null.
	 * @throws TeamRepositoryException
	 *             if the <code>contentService</code> cannot be used to store
	 *             the UUIDs of the fixed work items or the
	 *             <code>internalTeamBuildService</code> cannot be used to add
	 *             the contribution to the build result.
	 * @throws IOException
	 *             if the UUIDs of the fixed work items cannot be encoded.
	 */
	public static IBuildResult setFixedInBuild(IContentService contentService,
			IInternalTeamBuildService internalTeamBuildService,
			IBuildResultHandle buildResultHandle, IWorkItemHandle[] workItemHandles)
			throws TeamRepositoryException, IOException  {
		// These checks use the build library's ValidationHelper, not the one in this package.
		com.ibm.team.build.internal.common.helper.ValidationHelper.validateNotNull("contentService", contentService); //$NON-NLS-1$
		com.ibm.team.build.internal.common.helper.ValidationHelper.validateNotNull("buildService", internalTeamBuildService); //$NON-NLS-1$
		com.ibm.team.build.internal.common.helper.ValidationHelper.validateNotNull("buildResultHandle", buildResultHandle); //$NON-NLS-1$
		com.ibm.team.build.internal.common.helper.ValidationHelper.validateNotNull("workItemHandles", workItemHandles); //$NON-NLS-1$
		com.ibm.team.build.internal.common.helper.ValidationHelper.validateNotNullElements("workItemHandles", workItemHandles); //$NON-NLS-1$

		// UUIDs keep the order of the handles, and duplicate handles give duplicate lines.
		String[] workItemUUIDs = new String[workItemHandles.length];
		for (int i = 0; i < workItemHandles.length; i++) {
			IWorkItemHandle handle = workItemHandles[i];
			workItemUUIDs[i] = handle.getItemId().getUuidValue();
		}

		IBuildResultContribution contribution = BuildItemFactory
				.createBuildResultContribution();
		// "fixedWorkItems" is the extended contribution type under which the UUID list is stored.
		contribution.setExtendedContributionTypeId("fixedWorkItems"); //$NON-NLS-1$
		// If the handle array is empty, stringArrayToContent returns null and the contribution
		// carries no data.
		contribution.setExtendedContributionData(ContentUtil.stringArrayToContent(contentService, workItemUUIDs,
				EXTENDED_DATA_DELIMITER));
		// Returns the build result as updated by the service after adding the one contribution.
		return internalTeamBuildService.addBuildResultContributionsWithoutProcess(
				buildResultHandle, new IBuildResultContribution[] { contribution }, IBuildResult.PROPERTIES_COMPLETE);

	}

}
