/*
 * Declares the search administration calls a caller obtains from the repository's client library,
 * adding to the inherited save, delete and query operations: lookups of a component indexing table
 * (full or minimal) by id, a completion notice for an index task, hasApproveToRemove over a
 * scaling unit name and user ids, server time, a query status message, and the search engine ids
 * of a project area. Each call takes a progress monitor and can throw TeamRepositoryException.
 */
package com.ibm.teamz.supa.admin.client;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTable;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This interface provides all the capabilities that the caller needs for managing search
 * administration actions.
 */
public interface ISearchAdminClient extends ISearchAdminBaseClient{

	IComponentIndexingTable getComponentIndexingTableById(String componentIndexingTableId, IProgressMonitor progressMonitor) throws TeamRepositoryException;
	
	IComponentIndexingTable getMinimalComponentIndexingTableById(String componentIndexingTableId, IProgressMonitor progressMonitor) throws TeamRepositoryException;
	
	void notifyThatIndexTaskIsCompleted(String jobName, String status, String buildId, IProgressMonitor progressMonitor) throws TeamRepositoryException;
		
	String[] hasApproveToRemove(String scalingUnitName, String[] userId, IProgressMonitor monitor)
			throws TeamRepositoryException;

	String getServerTime(IProgressMonitor progressMonitor) throws TeamRepositoryException;
	
	String getTotalAmountOfQueriesStatusMessage(IProgressMonitor progressMonitor) throws TeamRepositoryException;

	String[] getSearchEnginesIdsForProjectArea(IProjectAreaHandle projectAreaHandle, IProgressMonitor progressMonitor) throws TeamRepositoryException;
}
