// Stand-in for the team build toolkit: creates build definitions and properties.
package com.ibm.team.build.common;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.internal.common.model.BuildPackage;

public final class BuildItemFactory {

	private BuildItemFactory() {
	}

	public static IBuildDefinition createBuildDefinition() {
		return (IBuildDefinition) IBuildDefinition.ITEM_TYPE.createItem();
	}

	public static IBuildProperty createBuildProperty() {
		return (IBuildProperty) BuildPackage.eINSTANCE.getEFactoryInstance().create(BuildPackage.eINSTANCE.getBuildProperty());
	}

	public static IBuildProperty createBuildProperty(String name, String value) {
		IBuildProperty property = createBuildProperty();
		property.setName(name);
		property.setValue(value);
		return property;
	}

	public static com.ibm.team.build.common.model.IConfigurationProperty createConfigurationProperty() {
		return (com.ibm.team.build.common.model.IConfigurationProperty) BuildPackage.eINSTANCE.getEFactoryInstance()
				.create(BuildPackage.eINSTANCE.getConfigurationProperty());
	}

	public static com.ibm.team.build.common.model.IBuildResultContribution createBuildResultContribution() {
		return (com.ibm.team.build.common.model.IBuildResultContribution) BuildPackage.eINSTANCE.getEFactoryInstance()
				.create(BuildPackage.eINSTANCE.getBuildResultContribution());
	}
}
