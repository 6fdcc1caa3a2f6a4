// Stand-in for the team platform: fetches versionable states through the source control service.
package com.ibm.team.scm.service.internal;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.service.IScmItemService;

public class ScmItemService extends AbstractService implements IScmItemService {

	public IVersionable fetchState(IVersionableHandle handle, String[] properties) throws TeamRepositoryException {
		IScmService scm = getService(IScmService.class);
		IVersionableHandle[] handles = new IVersionableHandle[] { handle };
		// Ignores properties and returns the whole state; the platform fetches only the listed
		// properties.
		return handle.getStateId() != null ? scm.fetchVersionableStates(handles)[0] : scm.fetchLatestVersionableStates(handles)[0];
	}
}
