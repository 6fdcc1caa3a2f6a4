package com.ibm.teamz.internal.build.common.builddefinition;

/**
 * Its ELEMENT_ID hides the inherited Antz one; qualify with the interface name to pick which.
 */
public interface IDependencyBuildConfigurationElement extends IAntzConfigurationElement {

	/** Provide an id for these properties */
	public static final String ELEMENT_ID = "com.ibm.teamz.build.dependency"; //$NON-NLS-1$

	/** Provide an id for the corresponding template */
	public static final String TEMPLATE_ID = "com.ibm.teamz.build.dependency.template"; //$NON-NLS-1$
}
