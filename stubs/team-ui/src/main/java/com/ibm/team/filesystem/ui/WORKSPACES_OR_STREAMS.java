// Stand-in for the team platform UI: which kind of repository workspaces a selection dialog offers.
package com.ibm.team.filesystem.ui;

public enum WORKSPACES_OR_STREAMS {
	WORKSPACES, STREAMS, BOTH
}
