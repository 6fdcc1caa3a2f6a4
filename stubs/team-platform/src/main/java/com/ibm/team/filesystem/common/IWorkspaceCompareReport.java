// Stand-in for the team platform: how two workspaces differ (the change sets and baselines one has and the other lacks).
package com.ibm.team.filesystem.common;

import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;

public interface IWorkspaceCompareReport {

	/** The change history difference the report is made of. */
	IChangeHistorySyncReport getSyncReport();

	/** The same as {@link #getSyncReport()}. */
	default IChangeHistorySyncReport syncReport() {
		return getSyncReport();
	}
}
