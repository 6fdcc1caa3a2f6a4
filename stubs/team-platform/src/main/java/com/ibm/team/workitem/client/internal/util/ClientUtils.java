// Stand-in for the team platform: client helpers for items fetched from a repository.
package com.ibm.team.workitem.client.internal.util;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItemHandle;

public final class ClientUtils {

	private ClientUtils() {
	}

	/** The client library of the repository the handle came from. */
	public static Object getClientLibrary(IItemHandle handle, Class<?> library) {
		return ((ITeamRepository) handle.getOrigin()).getClientLibrary(library);
	}
}
