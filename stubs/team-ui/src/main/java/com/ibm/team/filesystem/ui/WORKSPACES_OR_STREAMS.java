// Stand-in for the team platform UI: which kind of repository workspaces a selection dialog offers.
package com.ibm.team.filesystem.ui;

import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

public enum WORKSPACES_OR_STREAMS {
	WORKSPACES, STREAMS, BOTH;

	/** The kind of workspace search that finds what the value offers: all for BOTH or none given. */
	static int searchKind(WORKSPACES_OR_STREAMS kind) {
		return kind == STREAMS ? IWorkspaceSearchCriteria.STREAMS : kind == WORKSPACES ? IWorkspaceSearchCriteria.WORKSPACES : IWorkspaceSearchCriteria.ALL;
	}
}
