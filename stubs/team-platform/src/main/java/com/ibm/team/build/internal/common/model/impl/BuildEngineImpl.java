// Stand-in for the team build toolkit: a build engine item.
package com.ibm.team.build.internal.common.model.impl;

import java.util.List;

import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.model.impl.AuditableImpl;

public class BuildEngineImpl extends AuditableImpl implements IBuildEngine {

	protected BuildEngineImpl() {
		super();
	}

	public String getId() {
		return (String) eGet(BuildPackage.eINSTANCE.getBuildEngine_Id());
	}

	public void setId(String id) {
		eSet(BuildPackage.eINSTANCE.getBuildEngine_Id(), id);
	}

	public boolean isActive() {
		return Boolean.TRUE.equals(eGet(BuildPackage.eINSTANCE.getBuildEngine_Active()));
	}

	public void setActive(boolean active) {
		eSet(BuildPackage.eINSTANCE.getBuildEngine_Active(), Boolean.valueOf(active));
	}

	@SuppressWarnings("unchecked")
	public List<IBuildDefinitionHandle> getSupportedBuildDefinitions() {
		return (List<IBuildDefinitionHandle>) eGet(BuildPackage.eINSTANCE.getBuildEngine_SupportedBuildDefinitions());
	}

	@SuppressWarnings("unchecked")
	public List<IBuildProperty> getProperties() {
		return (List<IBuildProperty>) eGet(BuildPackage.eINSTANCE.getBuildEngine_Properties());
	}
}
