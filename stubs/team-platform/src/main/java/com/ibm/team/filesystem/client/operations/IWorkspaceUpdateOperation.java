// Stand-in for the team platform: accepts change sets into a workspace and updates the sandboxes.
package com.ibm.team.filesystem.client.operations;

import java.util.List;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;

public interface IWorkspaceUpdateOperation extends IFileSystemOperation {

	/** Requests the change sets (and baselines) of the source to be accepted into the target. */
	void accept(IWorkspaceConnection target, IWorkspaceConnection source, IChangeHistorySyncReport report, List<? extends IBaselineHandle> baselines,
			List<? extends IChangeSetHandle> changeSets, List<?> componentOps);

	/** Requests the change sets to be accepted into the target from the workspaces that hold them (its flow target first). */
	void acceptChangeSets(IWorkspaceConnection target, ITeamRepository repository, List<? extends IChangeSetHandle> changeSets);
}
