// Stand-in for the team platform: the enterprise extensions settings of project areas, as the client keeps them.
package com.ibm.team.enterprise.internal.common.client;

import com.ibm.team.enterprise.common.common.IEnterpriseConfiguration;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server keeps no enterprise settings of its own: every project area has the default
 * settings (the z/OS naming rules), made once per area and kept.
 */
public final class EnterpriseConfigurationCache {

	private static final EnterpriseConfigurationCache INSTANCE = new EnterpriseConfigurationCache();

	private final Map<UUID, IEnterpriseConfiguration> fConfigurations = new ConcurrentHashMap<UUID, IEnterpriseConfiguration>();

	private EnterpriseConfigurationCache() {
	}

	public static EnterpriseConfigurationCache getInstance() {
		return INSTANCE;
	}

	/** The settings of the project area (null for no project area). */
	public IEnterpriseConfiguration fetch(ITeamRepository repository, IProjectAreaHandle projectArea) throws TeamRepositoryException {
		if (projectArea == null) {
			return null;
		}
		return fConfigurations.computeIfAbsent(projectArea.getItemId(), id -> createDefault(projectArea));
	}

	/** The default settings for the project area. */
	public IEnterpriseConfiguration createDefault(final IProjectAreaHandle projectArea) {
		return new IEnterpriseConfiguration() {
			public IProjectAreaHandle getProjectArea() {
				return projectArea;
			}
		};
	}
}
