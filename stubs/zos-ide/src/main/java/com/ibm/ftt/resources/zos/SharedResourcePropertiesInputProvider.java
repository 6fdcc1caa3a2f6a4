// Stand-in for the z/OS IDE platform: the properties provider of resources shared with a team: the team proxy gives them.
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInputProvider;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;

public class SharedResourcePropertiesInputProvider implements IResourcePropertiesInputProvider {

	private final String teamId;

	public SharedResourcePropertiesInputProvider(String teamId) {
		this.teamId = teamId;
	}

	public String getTeamId() {
		return teamId;
	}

	public IResourcePropertiesInput getResourcePropertiesInput(Object resource) {
		ITeamProxy proxy = TeamProxyRegistry.getSingleton().getTeamProxy(teamId);
		return proxy == null ? null : proxy.getResourcePropertiesInput(resource);
	}
}
