// Stand-in for the team build toolkit: the build definition as a build request ran it (its elements and properties).
package com.ibm.team.build.common.model;

import java.util.List;

public interface IBuildDefinitionInstance {

	/** The properties the build ran with (live list). */
	List<IBuildProperty> getProperties();

	/** The configuration elements the build ran with (live list). */
	List<IBuildConfigurationElement> getConfigurationElements();

	/** The element with this id, or null. */
	IBuildConfigurationElement getConfigurationElement(String elementId);

	/** The id of the build definition this is an instance of. */
	String getBuildDefinitionId();

	void setBuildDefinitionId(String buildDefinitionId);

	/** The property of this name, or null. */
	default IBuildProperty getProperty(String name) {
		for (IBuildProperty property : getProperties()) {
			if (property.getName() != null && property.getName().equals(name)) {
				return property;
			}
		}
		return null;
	}
}
