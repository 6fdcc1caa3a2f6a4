// Stand-in for the team build toolkit: a request to build a build definition, with the properties the build overrides.
package com.ibm.team.build.common.model;

import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;

import java.util.List;

public interface IBuildRequest extends IBuildRequestHandle, IAuditable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(BuildPackage.eINSTANCE.getBuildRequest().getName(), BuildPackage.eNS_URI);

	String PROPERTY_BUILD_ACTION = "buildAction"; //$NON-NLS-1$
	String PROPERTY_BUILD_DEFINITION_INSTANCE = "buildDefinitionInstance"; //$NON-NLS-1$
	String PROPERTY_INITIATING_CONTRIBUTOR = "initiatingContributor"; //$NON-NLS-1$
	String PROPERTY_BUILD_RESULT = "buildResult"; //$NON-NLS-1$

	/** The properties a client needs to work with a request. */
	String[] PROPERTIES_REQUIRED = { "buildDefinition", "personalBuild", PROPERTY_BUILD_ACTION, PROPERTY_INITIATING_CONTRIBUTOR, //$NON-NLS-1$ //$NON-NLS-2$
			PROPERTY_BUILD_RESULT };

	IBuildDefinitionHandle getBuildDefinition();

	void setBuildDefinition(IBuildDefinitionHandle definition);

	boolean isPersonalBuild();

	void setPersonalBuild(boolean personal);

	/** The properties the request adds or changes (live list). */
	List<IBuildProperty> getBuildProperties();

	/** The names of the definition's properties the request removes (live list). */
	List<String> getDeletedPropertyNames();

	/** What the request asks for. */
	IBuildAction getBuildAction();

	void setBuildAction(String actionId);

	/** The copy of the definition the build runs with. */
	IBuildDefinitionInstance getBuildDefinitionInstance();

	void setBuildDefinitionInstance(IBuildDefinitionInstance instance);

	com.ibm.team.repository.common.IContributorHandle getInitiatingContributor();

	void setInitiatingContributor(com.ibm.team.repository.common.IContributorHandle contributor);

	/** The result of the requested build. */
	IBuildResultHandle getBuildResult();

	void setBuildResult(IBuildResultHandle result);

	/** The properties of the definition instance the request runs with, by name. */
	default java.util.Map<String, String> getBuildDefinitionProperties() {
		java.util.Map<String, String> properties = new java.util.LinkedHashMap<String, String>();
		if (getBuildDefinitionInstance() != null) {
			for (IBuildProperty property : getBuildDefinitionInstance().getProperties()) {
				properties.put(property.getName(), property.getValue());
			}
		}
		return properties;
	}
}
