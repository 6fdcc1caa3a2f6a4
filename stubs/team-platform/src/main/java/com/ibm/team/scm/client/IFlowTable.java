// Stand-in for the team platform: the flows of a workspace (where it delivers to and accepts from).
package com.ibm.team.scm.client;

import com.ibm.team.scm.common.IFlowEntry;

public interface IFlowTable extends com.ibm.team.scm.common.IFlowTable {

	/** The flow the workspace delivers to, or null. */
	IFlowEntry getCurrentDeliverFlow();
}
