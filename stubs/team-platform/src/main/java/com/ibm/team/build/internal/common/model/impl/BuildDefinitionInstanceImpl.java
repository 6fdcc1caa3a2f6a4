// Stand-in for the team build toolkit: the copy of a build definition a build request runs with.
package com.ibm.team.build.internal.common.model.impl;

import java.util.List;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinitionInstance;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.model.impl.HelperImpl;

public class BuildDefinitionInstanceImpl extends HelperImpl implements IBuildDefinitionInstance {

	protected BuildDefinitionInstanceImpl() {
		super();
	}

	@SuppressWarnings("unchecked")
	public List<IBuildProperty> getProperties() {
		return (List<IBuildProperty>) eGet(BuildPackage.eINSTANCE.getBuildDefinitionInstance_Properties());
	}

	@SuppressWarnings("unchecked")
	public List<IBuildConfigurationElement> getConfigurationElements() {
		return (List<IBuildConfigurationElement>) eGet(BuildPackage.eINSTANCE.getBuildDefinitionInstance_ConfigurationElements());
	}

	public IBuildConfigurationElement getConfigurationElement(String elementId) {
		for (IBuildConfigurationElement element : getConfigurationElements()) {
			if (elementId != null && elementId.equals(element.getElementId())) {
				return element;
			}
		}
		return null;
	}

	public String getBuildDefinitionId() {
		return (String) eGet(BuildPackage.eINSTANCE.getBuildDefinitionInstance_BuildDefinitionId());
	}

	public void setBuildDefinitionId(String buildDefinitionId) {
		eSet(BuildPackage.eINSTANCE.getBuildDefinitionInstance_BuildDefinitionId(), buildDefinitionId);
	}
}
