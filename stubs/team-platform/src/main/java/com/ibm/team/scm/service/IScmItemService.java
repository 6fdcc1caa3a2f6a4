// Stand-in for the team platform: server service that fetches states of versionables.
package com.ibm.team.scm.service;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

public interface IScmItemService {

	/** Fetch every property. */
	String[] COMPLETE = new String[] { "*" }; //$NON-NLS-1$

	/** The state the handle names (its current state when it names none). */
	IVersionable fetchState(IVersionableHandle handle, String[] properties) throws TeamRepositoryException;
}
