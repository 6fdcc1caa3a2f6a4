// Stand-in for the team build toolkit: keeps the contributions of build results in the result items.
package com.ibm.team.build.internal.service;

import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.common.ITeamBuildService;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class TeamBuildService extends AbstractService implements ITeamBuildService, IInternalTeamBuildService {

	public IBuildResultContribution[] addBuildResultContributions(IBuildResultHandle buildResult, IBuildResultContribution[] contributions)
			throws TeamRepositoryException {
		IBuildResult saved = addBuildResultContributionsWithoutProcess(buildResult, contributions, IRepositoryItemService.COMPLETE);
		IBuildResultContribution[] all = saved.getContributions();
		return Arrays.copyOfRange(all, all.length - contributions.length, all.length);
	}

	public IBuildResult addBuildResultContributionsWithoutProcess(IBuildResultHandle buildResult, IBuildResultContribution[] contributions,
			String[] properties) throws TeamRepositoryException {
		IRepositoryItemService items = getService(IRepositoryItemService.class);
		IBuildResult result = (IBuildResult) items.fetchItem(buildResult, IRepositoryItemService.COMPLETE);
		IBuildResult workingCopy = (IBuildResult) result.getWorkingCopy();
		for (IBuildResultContribution contribution : contributions) {
			workingCopy.addContribution((IBuildResultContribution) EcoreUtil.copy((EObject) contribution));
		}
		return (IBuildResult) items.saveItem(workingCopy);
	}

	public IBuildResultContribution[] getBuildResultContributions(IBuildResultHandle buildResult, String[] extendedContributionTypeIds)
			throws TeamRepositoryException {
		IBuildResult result = (IBuildResult) getService(IRepositoryItemService.class).fetchItem(buildResult, IRepositoryItemService.COMPLETE);
		List<IBuildResultContribution> found = new ArrayList<IBuildResultContribution>();
		for (IBuildResultContribution contribution : result.getContributions()) {
			if (extendedContributionTypeIds == null || Arrays.asList(extendedContributionTypeIds).contains(contribution.getExtendedContributionTypeId())) {
				found.add(contribution);
			}
		}
		return found.toArray(new IBuildResultContribution[found.size()]);
	}
}
