package com.ibm.teamz.supa.server.common.v1;

import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Most of the items notifications about items come form the repository, using a notification mechanism.
 * However notifications about creation of SUPAEngine items (both build engines and indexing engines) has to 
 * be initiated by the SUPAAdmin plugin.  
 */
public interface ISUPAAdminItemService {

	/**
	 * Notifies that the engine item with the given name was removed.
	 * @param name
	 */
	public void engineItemRemoved(final String name) throws TeamRepositoryException;

	/**
	 * Takes a public id, whereas engineItemRemoved takes a name, so callers must pass the matching
	 * kind of identifier.
	 */
	public void engineItemCreated(String publicId) throws TeamRepositoryException;
}
