// Stand-in for the team platform: the EMF form of a contributor.
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.IContributor;

public interface Contributor extends Auditable, ContributorHandle, IContributor {
}
