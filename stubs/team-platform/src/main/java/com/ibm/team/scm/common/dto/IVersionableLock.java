// Stand-in for the team platform: a lock held on a versionable in a stream.
package com.ibm.team.scm.common.dto;

import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public interface IVersionableLock {

	IVersionableHandle getVersionable();

	/** Who holds the lock. */
	IContributorHandle getContributor();
}
