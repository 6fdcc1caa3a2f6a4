// Stand-in for the team build toolkit: a build request item.
package com.ibm.team.build.internal.common.model.impl;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.impl.AuditableImpl;

import java.util.List;

public class BuildRequestImpl extends AuditableImpl implements IBuildRequest {

	protected BuildRequestImpl() {
		super();
	}

	public IBuildDefinitionHandle getBuildDefinition() {
		String id = (String) eGet(BuildPackage.eINSTANCE.getBuildRequest_BuildDefinition());
		return id == null ? null : (IBuildDefinitionHandle) IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(id), null);
	}

	public void setBuildDefinition(IBuildDefinitionHandle definition) {
		eSet(BuildPackage.eINSTANCE.getBuildRequest_BuildDefinition(), definition == null ? null : definition.getItemId().getUuidValue());
	}

	public boolean isPersonalBuild() {
		return Boolean.TRUE.equals(eGet(BuildPackage.eINSTANCE.getBuildRequest_PersonalBuild()));
	}

	public void setPersonalBuild(boolean personal) {
		eSet(BuildPackage.eINSTANCE.getBuildRequest_PersonalBuild(), Boolean.valueOf(personal));
	}

	@SuppressWarnings("unchecked")
	public List<IBuildProperty> getBuildProperties() {
		return (List<IBuildProperty>) eGet(BuildPackage.eINSTANCE.getBuildRequest_BuildProperties());
	}

	@SuppressWarnings("unchecked")
	public List<String> getDeletedPropertyNames() {
		return (List<String>) eGet(BuildPackage.eINSTANCE.getBuildRequest_DeletedPropertyNames());
	}

	public com.ibm.team.build.common.model.IBuildAction getBuildAction() {
		final String action = (String) eGet(BuildPackage.eINSTANCE.getBuildRequest_BuildAction());
		return action == null ? null : new com.ibm.team.build.common.model.IBuildAction() {
			public String getAction() {
				return action;
			}
		};
	}

	public void setBuildAction(String actionId) {
		eSet(BuildPackage.eINSTANCE.getBuildRequest_BuildAction(), actionId);
	}

	public com.ibm.team.build.common.model.IBuildDefinitionInstance getBuildDefinitionInstance() {
		return (com.ibm.team.build.common.model.IBuildDefinitionInstance) eGet(BuildPackage.eINSTANCE.getBuildRequest_BuildDefinitionInstance());
	}

	public void setBuildDefinitionInstance(com.ibm.team.build.common.model.IBuildDefinitionInstance instance) {
		eSet(BuildPackage.eINSTANCE.getBuildRequest_BuildDefinitionInstance(), instance);
	}

	public com.ibm.team.repository.common.IContributorHandle getInitiatingContributor() {
		return (com.ibm.team.repository.common.IContributorHandle) eGet(BuildPackage.eINSTANCE.getBuildRequest_InitiatingContributor());
	}

	public void setInitiatingContributor(com.ibm.team.repository.common.IContributorHandle contributor) {
		eSet(BuildPackage.eINSTANCE.getBuildRequest_InitiatingContributor(), contributor == null ? null : contributor.getItemHandle());
	}

	public com.ibm.team.build.common.model.IBuildResultHandle getBuildResult() {
		return (com.ibm.team.build.common.model.IBuildResultHandle) eGet(BuildPackage.eINSTANCE.getBuildRequest_BuildResult());
	}

	public void setBuildResult(com.ibm.team.build.common.model.IBuildResultHandle result) {
		eSet(BuildPackage.eINSTANCE.getBuildRequest_BuildResult(), result == null ? null : result.getItemHandle());
	}
}
