// Stand-in for the team build toolkit: a configuration element of a build definition with its properties.
package com.ibm.team.build.common.model;

import java.util.List;

public interface IBuildConfigurationElement {

	/** The id of the element (the kind of configuration it holds). */
	String getElementId();

	void setElementId(String elementId);

	/** The properties (live list). */
	List<IConfigurationProperty> getConfigurationProperties();

	/** The property of this name, or null. */
	IConfigurationProperty getConfigurationProperty(String name);
}
