// Stand-in for the team platform: one flow of a workspace (a workspace or stream it accepts from or delivers to).
package com.ibm.team.scm.common;

public interface IFlowEntry {

	IFlowNodeHandle getFlowNode();

	/** The id of the repository of the flow node when it is in another repository, else null (flows stay in one repository here). */
	default Object getRemoteRepositoryIdentifier() {
		return null;
	}

	/** The URI of the repository of the flow node when it is in another repository, else null. */
	default String getRemoteRepositoryURI() {
		return null;
	}
}
