// Stand-in for the team platform: the unresolved conflicts of a workspace.
package com.ibm.team.scm.common.dto;

import java.util.Collection;

public interface IConflictReport {

	Collection<IItemConflictReport> conflicts();
}
