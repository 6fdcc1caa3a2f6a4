// Stand-in for the team platform: delivers change sets to a flow target.
package com.ibm.team.filesystem.client.operations;

import java.util.List;

import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;

public interface IDeliverOperation extends IFileSystemOperation {

	/** Requests the delivery of the change sets (the outgoing ones of the report when none are given) from the source to the target. */
	void deliver(IWorkspaceConnection source, IWorkspaceConnection target, IChangeHistorySyncReport report, List<? extends IBaselineHandle> baselines,
			List<? extends IChangeSetHandle> changeSets, List<?> componentOps);

	/** Whether the run reports what changed in the target. */
	void setPopulateUpdateReport(boolean populate);
}
