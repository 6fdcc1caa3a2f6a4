// Stand-in for the enterprise promotion client library.
package com.ibm.team.enterprise.build.client.promotion;

import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IPromotionClient {

	/** Deletes the temporary build maps the promotion manifest lists, and waits until done. */
	void deleteTemporaryBuildMaps(String promotionInfo, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Starts deleting them in the background; answers the id of the request. */
	String deleteTemporaryBuildMaps2(String promotionInfo, IProgressMonitor monitor) throws TeamRepositoryException;

	/** -1 while the request runs, 0 when it is done, 1 when it failed. */
	int getDeletingTemporaryBuildMapsStatus(String requestId) throws TeamRepositoryException;
}
