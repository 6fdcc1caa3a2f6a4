// Stand-in for the team platform: the flows of a workspace.
package com.ibm.team.scm.common;

public interface IFlowTable {
}
