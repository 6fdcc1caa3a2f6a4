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
}
