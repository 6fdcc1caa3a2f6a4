package com.ibm.teamz.supa.admin.internal.common;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.common.model.view.SearchConfigurationView;

/**
 * Periodic indexing and housekeeping entry points. Only checkIfNeedAndInitiatedIndexingRequest,
 * requestIndexing and scheduleIndexing declare TeamRepositoryException. The other two must absorb
 * database failures themselves.
 */
public interface ISearchAdminIndexService {

  /**
   * Looks for any search statistics objects and checks to see if they need updating. If they need updating 
   * this is done.
   */
  public void checkIfNeedAndUpdateSearchStatistics();

  /**
   *  Check if there is a need and is possible to initiate indexing request.
   * @throws TeamRepositoryException 
   */
  public void checkIfNeedAndInitiatedIndexingRequest() throws TeamRepositoryException;
  
  /** 
   * Looks for when a component no longer exists and has approval to be removed from 
   * the database.
   */
  public void performApproveToRemoveCleanUpTask();
  
  /**
   * Check if there is a need and is possible to send indexing request for the configuration if last 
   * indexing time is smaller than the nightly time otherwise do the indexing.
   * @param configuration the search configuration to index
   * @param isNightlyTime whether it is the nightly indexing time
   * @throws TeamRepositoryException
   */
  public void requestIndexing(SearchConfigurationView configuration, boolean isNightlyTime)
      throws TeamRepositoryException;
  
  /**
   * For all configurations which have an index schedule of "After each publish" induce index of the configurations.
   * @throws TeamRepositoryException 
   */
  public void scheduleIndexing() throws TeamRepositoryException;
}
