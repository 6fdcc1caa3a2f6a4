// Stand-in for the team platform: what a client knows of a workspace at one time (it asks for changes since then).
package com.ibm.team.scm.common.dto;

public interface ISynchronizationInfo {

	/** The time of the workspace the information describes. */
	ISyncTime getSyncTime();
}
