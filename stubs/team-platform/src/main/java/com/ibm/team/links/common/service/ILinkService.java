// Stand-in for the team platform: the server service that finds links between items.
package com.ibm.team.links.common.service;

import com.ibm.team.links.common.ILinkHandle;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.List;

public interface ILinkService {

	/** The links of the type (any type when null) whose source end names the item. */
	List<ILinkHandle> findLinksBySource(IItemHandle source, String linkTypeId) throws TeamRepositoryException;
}
