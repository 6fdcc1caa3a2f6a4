// Stand-in for the team platform: evaluates the requests of a load into one storage type (what goes where) and decides the order items are written.
package com.ibm.team.filesystem.client.internal.operations;

import java.util.List;

public interface ILoadEvaluator {

	/** The paths (relative, '/' separated) in the order to write them. */
	List<String> order(List<String> paths);

	/** The requests of one sandbox to evaluate (connection to configuration to requests). */
	void setRequests(com.ibm.team.filesystem.client.ISandbox sandbox,
			java.util.Map<com.ibm.team.scm.client.IConnection, java.util.Map<com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade, java.util.Set<com.ibm.team.filesystem.client.internal.load.LoadRequest>>> requests);

	/** Evaluates the requests set so far (the results below are those of the last evaluation). */
	void evaluateLoadRequests(org.eclipse.core.runtime.IProgressMonitor monitor) throws com.ibm.team.filesystem.client.FileSystemException,
			com.ibm.team.repository.common.TeamRepositoryException;

	/** Where each request loads. */
	java.util.Set<com.ibm.team.filesystem.client.internal.load.LoadLocation> getItemsToLoad();

	java.util.Map<com.ibm.team.filesystem.client.ILocation, com.ibm.team.filesystem.client.operations.ICollision> getCollisions();

	java.util.Map<com.ibm.team.filesystem.client.ISandbox, java.util.Set<com.ibm.team.filesystem.client.operations.IRemovedShare>> getSharesToBeRemoved();

	java.util.Map<com.ibm.team.filesystem.client.operations.ILoadRequest, com.ibm.team.filesystem.client.operations.IInvalidLoadLocation> getInvalidLoadLocations();

	java.util.Map<com.ibm.team.filesystem.client.ILocation, com.ibm.team.filesystem.client.operations.IShareableToLoad> getNewSharesToLoad();

	java.util.List<com.ibm.team.filesystem.client.operations.ILoadOverlap> getLoadOverlaps();

	java.util.List<com.ibm.team.filesystem.client.operations.IInvalidLoadRequest> getInvalidLoadRequests();

	java.util.List<com.ibm.team.filesystem.client.operations.IShareOutOfSync> getSharesOutOfSync();

	/** Configurations of the requests that are loaded into other sandboxes as well. */
	java.util.Collection<com.ibm.team.filesystem.client.operations.IMultipleSandboxLoad> getMultipleSandboxLoads(
			org.eclipse.core.runtime.IProgressMonitor monitor) throws com.ibm.team.filesystem.client.FileSystemException;
}
