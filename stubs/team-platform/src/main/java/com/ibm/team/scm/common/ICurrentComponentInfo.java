// Stand-in for the team platform: the current state of a component in a workspace.
package com.ibm.team.scm.common;

public interface ICurrentComponentInfo {
}
