// Stand-in for the z/OS IDE platform: the properties of resources, given by the IDE or, for shared resources, by their team.
package com.ibm.ftt.common.team.integration;

import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.zos.SharedResourcePropertiesInputProvider;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import java.util.Properties;

public final class ResourcePropertiesManager {

	public static final ResourcePropertiesManager INSTANCE = new ResourcePropertiesManager();

	private static final IResourcePropertiesInputProvider LOCAL = new IResourcePropertiesInputProvider() {
		public IResourcePropertiesInput getResourcePropertiesInput(final Object resource) {
			return new IResourcePropertiesInput() {
				public Properties getProperties() {
					return INSTANCE.getResourceProperties(resource);
				}
			};
		}
	};

	private ResourcePropertiesManager() {
	}

	/** The team's provider for a resource in the shadow map (a shared one), else the IDE's. */
	public IResourcePropertiesInputProvider getResourcePropertiesInputProvider(Object resource) {
		Object physical = TeamRepositoryUtils.getPhysicalResource(resource);
		if (physical != null && ZOSResourceShadowMap.INSTANCE.getTeamId(physical) != null) {
			return new SharedResourcePropertiesInputProvider(ZOSResourceShadowMap.INSTANCE.getTeamId(physical));
		}
		return LOCAL;
	}

	/** The IDE's properties of the resource (an MVS subproject's: HLQ, ...); empty for others. */
	public Properties getResourceProperties(Object resource) {
		if (resource instanceof LZOSSubProject) {
			return ((LZOSSubProject) resource).getProperties();
		}
		return new Properties();
	}
}
