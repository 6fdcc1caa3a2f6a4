// Stand-in for the enterprise build extensions: tells the kinds of build definitions apart.
package com.ibm.team.enterprise.build.common;

import com.ibm.team.build.common.model.IBuildDefinition;

import java.util.Map;

public final class IBuildUtility {

	/** The template of the old (z/OS "teamz") dependency builds, no longer supported. */
	private static final String OLD_DEPENDENCY_TEMPLATE = "com.ibm.teamz.build.dependency.template"; //$NON-NLS-1$

	/** The build property holding the id of the template a definition was made from. */
	private static final String TEMPLATE_ID_PROPERTY = "com.ibm.team.build.internal.template.id"; //$NON-NLS-1$

	private IBuildUtility() {
	}

	/** True for the properties of a build of an old dependency build definition. */
	public static boolean isOldDependencyBuild(Map<String, String> buildProperties) {
		return OLD_DEPENDENCY_TEMPLATE.equals(buildProperties.get(TEMPLATE_ID_PROPERTY));
	}

	/** The template of the z/OS dependency builds of the enterprise extensions. */
	private static final String ZOS_DEPENDENCY_TEMPLATE = "com.ibm.team.enterprise.zos.build.dependency.template"; //$NON-NLS-1$

	/** True for a definition made from the z/OS dependency build template. */
	public static boolean isZOSDependencyBuild(IBuildDefinition definition) {
		return ZOS_DEPENDENCY_TEMPLATE.equals(definition.getPropertyValue(TEMPLATE_ID_PROPERTY, null));
	}

	/** True for a definition made from the old dependency build template or holding its configuration element. */
	public static boolean isOldDependencyBuild(IBuildDefinition definition) {
		return OLD_DEPENDENCY_TEMPLATE.equals(definition.getPropertyValue(TEMPLATE_ID_PROPERTY, null))
				|| definition.getConfigurationElement("com.ibm.teamz.build.dependency") != null; //$NON-NLS-1$
	}
}
