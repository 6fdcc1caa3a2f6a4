// Stand-in for the team platform: a change an SCM operation makes to the change history of a workspace.
package com.ibm.team.scm.common.process;

import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.dto.IUpdateReport;

public interface IChangeHistoryModificationDelta {

	/** What the operation changes in the target workspace. */
	IUpdateReport getUpdateReport();

	/** Where the changes come from (the source workspace of a deliver). */
	IContextHandle getHistorySource();
}
