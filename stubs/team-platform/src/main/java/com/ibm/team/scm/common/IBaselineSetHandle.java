// Stand-in for the team platform: a handle to a snapshot (a baseline of each component of a workspace).
package com.ibm.team.scm.common;

public interface IBaselineSetHandle extends IContextHandle {
}
