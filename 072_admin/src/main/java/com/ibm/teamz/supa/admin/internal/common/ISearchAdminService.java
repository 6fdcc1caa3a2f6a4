package com.ibm.teamz.supa.admin.internal.common;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTable;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord;

import java.sql.Timestamp;
import java.util.List;

public interface ISearchAdminService extends ISearchAdminBaseService, IInternalSearchAdminService {

  /*
   * Return an array of <code>ISearchConfigurationStatusRecord</code> which belong to the given
   * <em>IProjectAreaHandle</em>
   * @param projectAreaHandles find any search engine configuration which has a connection with the given project areas
   * @return Returns an array of search configuration records belonging to the given project areas
   * @throws TeamRepositoryException Thrown if there were a problem with the database
   */
  ISearchConfigurationStatusRecord[] getSearchConfigurationStatusRecords(IProjectAreaHandle[] projectAreaHandles)throws TeamRepositoryException;

  /*
   * Return an array of component ids of <code>ISearchConfigurationStatusRecord</code> which belong to the given
   * <em>IProjectAreaHandle</em>
   * @param projectAreaHandle find any search engine configuration components ids which has a connection with the given project area
   * @return Returns an array of component ids belonging to search configuration records of the given project area
   * @throws TeamRepositoryException Thrown if there were a problem with the database
   */
  String[] getSearchConfigurationComponentIds(
      IProjectAreaHandle projectAreaHandle) throws TeamRepositoryException;

  /*
   * Return an array of <code>ISearchConfigurationStatusRecord</code> which belong to the given ids
   * @param ids the ids of search configuration status records
   * @return Returns an array of search configuration records which have the given ids
   * @throws TeamRepositoryException Thrown if there were a problem with the database
   */
  ISearchConfigurationStatusRecord[] getSearchConfigurationStatusRecordsById(
      String[] ids) throws TeamRepositoryException;
  

  
  /*
   * Return an array of <code>ISearchEngineStatusRecord</code> which belong to the given
   * <em>IProjectAreaHandle</em>
   * @param projectAreaHandles find any search engine status record which has a connection with the given project areas
   * @return Returns an array of search engine records belonging to the given project areas
   * @throws TeamRepositoryException Thrown if there were a problem with the database
   */
  ISearchEngineStatusRecord[] getSearchEngineStatusRecords(IProjectAreaHandle[] projectAreaHandles)throws TeamRepositoryException;

 
 /**
  * Method to find a search engine record belonging to a handle
  * @param searchEngineHandle search engine to look for in the database
  * @return The search engine record to which it belongs to
  * @throws TeamRepositoryException Thrown if there is something wrong with the database
  */
 ISearchEngineStatusRecord getSearchEngineStatusRecord(ISearchEngineHandle searchEngineHandle)
                 throws TeamRepositoryException;
 
 /**
  * Method to find a search configuration status record belonging to a handle
  * @param configurationHandle to get the search configuration status associated with this
  * @return The search configuration status record to which it belongs to
  * @throws TeamRepositoryException Thrown if there is something wrong with the database
  */
 public ISearchConfigurationStatusRecord getSearchConfigurationStatusRecord(ISearchConfigurationHandle configurationHandle)
                 throws TeamRepositoryException;

  
  /*
   * Looks for search engine record in the database with the given id and 
   * if found it returns it.
   * @param id to look for in the database
   * @return Returns the search engine record with the the given id
   * @throws IllegalArgumentException Thrown if id is null
   * @throws TeamRepositoryException Thrown if there are problems with the database access
   */
  ISearchEngineStatusRecord getSearchEngineById(String id)  throws TeamRepositoryException, IllegalArgumentException;  
  
  /*
   * Looks for search configuration record in the database with the given id and if 
   * found it returns a <code>ISearchConfigurationStatusRecord</code>.
   * @param id Id to look for in the database
   * @return Returns a ISearchConfigurationStatusRecord with the the given id
   * @throws TeamRepositoryException Thrown if there are problems as a result of dealing with the database
   */
  ISearchConfigurationStatusRecord getSearchConfigurationById(final String id)  throws TeamRepositoryException, IllegalArgumentException;
  
  /*
   * Looks for search configuration in the database with the given id and if 
   * found it returns a <code>ISearchConfiguration</code>.
   * @param id Id to look for in the database
   * @return Returns an ISearchConfiguration with the the given id
   * @throws TeamRepositoryException Thrown if there are problems as a result of dealing with the database
   */
  ISearchConfiguration getSearchConfiguration(final String id)  throws TeamRepositoryException, IllegalArgumentException;
    
  /*
   * Get all search configurations from the database
   * @return Array of all search configurations retrieved from the database
   * @throws TeamRepositoryException Thrown if there are problem with the database
   */
  ISearchConfiguration[] getSearchConfigurations() throws TeamRepositoryException;
  
