// Stand-in for the team platform: the EMF form of a contributor handle.
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.IContributorHandle;

public interface ContributorHandle extends AuditableHandle, IContributorHandle {
}
