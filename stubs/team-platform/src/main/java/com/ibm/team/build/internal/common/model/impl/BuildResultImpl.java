// Stand-in for the team build toolkit: a build result item.
package com.ibm.team.build.internal.common.model.impl;

import com.ibm.team.build.common.model.BuildStatus;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.model.impl.AuditableImpl;

import java.util.List;

public class BuildResultImpl extends AuditableImpl implements IBuildResult {

	protected BuildResultImpl() {
		super();
	}

	public String getLabel() {
		return (String) eGet(BuildPackage.eINSTANCE.getBuildResult_Label());
	}

	public void setLabel(String label) {
		eSet(BuildPackage.eINSTANCE.getBuildResult_Label(), label);
	}

	public boolean isPersonalBuild() {
		return Boolean.TRUE.equals(eGet(BuildPackage.eINSTANCE.getBuildResult_PersonalBuild()));
	}

	public void setPersonalBuild(boolean personalBuild) {
		eSet(BuildPackage.eINSTANCE.getBuildResult_PersonalBuild(), Boolean.valueOf(personalBuild));
	}

	public BuildStatus getStatus() {
		String status = (String) eGet(BuildPackage.eINSTANCE.getBuildResult_BuildStatus());
		return status == null ? BuildStatus.OK : BuildStatus.valueOf(status);
	}

	public void setStatus(BuildStatus status) {
		eSet(BuildPackage.eINSTANCE.getBuildResult_BuildStatus(), status == null ? null : status.name());
	}

	@SuppressWarnings("unchecked")
	private List<IBuildResultContribution> contributions() {
		return (List<IBuildResultContribution>) eGet(BuildPackage.eINSTANCE.getBuildResult_BuildResultContributions());
	}

	public IBuildResultContribution[] getContributions() {
		List<IBuildResultContribution> list = contributions();
		return list.toArray(new IBuildResultContribution[list.size()]);
	}

	public void addContribution(IBuildResultContribution contribution) {
		contributions().add(contribution);
		if (contribution.getStatus().isMoreSevere(getStatus())) {
			setStatus(contribution.getStatus());
		}
	}

	public com.ibm.team.build.common.model.IBuildDefinitionHandle getBuildDefinition() {
		return (com.ibm.team.build.common.model.IBuildDefinitionHandle) eGet(BuildPackage.eINSTANCE.getBuildResult_BuildDefinition());
	}

	public void setBuildDefinition(com.ibm.team.build.common.model.IBuildDefinitionHandle definition) {
		eSet(BuildPackage.eINSTANCE.getBuildResult_BuildDefinition(), definition == null ? null : definition.getItemHandle());
	}

	public com.ibm.team.build.common.model.BuildState getState() {
		String state = (String) eGet(BuildPackage.eINSTANCE.getBuildResult_BuildState());
		return state == null ? com.ibm.team.build.common.model.BuildState.NOT_STARTED : com.ibm.team.build.common.model.BuildState.valueOf(state);
	}

	public void setState(com.ibm.team.build.common.model.BuildState state) {
		eSet(BuildPackage.eINSTANCE.getBuildResult_BuildState(), state == null ? null : state.name());
	}

	public long getBuildStartTime() {
		Object time = eGet(BuildPackage.eINSTANCE.getBuildResult_BuildStartTime());
		return time == null ? 0 : ((Long) time).longValue();
	}

	public void setBuildStartTime(long time) {
		eSet(BuildPackage.eINSTANCE.getBuildResult_BuildStartTime(), Long.valueOf(time));
	}

	public long getBuildTimeTaken() {
		Object time = eGet(BuildPackage.eINSTANCE.getBuildResult_BuildTimeTaken());
		return time == null ? 0 : ((Long) time).longValue();
	}

	public void setBuildTimeTaken(long time) {
		eSet(BuildPackage.eINSTANCE.getBuildResult_BuildTimeTaken(), Long.valueOf(time));
	}

	@SuppressWarnings("unchecked")
	public List<com.ibm.team.build.common.model.IBuildRequestHandle> getBuildRequests() {
		return (List<com.ibm.team.build.common.model.IBuildRequestHandle>) eGet(BuildPackage.eINSTANCE.getBuildResult_BuildRequests());
	}

	public boolean isDeleteAllowed() {
		return Boolean.TRUE.equals(eGet(BuildPackage.eINSTANCE.getBuildResult_DeleteAllowed()));
	}

	public void setDeleteAllowed(boolean deleteAllowed) {
		eSet(BuildPackage.eINSTANCE.getBuildResult_DeleteAllowed(), Boolean.valueOf(deleteAllowed));
	}
}
