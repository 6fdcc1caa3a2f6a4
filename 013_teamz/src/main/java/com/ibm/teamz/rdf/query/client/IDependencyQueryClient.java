package com.ibm.teamz.rdf.query.client;

import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Client Library for executing dependency queries.
 */
public interface IDependencyQueryClient {

    /**
     * Execute the given SPARQL SELECT query.
     * 
     * @param sparql
     *            The query to execute. See:
     *            http://jena.apache.org/documentation/query/
     * @param progressMonitor
     *            the progress monitor for the call.
     * @return the query results as a string.
     * @throws TeamRepositoryException
     *             if the service call fails.
     */
    public abstract String runSELECTQuery(String sparql,
            IProgressMonitor progressMonitor) throws TeamRepositoryException;

}
