// Stand-in for the team build toolkit: a build definition item.
package com.ibm.team.build.internal.common.model.impl;

import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.model.impl.AuditableImpl;

import java.util.List;

public class BuildDefinitionImpl extends AuditableImpl implements IBuildDefinition, com.ibm.team.build.internal.common.model.BuildDefinition {

	protected BuildDefinitionImpl() {
		super();
	}

	public String getId() {
		return (String) eGet(BuildPackage.eINSTANCE.getBuildDefinition_Id());
	}

	public void setId(String id) {
		eSet(BuildPackage.eINSTANCE.getBuildDefinition_Id(), id);
	}

	public String getDescription() {
		return (String) eGet(BuildPackage.eINSTANCE.getBuildDefinition_Description());
	}

	public void setDescription(String description) {
		eSet(BuildPackage.eINSTANCE.getBuildDefinition_Description(), description);
	}

	@SuppressWarnings("unchecked")
	public List<IBuildProperty> getProperties() {
		return (List<IBuildProperty>) eGet(BuildPackage.eINSTANCE.getBuildDefinition_Properties());
	}

	public IBuildProperty getProperty(String name) {
		for (IBuildProperty property : getProperties()) {
			if (property.getName() != null && property.getName().equals(name)) {
				return property;
			}
		}
		return null;
	}

	public String getPropertyValue(String name, String defaultValue) {
		IBuildProperty property = getProperty(name);
		return property == null ? defaultValue : property.getValue();
	}

	public void setProperty(String name, String value) {
		IBuildProperty property = getProperty(name);
		if (property == null) {
			getProperties().add(BuildItemFactory.createBuildProperty(name, value));
		} else {
			property.setValue(value);
		}
	}

	public com.ibm.team.process.common.IProcessAreaHandle getProcessArea() {
		return (com.ibm.team.process.common.IProcessAreaHandle) eGet(BuildPackage.eINSTANCE.getBuildDefinition_ProcessArea());
	}

	public void setProcessArea(com.ibm.team.process.common.IProcessAreaHandle processArea) {
		eSet(BuildPackage.eINSTANCE.getBuildDefinition_ProcessArea(),
				processArea == null ? null : processArea.getItemHandle());
	}

	@SuppressWarnings("unchecked")
	public List<com.ibm.team.build.common.model.IBuildConfigurationElement> getConfigurationElements() {
		return (List<com.ibm.team.build.common.model.IBuildConfigurationElement>) eGet(BuildPackage.eINSTANCE.getBuildDefinition_ConfigurationElements());
	}

	public com.ibm.team.build.common.model.IBuildConfigurationElement getConfigurationElement(String elementId) {
		for (com.ibm.team.build.common.model.IBuildConfigurationElement element : getConfigurationElements()) {
			if (elementId != null && elementId.equals(element.getElementId())) {
				return element;
			}
		}
		return null;
	}

	public String getConfigurationPropertyValue(String elementId, String propertyName, String defaultValue) {
		com.ibm.team.build.common.model.IBuildConfigurationElement element = getConfigurationElement(elementId);
		com.ibm.team.build.common.model.IConfigurationProperty property = element == null ? null : element.getConfigurationProperty(propertyName);
		return property == null ? defaultValue : property.getValue();
	}
}
