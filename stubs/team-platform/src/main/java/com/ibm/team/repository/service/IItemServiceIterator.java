// Stand-in for the team platform: iterates over items the repository item service fetches.
package com.ibm.team.repository.service;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface IItemServiceIterator {

	boolean hasNext();

	IItem next() throws TeamRepositoryException;
}
