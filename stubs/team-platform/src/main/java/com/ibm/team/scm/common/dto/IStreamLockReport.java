// Stand-in for the team platform: the locks held in one stream.
package com.ibm.team.scm.common.dto;

import java.util.Collection;

import com.ibm.team.scm.common.IWorkspaceHandle;

public interface IStreamLockReport {

	IWorkspaceHandle getStream();

	Collection<IComponentLockReport> getComponentLocks();
}
