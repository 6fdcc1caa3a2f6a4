// Stand-in for the team platform: a handle to a user of the repository.
package com.ibm.team.repository.common;

public interface IContributorHandle extends IAuditableHandle {
}
