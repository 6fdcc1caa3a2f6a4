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

	/** The process operation of requestBuild; its data is the request (saved by the time participants run). */
	public static final String REQUEST_BUILD_OPERATION = "com.ibm.team.build.server.requestBuild"; //$NON-NLS-1$

	/** The extended contribution type of the activities of a build. */
	private static final String ACTIVITY_CONTRIBUTION = "com.ibm.team.build.common.model.IBuildActivity"; //$NON-NLS-1$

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
		final com.ibm.team.build.common.model.IBuildRequest request = (com.ibm.team.build.common.model.IBuildRequest) com.ibm.team.build.common.model.IBuildRequest.ITEM_TYPE
				.createItem();
		request.setBuildDefinition(buildDefinition);
		request.setPersonalBuild(personalBuild);
		for (com.ibm.team.build.common.model.IBuildProperty property : changedProperties) {
			request.getBuildProperties().add((com.ibm.team.build.common.model.IBuildProperty) EcoreUtil.copy((EObject) property));
		}
		request.getDeletedPropertyNames().addAll(Arrays.asList(deletedPropertyNames));
		request.setBuildAction(com.ibm.team.build.common.model.IBuildAction.REQUEST_BUILD);
		request.setInitiatingContributor(getAuthenticatedContributor());
		request.setBuildDefinitionInstance(instanceOf(buildDefinition, request));
		// the result of the requested build waits (NOT_STARTED) until an engine takes the request
		final com.ibm.team.build.common.model.IBuildResult result = (com.ibm.team.build.common.model.IBuildResult) com.ibm.team.build.common.model.IBuildResult.ITEM_TYPE
				.createItem();
		result.setBuildDefinition(buildDefinition);
		result.setPersonalBuild(personalBuild);
		result.setState(com.ibm.team.build.common.model.BuildState.NOT_STARTED);
		result.getBuildRequests().add((com.ibm.team.build.common.model.IBuildRequestHandle) request.getItemHandle());
		request.setBuildResult(result);
		final com.ibm.team.build.common.model.IBuildRequest[] saved = new com.ibm.team.build.common.model.IBuildRequest[1];
		// the participants of the operation (a build engine, ...) take the request once it is saved
		com.ibm.team.process.internal.service.ProcessAdvice.adviseAndExecute(new com.ibm.team.process.common.advice.AdvisableOperation(
				REQUEST_BUILD_OPERATION, request, null) {
			public com.ibm.team.process.common.advice.IOperationReport run(com.ibm.team.process.common.IBehaviorConfiguration configuration,
					org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
				IRepositoryItemService items = getService(IRepositoryItemService.class);
				items.saveItem(result);
				saved[0] = (com.ibm.team.build.common.model.IBuildRequest) items.saveItem(request);
				return null;
			}
		}, null);
		return saved[0];
	}

	/** The definition's properties with the request's changes and deletions applied, and its elements. */
	private com.ibm.team.build.common.model.IBuildDefinitionInstance instanceOf(com.ibm.team.build.common.model.IBuildDefinitionHandle handle,
			com.ibm.team.build.common.model.IBuildRequest request) throws TeamRepositoryException {
		com.ibm.team.build.common.model.IBuildDefinition definition = (com.ibm.team.build.common.model.IBuildDefinition) getService(
				IRepositoryItemService.class).fetchItem(handle, IRepositoryItemService.COMPLETE);
		com.ibm.team.build.internal.common.model.BuildPackage pkg = com.ibm.team.build.internal.common.model.BuildPackage.eINSTANCE;
		com.ibm.team.build.common.model.IBuildDefinitionInstance instance = (com.ibm.team.build.common.model.IBuildDefinitionInstance) pkg
				.getEFactoryInstance().create(pkg.getBuildDefinitionInstance());
		instance.setBuildDefinitionId(definition.getId());
		java.util.Map<String, com.ibm.team.build.common.model.IBuildProperty> changed = new java.util.HashMap<String, com.ibm.team.build.common.model.IBuildProperty>();
		for (com.ibm.team.build.common.model.IBuildProperty property : request.getBuildProperties()) {
			changed.put(property.getName(), property);
		}
		for (com.ibm.team.build.common.model.IBuildProperty property : definition.getProperties()) {
			if (request.getDeletedPropertyNames().contains(property.getName()) && !changed.containsKey(property.getName())) {
				continue;
			}
			com.ibm.team.build.common.model.IBuildProperty replacement = changed.remove(property.getName());
			instance.getProperties().add((com.ibm.team.build.common.model.IBuildProperty) EcoreUtil.copy((EObject) (replacement == null ? property : replacement)));
		}
		for (com.ibm.team.build.common.model.IBuildProperty property : changed.values()) {
			instance.getProperties().add((com.ibm.team.build.common.model.IBuildProperty) EcoreUtil.copy((EObject) property));
		}
		for (com.ibm.team.build.common.model.IBuildConfigurationElement element : definition.getConfigurationElements()) {
			instance.getConfigurationElements().add((com.ibm.team.build.common.model.IBuildConfigurationElement) EcoreUtil.copy((EObject) element));
		}
		return instance;
	}

	/**
	 * Cancels a request no engine has taken yet: its result becomes CANCELED. A request whose
	 * build has started cannot be canceled.
	 */
	public void cancelPendingRequest(com.ibm.team.build.common.model.IBuildRequestHandle requestHandle) throws TeamRepositoryException {
		IRepositoryItemService items = getService(IRepositoryItemService.class);
		com.ibm.team.build.common.model.IBuildRequest request = (com.ibm.team.build.common.model.IBuildRequest) items.fetchItem(requestHandle,
				IRepositoryItemService.COMPLETE);
		if (request.getBuildResult() == null) {
			return;
		}
		com.ibm.team.build.common.model.IBuildResult result = (com.ibm.team.build.common.model.IBuildResult) items.fetchItem(request.getBuildResult(),
				IRepositoryItemService.COMPLETE);
		if (result.getState() != com.ibm.team.build.common.model.BuildState.NOT_STARTED) {
			throw new TeamRepositoryException("The build " + result.getItemId().getUuidValue() + " is " + result.getState() + "; only a pending request can be canceled"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		result = (com.ibm.team.build.common.model.IBuildResult) result.getWorkingCopy();
		result.setState(com.ibm.team.build.common.model.BuildState.CANCELED);
		items.saveItem(result);
	}

	/** Marks a build that will not finish (its engine is gone) as INCOMPLETE. */
	public void makeBuildIncomplete(IBuildResultHandle resultHandle) throws TeamRepositoryException {
		IRepositoryItemService items = getService(IRepositoryItemService.class);
		com.ibm.team.build.common.model.IBuildResult result = (com.ibm.team.build.common.model.IBuildResult) items.fetchItem(resultHandle,
				IRepositoryItemService.COMPLETE);
		if (result.getState() != com.ibm.team.build.common.model.BuildState.IN_PROGRESS
				&& result.getState() != com.ibm.team.build.common.model.BuildState.NOT_STARTED) {
			throw new TeamRepositoryException("The build " + result.getItemId().getUuidValue() + " is " + result.getState() + "; it cannot be abandoned"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		result = (com.ibm.team.build.common.model.IBuildResult) result.getWorkingCopy();
		if (result.getBuildStartTime() > 0) {
			result.setBuildTimeTaken(System.currentTimeMillis() - result.getBuildStartTime());
		}
		result.setState(com.ibm.team.build.common.model.BuildState.INCOMPLETE);
		items.saveItem(result);
	}

	/** Deletes a build result that allows it, with its requests. */
	public void deleteBuildResult(IBuildResultHandle resultHandle) throws TeamRepositoryException {
		IRepositoryItemService items = getService(IRepositoryItemService.class);
		com.ibm.team.build.common.model.IBuildResult result = (com.ibm.team.build.common.model.IBuildResult) items.fetchItem(resultHandle,
				IRepositoryItemService.COMPLETE);
		if (!result.isDeleteAllowed() || result.getState() == com.ibm.team.build.common.model.BuildState.IN_PROGRESS) {
			throw new TeamRepositoryException("The build result " + result.getItemId().getUuidValue() + " cannot be deleted"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		for (com.ibm.team.build.common.model.IBuildRequestHandle request : result.getBuildRequests()) {
			items.deleteItem(request);
		}
		items.deleteItem(resultHandle);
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

	public com.ibm.team.build.common.model.IBuildActivityId startBuildActivityWithoutProcess(IBuildResultHandle buildResult, String label,
			String parentActivityId, boolean autoComplete) throws TeamRepositoryException {
		final String id = com.ibm.team.repository.common.UUID.generate().getUuidValue();
		IBuildResultContribution activity = com.ibm.team.build.common.BuildItemFactory.createBuildResultContribution();
		activity.setExtendedContributionTypeId(ACTIVITY_CONTRIBUTION);
		activity.setLabel(label);
		activity.setImpactsPrimaryResult(false);
		activity.setExtendedContributionProperty("id", id); //$NON-NLS-1$
		activity.setExtendedContributionProperty("parentId", parentActivityId); //$NON-NLS-1$
		activity.setExtendedContributionProperty("autoComplete", String.valueOf(autoComplete)); //$NON-NLS-1$
		activity.setExtendedContributionProperty("complete", Boolean.FALSE.toString()); //$NON-NLS-1$
		addBuildResultContributionsWithoutProcess(buildResult, new IBuildResultContribution[] { activity }, IRepositoryItemService.COMPLETE);
		return new com.ibm.team.build.common.model.IBuildActivityId() {
			public String getId() {
				return id;
			}
		};
	}

	public void completeBuildActivityWithoutProcess(IBuildResultHandle buildResult, String activityId) throws TeamRepositoryException {
		IRepositoryItemService items = getService(IRepositoryItemService.class);
		IBuildResult result = (IBuildResult) ((IBuildResult) items.fetchItem(buildResult, IRepositoryItemService.COMPLETE)).getWorkingCopy();
		List<String> completed = new ArrayList<String>(Arrays.asList(activityId));
		boolean found = false;
		for (int i = 0; i < completed.size(); i++) {
			for (IBuildResultContribution contribution : result.getContributions()) {
				if (!ACTIVITY_CONTRIBUTION.equals(contribution.getExtendedContributionTypeId())) {
					continue;
				}
				if (completed.get(i).equals(contribution.getExtendedContributionProperty("id"))) { //$NON-NLS-1$
					contribution.setExtendedContributionProperty("complete", Boolean.TRUE.toString()); //$NON-NLS-1$
					found = true;
				} else if (completed.get(i).equals(contribution.getExtendedContributionProperty("parentId"))) { //$NON-NLS-1$
					completed.add(contribution.getExtendedContributionProperty("id")); //$NON-NLS-1$
				}
			}
		}
		if (!found) {
			throw new TeamRepositoryException("The build has no activity " + activityId); //$NON-NLS-1$
		}
		items.saveItem(result);
	}

	public IBuildResult deleteBuildResultContributionsWithoutProcess(IBuildResultHandle buildResult, IBuildResultContribution[] contributions)
			throws TeamRepositoryException {
		IRepositoryItemService items = getService(IRepositoryItemService.class);
		IBuildResult result = (IBuildResult) ((IBuildResult) items.fetchItem(buildResult, IRepositoryItemService.COMPLETE)).getWorkingCopy();
		List<?> held = (List<?>) ((EObject) result).eGet(com.ibm.team.build.internal.common.model.BuildPackage.eINSTANCE.getBuildResult_BuildResultContributions());
		for (IBuildResultContribution contribution : contributions) {
			for (java.util.Iterator<?> it = held.iterator(); it.hasNext();) {
				if (EcoreUtil.equals((EObject) it.next(), (EObject) contribution)) {
					it.remove();
					break;
				}
			}
		}
		return (IBuildResult) items.saveItem(result);
	}
}
