// Stand-in for the team platform: one flow of a workspace (a workspace or stream it accepts from or delivers to).
package com.ibm.team.scm.common;

public interface IFlowEntry {

	IFlowNodeHandle getFlowNode();
}
