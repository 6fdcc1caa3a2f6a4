/*
 * Declares a team REST service that returns a build map, looked up either by buildable file and
 * build definition UUIDs or by slug.
 */
package com.ibm.teamz.buildmap.service;

import com.ibm.team.repository.common.transport.ITeamRestService;
import com.ibm.teamz.buildmap.common.IBuildMap;

public interface IBuildMapRestService extends ITeamRestService {
	
	public IBuildMap getBuildMap(String buildableFileUUID, String buildDefinitionUUID);
	
	public IBuildMap getBuildMapForSlug(String slug);
}
