// Stand-in for the team platform: read access decided by the owner.
package com.ibm.team.scm.common.dto;

public interface IContributorDeferringScope {
}
