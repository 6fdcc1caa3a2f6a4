// Stand-in for the team platform: a handle to a baseline of a component.
package com.ibm.team.scm.common;

public interface IBaselineHandle extends IContextHandle {
}
