// Stand-in for the team platform: the locks a lock search found.
package com.ibm.team.scm.common.dto;

import java.util.List;

public interface ILockSearchResult {

	/** The locks found (each names the stream, versionable and owner). */
	List getLocks();

	/** The locks found, by stream and component. */
	List<IStreamLockReport> getReports();
}
