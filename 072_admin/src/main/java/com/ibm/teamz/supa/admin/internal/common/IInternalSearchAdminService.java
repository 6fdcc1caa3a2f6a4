package com.ibm.teamz.supa.admin.internal.common;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTable;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTableHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchStatistics;
import com.ibm.teamz.supa.admin.common.model.view.ComponentIndexingTableView;
import com.ibm.teamz.supa.admin.common.model.view.SearchConfigurationView;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentIndexingTable;
import com.ibm.teamz.supa.admin.internal.common.model.SearchStatistics;

import java.util.List;

/**
 * Methods which require very low level knowledge, mainly for internal use
 * , please use {@link ISearchAdminService} if at all possible.
 *
 */
public interface IInternalSearchAdminService {

  /**
   * Looks for a ComponentIndexingTable in the database with the given id and 
   * if found it returns an ComponentIndexingTableView.
   * @param id Id to look for in the database
   * @return Returns a ComponentIndexingTableView with the the given id
   * @throws IllegalArgumentException Thrown if id is null
   * @throws TeamRepositoryException Thrown if there are problems with the database access
   */
  public ComponentIndexingTableView getComponentIndexingTableViewById(final String id) throws IllegalArgumentException, TeamRepositoryException;
  
  /**
   * Method to get the views of all database-stored search engine configurations.
   * @return Return SearchConfigurationView array which was requested from the database
   */
  public SearchConfigurationView[] getSearchConfigurationsView();
  
  /**
   * Request search engine ids from the given search configuration
   * @param configurationView Search configuration view
   * @return The ids of the search engine belonging to this configuration 
   * @throws TeamRepositoryException Thrown if there were problems dealing with database
   */
  public List<String> getSearchEngineIds(SearchConfigurationView configurationView) throws TeamRepositoryException;
  
  /**
   * Look for a search configuration in the database which has the given id and if 
   * found it returns a SearchConfigurationView.
   * @param id Id to look for in the database
   * @return Returns a SearchConfigurationView with the the given id
   */
  public SearchConfigurationView getSearchConfigurationView(final String id);
  
  /**
   * Method to look for enabled search engine configuration in the database
   * @return Returns true if there is enabled search engine configuration in the database
   */
  public boolean areThereAnyEnabledSearchConfigurations();
  
  /**
   * Looks in the database to see if there are any component indexing tables in the 
   * database and if so returns them to the caller
   * @return Returns all component indexing tables stored in the database
   * @throws TeamRepositoryException Thrown if there were problems dealing with database
   */
  public List<IComponentIndexingTable> getComponentIndexingTables() throws TeamRepositoryException;
    
  /**
   * Get search statistics information from the database
   * @return Returns all search statistics as well as the global search statistics in the form of a list.  
   * @throws TeamRepositoryException Thrown if there were problems dealing with database
   */
  public List<ISearchStatistics> getSearchStatistics() throws TeamRepositoryException;

  /**
   * Get search statistics information with the given properties from the database
   * @param properties which need to populated in the search statistic object
   * @return Returns all search statistics with the given properties as well as the global search statistics in the form of a list 
   * @throws TeamRepositoryException Thrown if there were problems dealing with database
   */
  public List<ISearchStatistics> getSearchStatisticsWithProperties(String[] properties) throws TeamRepositoryException;

  /**
   * Looks in the database to see if there are any component indexing tables in the 
   * database and if so returns them to the caller. The component indexing tables 
   * have the given properties.
   * 
   * @param properties the given property names
   * @return Returns all component indexing tables with the given properties stored in the database
   * @throws TeamRepositoryException Thrown if there were problems dealing with database
   */
  public List<IComponentIndexingTable> getComponentIndexingTablesWithProperties(String[] properties) throws TeamRepositoryException;

  /**
   * Looks for a ComponentIndexingTable in the database with the given id
   * with the given properties. If found it returns it.
   * 
   * @param id
   *            Id to look for in the database
   * @param properties the given property names
   * @return Returns a ComponentIndexingTable with the the given id with the given
   *         properties
   * @throws IllegalArgumentException
   *             Thrown if id is null
   * @throws TeamRepositoryException
   *             Thrown if there are problems with the database access
   */
  public IComponentIndexingTable getComponentIndexingTableByIdWithProperties(final String id, String[] properties) throws TeamRepositoryException, IllegalArgumentException;

  /**
   * Looks for SearchStatistics in the database with the given id and
   * if found it returns a SearchStatistics.
   * 
   * @param id
   *            Id to look for in the database
   * @return Returns a SearchStatistics with the the given id
   * @throws IllegalArgumentException
   *             Thrown if id is null
   * @throws TeamRepositoryException
   *             Thrown if there are problems with the database access
   */
  public ISearchStatistics getSearchStatisticsById(final String id) throws TeamRepositoryException, IllegalArgumentException;

  /**
   * Looks for SearchStatistics in the database with the given id and
   * with the given properties. If found it returns a SearchStatistics.
   * 
   * @param id
   *            Id to look for in the database
   * @param properties the given property names
   * @return Returns a SearchStatistics with the the given id
   * @throws IllegalArgumentException
   *             Thrown if id is null
   * @throws TeamRepositoryException
   *             Thrown if there are problems with the database access
   */
  public ISearchStatistics getSearchStatisticsByIdWithProperties(final String id, String[] properties) throws TeamRepositoryException, IllegalArgumentException;

  /**
   * Looks in the database for the search engine belonging
   * to the given search engine handle.
   * @param searchEngineHandle to look for
   * @return Returns the id of the search engine represented by 
   *         the search engine handle or null if not found
   * @throws TeamRepositoryException Thrown if something wrong happens dealing 
   *                                 with the database
   * @throws IllegalArgumentException Thrown if the search engine handle is null
   */
  public String getSearchEngineId(ISearchEngineHandle searchEngineHandle)
      throws TeamRepositoryException, IllegalArgumentException;

  /**
   * Looks in the database for the component indexing table belonging
   * to the given component indexing table handle.
   * @param indexingTableHandle to look for
   * @return Returns the id of the component indexing table represented by 
   *         the component indexing table handle or null if not found
   * @throws TeamRepositoryException Thrown if something wrong happens dealing 
   *                                 with the database
   * @throws IllegalArgumentException Thrown if the component indexing table handle is null
   */
  public String getIndexingTableId(IComponentIndexingTableHandle indexingTableHandle)
      throws TeamRepositoryException, IllegalArgumentException;

  /**
   * Update the given component indexing table in the database. However 
   * it may fail to be updated if the data is stale.
   * @param table Component indexing table to save to the database
   * @return Returns true if the data was successfully stored in the database. False otherwise
   * @throws TeamRepositoryException Thrown if there were problems while trying to dealing with data
   */
  public boolean updateComponentIndexingTable(final ComponentIndexingTable table) 
    throws TeamRepositoryException;
  
  /**
   * Update the given statistics in the database. However 
   * it may fail to be updated if the data is stale.
   * @param statistics Statistics to save to the database
   * @return Returns true if the data was successfully stored in the database. False otherwise
   * @throws TeamRepositoryException Thrown if there were problems while trying to dealing with data
   */
  public boolean updateSearchStatistics(final SearchStatistics statistics) 
    throws TeamRepositoryException;
  
  /**
   * This method is intended to reset a particular column of the global 
   * search statistics record in the database. 
   * @param stats which has one of its columns set up
   * @throws TeamRepositoryException Thrown if there were problems while trying to dealing with data
   */
  public void updateRepoGlobalSearchStatistics(SearchStatistics stats) 
           throws TeamRepositoryException;
}
