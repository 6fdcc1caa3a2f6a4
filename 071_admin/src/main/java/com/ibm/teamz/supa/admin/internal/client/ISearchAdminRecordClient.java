/*
 * Declares the client operations over search configuration and search engine status records:
 * fetching them by handle, by id or by project area, listing configuration component ids, and
 * saving a configuration together with engines. Every method takes a progress monitor and can fail
 * with TeamRepositoryException. SearchAdminRecordClient implements it.
 */
package com.ibm.teamz.supa.admin.internal.client;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.client.ISearchAdminBaseClient;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ISearchAdminRecordClient extends ISearchAdminBaseClient {

    /**
     * Returns one configuration record for the handle; the handle must not be null.
     */
    public abstract ISearchConfigurationStatusRecord getSearchConfigurationStatusRecord(ISearchConfigurationHandle searchConfigurationHandle, IProgressMonitor progressMonitor) throws TeamRepositoryException;

    /**
     * Returns records for all the given project areas; the array and each of its elements must be
     * non-null.
     */
    public abstract ISearchConfigurationStatusRecord[] getSearchConfigurationStatusRecords(IProjectAreaHandle[] projectAreaHandles, IProgressMonitor progressMonitor) throws TeamRepositoryException;

    public abstract String[] getSearchConfigurationComponentIds(IProjectAreaHandle projectAreaHandle, IProgressMonitor progressMonitor) throws TeamRepositoryException;

    public abstract ISearchEngineStatusRecord[] getSearchEngineStatusRecords(IProjectAreaHandle[] projectAreaHandles, IProgressMonitor progressMonitor) throws TeamRepositoryException;

    public abstract ISearchEngineStatusRecord getSearchEngineStatusRecord(ISearchEngineHandle searchEngineHandle, IProgressMonitor progressMonitor) throws TeamRepositoryException;

    /**
     * In SearchAdminRecordClient, a null result from the service is returned as null rather than
     * raised as an error.
     */
    public abstract ISearchEngineStatusRecord getSearchEngineById(String engineId, IProgressMonitor progressMonitor) throws TeamRepositoryException, IllegalArgumentException;

    public abstract ISearchConfigurationStatusRecord getSearchConfigurationById(String configurationId, IProgressMonitor progressMonitor) throws TeamRepositoryException, IllegalArgumentException;

    public abstract ISearchConfigurationStatusRecord[] getSearchConfigurationStatusRecords(String[] searchConfigurationIds, IProgressMonitor monitor) throws TeamRepositoryException;

    /**
     * Saves the configuration and engines in one server call and returns the items reported as
     * saved, after they have been added to the client item manager.
     */
    public IItem[] save(ISearchConfiguration searchConfiguration, ISearchEngineHandle[] searchEngineHandles, int[] isSupported, ISearchEngine[] newSearchEngines, IProgressMonitor progressMonitor) throws TeamRepositoryException;
}
