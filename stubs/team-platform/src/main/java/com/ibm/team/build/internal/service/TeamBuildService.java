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

	public com.ibm.team.build.common.model.IBuildDefinition getBuildDefinition(String buildDefinitionId) throws TeamRepositoryException {
		for (com.ibm.team.repository.common.model.Item item : com.ibm.team.repository.service.internal.ItemStore.get()
				.currentItems(com.ibm.team.build.common.model.IBuildDefinition.ITEM_TYPE)) {
			com.ibm.team.build.common.model.IBuildDefinition definition = (com.ibm.team.build.common.model.IBuildDefinition) item;
			if (buildDefinitionId != null && buildDefinitionId.equals(definition.getId())) {
				return (com.ibm.team.build.common.model.IBuildDefinition) getService(IRepositoryItemService.class).fetchItem(definition,
						IRepositoryItemService.COMPLETE);
			}
		}
		return null;
	}

	public com.ibm.team.build.common.model.IBuildDefinition saveBuildDefinition(com.ibm.team.build.common.model.IBuildDefinition buildDefinition)
			throws TeamRepositoryException {
		com.ibm.team.build.common.model.IBuildDefinition existing = getBuildDefinition(buildDefinition.getId());
		if (existing != null && !existing.getItemId().equals(buildDefinition.getItemId())) {
			throw new TeamRepositoryException("A build definition with the id " + buildDefinition.getId() + " exists"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return (com.ibm.team.build.common.model.IBuildDefinition) getService(IRepositoryItemService.class).saveItem(buildDefinition);
	}

	public com.ibm.team.build.common.model.IBuildRequest requestBuild(com.ibm.team.build.common.model.IBuildDefinitionHandle buildDefinition,
			com.ibm.team.build.common.model.IBuildProperty[] changedProperties, String[] deletedPropertyNames, boolean personalBuild)
			throws TeamRepositoryException {
		com.ibm.team.build.common.model.IBuildRequest request = (com.ibm.team.build.common.model.IBuildRequest) com.ibm.team.build.common.model.IBuildRequest.ITEM_TYPE
				.createItem();
		request.setBuildDefinition(buildDefinition);
		request.setPersonalBuild(personalBuild);
		for (com.ibm.team.build.common.model.IBuildProperty property : changedProperties) {
			request.getBuildProperties().add((com.ibm.team.build.common.model.IBuildProperty) EcoreUtil.copy((EObject) property));
		}
		request.getDeletedPropertyNames().addAll(Arrays.asList(deletedPropertyNames));
		return (com.ibm.team.build.common.model.IBuildRequest) getService(IRepositoryItemService.class).saveItem(request);
	}

	public com.ibm.team.build.common.model.IBuildRequest[] getBuildRequests(com.ibm.team.build.common.model.IBuildDefinitionHandle buildDefinition)
			throws TeamRepositoryException {
		List<com.ibm.team.build.common.model.IBuildRequest> found = new ArrayList<com.ibm.team.build.common.model.IBuildRequest>();
		for (com.ibm.team.repository.common.model.Item item : com.ibm.team.repository.service.internal.ItemStore.get()
				.currentItems(com.ibm.team.build.common.model.IBuildRequest.ITEM_TYPE)) {
			com.ibm.team.build.common.model.IBuildRequest request = (com.ibm.team.build.common.model.IBuildRequest) item;
			if (request.getBuildDefinition() != null && request.getBuildDefinition().getItemId().equals(buildDefinition.getItemId())) {
				found.add((com.ibm.team.build.common.model.IBuildRequest) getService(IRepositoryItemService.class).fetchItem(request,
						IRepositoryItemService.COMPLETE));
			}
		}
		return found.toArray(new com.ibm.team.build.common.model.IBuildRequest[found.size()]);
	}
}
