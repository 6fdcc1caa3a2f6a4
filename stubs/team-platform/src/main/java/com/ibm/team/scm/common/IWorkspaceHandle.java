// Stand-in for the team platform: a handle to a repository workspace or stream.
package com.ibm.team.scm.common;

public interface IWorkspaceHandle extends IContextHandle, IFlowNodeHandle {
}