  /*
   * Looks for when the last contact between the given search engine and the server was made
   * @param searchEngineHandle search engine whose last contact information is retrieved
   * @return Returns the search engine's last contact information or null if stored contact
   *         information is null or does not exist.
   * @throws TeamRepositoryException Thrown if there were problems dealing with the database
   * @throws IllegalArgumentException Thrown if parameter searchEngineHandle is null
   */
  public Timestamp getLastContactTime(ISearchEngineHandle searchEngineHandle) 
      throws TeamRepositoryException, IllegalArgumentException;

  
  /*
   * Saves a search engine configuration to the database, it will update 
   * the configuration if it already exists otherwise it will add it. If 
   * id field is null object it takes that it is not yet in the database. However 
   * for this to happen all referenced resource must be valid and exists ,
   * for example all search engines have to be known.
   * @param configuration search engine configuration to save in the database.
   * @param toRemove Array of search engine handles to remove from this search configuration
   * @param priority Array of ints connected with search engines, it 
   *        has the same order as the search engines
   * @param searchEngines search engines of this configuration
   * @return Returns a response about the search engine configuration added to the database
   * @throws TeamRepositoryException Thrown if there are problems with the database
   */
  IItemsResponse saveSearchConfiguration(final ISearchConfiguration configuration, final ISearchEngineHandle[] toRemove, final int[] priority, ISearchEngine[] searchEngines) throws TeamRepositoryException;  

  /*
   * Finds all search engines which are part of a configuration. It may returned a null
   * if not found.
   * @param searchEngineConfigHandle Search configuration handle to which any possible listed search engines belong
   * @return Returns a list of all search engines belonging to this configuration it will return a null object 
   *         if there are no search engines found
   * @throws TeamRepositoryException Thrown if there were problems dealing with the database
   * @throws IllegalArgumentException Thrown if searchEngineConfigHandle parameter is null
   */
  public List<ISearchEngine> getSearchEnginesForConfiguration(final ISearchConfigurationHandle searchEngineConfigHandle) 
      throws TeamRepositoryException;
  
  /**
   * Method for obtaining all search engine ids for a project
   * @param projectAreaHandle Project area which a search engine either be owned or added to
   * @return Array of search engine ids
   * @throws TeamRepositoryException Thrown if there were problems with the database
   * @throws IllegalArgumentException Thrown if projectAreaHandle is null
   */
  String[] getSearchEnginesIdsForProjectArea(IProjectAreaHandle projectAreaHandle)  throws TeamRepositoryException;
  
  /**
   * Method to get all the search engines from the database
   * @return All the search engines found in the database
   * @throws TeamRepositoryException Thrown if there are problems with the database
   */
  public List<ISearchEngine> getSearchEngines() throws TeamRepositoryException;
  
  /**
   * Looks for a IComponentIndexingTable in the database with the given id and
   * if found it returns an ComponentIndexingTable.
   * 
   * @param id
   *            Id to look for in the database
   * @return Returns a ComponentIndexingTable with the the given id
   * @throws IllegalArgumentException
   *             Thrown if id is null
   * @throws TeamRepositoryException
   *             Thrown if there are problems with the database access
   */
  public IComponentIndexingTable getComponentIndexingTableById(final String id) throws TeamRepositoryException, IllegalArgumentException;
  
  /**
   * Looks for a IComponentIndexingTable in the database with the given id and
   * if found it returns a minimal ComponentIndexingTable.
   * 
   * @param id
   *            Id to look for in the database
   * @return Returns a ComponentIndexingTable with the the given id
   * @throws IllegalArgumentException
   *             Thrown if id is null
   * @throws TeamRepositoryException
   *             Thrown if there are problems with the database access
   */
  public IComponentIndexingTable getMinimalComponentIndexingTableById(final String id) throws TeamRepositoryException, IllegalArgumentException;
  
  /**
   * Notify that the task indexing a list of components represented by their
   * component IDs was successfully completed.
   * 
   * @param configurationId
   *            the configuration ID
   * @param searchEngineId
   *            the search engine ID which does the indexing
   * @param taskId
   *            the task ID
   * @throws TeamRepositoryException
   */
  public void notifyThatIndexTaskIsCompleted(String configurationId, String searchEngineId, String taskId) throws TeamRepositoryException;
  
  /**
   * Updates index table, goes through the list of component ids and checks if any approve to remove has expired 
   * and if so removes them from the database.
   * @param configurationId the configuration ID
   * @param searchEngineId the search engine ID
   * @param componentIds to look for and process
   */
  public void indexTaskExecuted(String configurationId, String searchEngineId, List<String> componentIds);
  
  /**
   * Method which looks through a set of component ids and 
   * returns the ones which are no longer in, or has an expired approve to remove status in the database.
   * This method is used for UI purpose and and it will slow down the response time if there is a large 
   * number of component ids in the input argument componentIds.
   * @param searchConfigId the search configuration ID
   * @param componentIds the component ids to check
   * @return the component ids which are no longer in or have an expired approve to remove status
   * @throws TeamRepositoryException 
   */
  public String[] hasApproveToRemove(String searchConfigId, String[] componentIds) throws TeamRepositoryException;
  
  /**
   * For each index table which has not been updated for a while, remove (sets approve to remove)
   * associated component ids from the database.
   * @throws TeamRepositoryException
   */
  public void performApproveToRemoveCleanUpTask()  throws TeamRepositoryException;
  
  /**
   * Method to contact the database and request what the current server time is at the location 
   * where this server is currently running and returns a string representation of it to the caller
   * @return Returns string representation of server time or null if there were problems thrown while 
   *                  dealing with the database
   */
  public String getServerTime();
  
  /**
   * Method to get a summary status message with regards to the total amount of 
   * queries send to search engines since the last time this method was called. 
   *
   */
  public String getTotalAmountOfQueriesStatusMessage();

  /**
   * True while the service runs (between its activation and deactivation).
   */
  public boolean isActive();
}
