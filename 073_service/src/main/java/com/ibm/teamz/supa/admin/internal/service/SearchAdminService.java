/*
 * Manages search configurations, search engines, component indexing tables and search statistics,
 * all kept as repository items. Reads build an item query from a query model and run it through
 * queryHelper inside runAsRetryable, then return the items, working copies of them, or status
 * records that wrap them. Engine, table and configuration writes save to the repository first and
 * then push the result into a SearchAdminRelevantRepositoryView, and itemSaved forwards engine and
 * configuration saves to a SearchAdminEventsListener. A read-write lock lets table and statistics
 * updates run side by side, while a configuration save runs alone because it deletes and recreates
 * those items in one transaction. Approve-to-remove and index-task calls go straight to an
 * ISUPAService that is looked up on first use.
 */
package com.ibm.teamz.supa.admin.internal.service;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ProcessCommon;
import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.process.service.IProcessServerService;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.ast.IItemHandleInputArg;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.ITransactionRunnable;
import com.ibm.team.repository.service.ITransactionService;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.supa.admin.common.SearchAdminDuplicateItemException;
import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.SearchStatisticsCommon;
import com.ibm.teamz.supa.admin.common.UUIDSeparator;
import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTable;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTableHandle;
import com.ibm.teamz.supa.admin.common.model.ICounter;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminItem;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminItemHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchStatistics;
import com.ibm.teamz.supa.admin.common.model.diff.ISearchAdminItemDiff;
import com.ibm.teamz.supa.admin.common.model.diff.SearchConfigurationDiff;
import com.ibm.teamz.supa.admin.common.model.diff.SearchConfigurationDiff.ExtendedComponentId;
import com.ibm.teamz.supa.admin.common.model.diff.SearchEngineDiff;
import com.ibm.teamz.supa.admin.common.model.view.ComponentIndexingTableView;
import com.ibm.teamz.supa.admin.common.model.view.SearchConfigurationView;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentIndexingTable;
import com.ibm.teamz.supa.admin.internal.common.model.SearchStatistics;
import com.ibm.teamz.supa.admin.internal.common.model.dto.DtoFactory;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.query.BaseComponentIndexingTableQueryModel.ComponentIndexingTableQueryModel;
import com.ibm.teamz.supa.admin.internal.common.model.query.BaseSearchConfigurationQueryModel.SearchConfigurationQueryModel;
import com.ibm.teamz.supa.admin.internal.common.model.query.BaseSearchEngineQueryModel.SearchEngineQueryModel;
import com.ibm.teamz.supa.admin.internal.common.model.query.BaseSearchStatisticsQueryModel.SearchStatisticsQueryModel;
import com.ibm.teamz.supa.admin.internal.service.events.SearchAdminEventsListener;
import com.ibm.teamz.supa.admin.internal.service.events.SearchStatisticsUpdater;
import com.ibm.teamz.supa.admin.internal.service.iterator.ItemQueryIterator;
import com.ibm.teamz.supa.admin.internal.service.repository.view.SearchAdminRelevantRepositoryView;
import com.ibm.teamz.supa.server.common.v1.ISUPAService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * runAsRetryable, runAsRetryableIncludingStaleData, queryHelper, getSaveService, save and
 * getService, used throughout, are inherited from AbstractSearchAdminService; the without-process
 * save and delete methods and itemSaved/itemRemoved are its overrides.
 */
public class SearchAdminService extends AbstractSearchAdminService implements ISearchAdminService {
	
	/**
	 * updateComponentIndexingTable and updateSearchStatistics take this as a read lock, and
	 * saveSearchConfigurationWithoutProcess takes it as the write lock. Those updates may
	 * therefore overlap one another but never a configuration save, which deletes and recreates
	 * the same kinds of items.
	 */
	private ReentrantReadWriteLock itemsModificationsReadWriteLock = new ReentrantReadWriteLock();
	
	/**
	 * In-memory view that answers the view accessors below; engine saves and deletions, table
	 * updates and configuration saves push their results into it after the repository call
	 * returns.
	 */
	private SearchAdminRelevantRepositoryView searchAdminRelevantRepositoryView;
	
	/**
	 * Receives engine deletions from doDeleteWithoutProcess and engine or configuration saves from
	 * itemSaved; it is built with a reference to this service.
	 */
	private SearchAdminEventsListener searchAdminEventsListener = new SearchAdminEventsListener(this);
	
	/**
	 * These three services are filled lazily by the double-checked getters at the end; volatile,
	 * so a thread that reads a non-null value sees the assigned reference.
	 */
	private volatile ISUPAService supaService;
	private volatile IRepositoryItemService itemService;
	private volatile ITransactionService transactionService;
	
	/**
	 * Volatile so isActive() sees the latest value written by activate or deactivate on any
	 * thread.
	 */
	private volatile boolean isActive;
	
	/**
	 * Holder that carries a configuration save's results out of the transaction closure, since the
	 * anonymous classes can only assign through a final reference; the view is updated from it
	 * only after the transaction has returned.
	 */
	private class ViewUpdates {
		private ISearchConfiguration searchConfiguration;
		private List<String> removedIndexTables;
		private List<IComponentIndexingTable> newIndexTables;
		
		public ViewUpdates() {
			// A null configuration means the transaction work did not reach its end, and
			// saveSearchConfigurationWithoutProcess then skips the view update.
			searchConfiguration = null;
			removedIndexTables = new ArrayList<String>();
			newIndexTables =  new ArrayList<IComponentIndexingTable>();
		}
		
		public ISearchConfiguration getSearchConfiguration() {
			return searchConfiguration;
		}
		public void setSearchConfiguration(ISearchConfiguration searchConfiguration) {
			this.searchConfiguration = searchConfiguration;
		}
		public List<String> getRemovedIndexTables() {
			return removedIndexTables;
		}
		public void setRemovedIndexTables(List<String> removedIndexTables) {
			this.removedIndexTables = removedIndexTables;
		}
		public List<IComponentIndexingTable> getNewIndexTables() {
			return newIndexTables;
		}
		public void setNewIndexTables(List<IComponentIndexingTable> newIndexTables) {
			this.newIndexTables = newIndexTables;
		}
	}
	
	/**
	 * The view gets this service at construction time, before activate runs; its initialization
	 * happens in activate.
	 */
	public SearchAdminService() {
		searchAdminRelevantRepositoryView = new SearchAdminRelevantRepositoryView(this);
	}

	@Override
	protected void activate() {
		super.activate();
		// The flag is set before the view is initialized.
		isActive = true;
		
		searchAdminRelevantRepositoryView.initializeViewIfNotInitialized();

	}
	
	@Override
	protected void deactivate() {
		// The flag drops before the parent deactivates, so isActive already reports false while
		// the parent's shutdown runs.
		isActive = false;
		super.deactivate();
	}
	
	public boolean isActive(){
		return isActive;
	}
	
	/**
	 * Engine ids come from the in-memory view, looked up by the configuration's item id, not from
	 * a repository query.
	 */
	public List<String> getSearchEngineIds(SearchConfigurationView searchConfiguration) throws TeamRepositoryException{
		return searchAdminRelevantRepositoryView.getSearchEngineIds(searchConfiguration.getItemId());
	}
	
	/**
	 * The view accessors here read only the in-memory view, so they reflect whatever the write
	 * paths last pushed into it.
	 */
	public SearchConfigurationView[] getSearchConfigurationsView(){
		return searchAdminRelevantRepositoryView.getSearchConfigurationsView();
	}

	public ComponentIndexingTableView getComponentIndexingTableViewById(String tableId) throws IllegalArgumentException, TeamRepositoryException {
		return searchAdminRelevantRepositoryView.getComponentIndexingTableViewById(tableId);
	}
	public SearchConfigurationView getSearchConfigurationView(String searchConfiugrationId) {
		return searchAdminRelevantRepositoryView.getSearchConfigurationView(searchConfiugrationId);
	}
	public boolean areThereAnyEnabledSearchConfigurations() {
		return searchAdminRelevantRepositoryView.areThereAnyEnabledSearchConfigurations();
	}

	
	/**
	 * Status record have a sub-set of 'search configuration' fields that are relevant to 'external' clients. 
	 * This method will return the status records related to a set of project areas.
	 * @param projectAreaHandles: handles to internal project areas
	 * @return ISearchConfigurationStatusRecord[]: array of status records
	 * @throws TeamRepositoryException
	 */
	public ISearchConfigurationStatusRecord[] getSearchConfigurationStatusRecords(final IProjectAreaHandle[] projectAreaHandles) 
		throws TeamRepositoryException {
		
		// Both the array and each element must be non-null; an empty array passes and gives an
		// empty result, because getSearchConfigurations returns an empty array when there are no
		// handles.
		ValidationHelper.validateNotNull("projectAreaHandles", projectAreaHandles);
		ValidationHelper.validateNotNullElements("projectAreaHandles", projectAreaHandles);
		
		// The query and record building run inside runAsRetryable and may be repeated; the list is
		// created inside run, so a repeat starts from an empty list.
		ISearchConfigurationStatusRecord[] statusRecords = (ISearchConfigurationStatusRecord[]) runAsRetryable(new ISearchAdminRunnable() {
			
			public Object run() throws TeamRepositoryException {
				List<ISearchConfigurationStatusRecord> statusRecords = new ArrayList<ISearchConfigurationStatusRecord>();
				//get the search configurations
				ISearchConfiguration[] searchConfigurations = getSearchConfigurations(projectAreaHandles);
				
				//for each configuration (workspace) create the status record
				for (IItem item : searchConfigurations) {
					ISearchConfiguration searchConfiguration = (ISearchConfiguration) item;
					
					// Each record wraps the configuration as it came back from the query with
					// PROPERTIES_COMPLETE; no further fetch is made here.
					ISearchConfigurationStatusRecord record = createSearchConfigurationStatusRecord(searchConfiguration);
					statusRecords.add(record);
				}
				
				return statusRecords.toArray(new ISearchConfigurationStatusRecord[statusRecords.size()]);
			}
		});

		return statusRecords;
	}
	
	/**
	 * This method will return the ids of the components of the search configuration
	 * defined in the given project area.
	 * @param projectAreaHandle: handle to an internal project area
	 * @return String[]: array of component ids, or null if there is no search configuration
	 * @throws TeamRepositoryException
	 */
	public String[] getSearchConfigurationComponentIds(IProjectAreaHandle projectAreaHandle) 
		throws TeamRepositoryException {
		
		
		ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle);
		
		
		// When several configurations match the project area, only the first one returned is read,
		// and its component ids keep the order of its component list.
		String[] projectAreaComponentsId = (String[]) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				// The single handle is wrapped in an array because getSearchConfigurations builds
				// one IN argument per handle.
				IProjectAreaHandle[] projectAreas = new IProjectAreaHandle[1];
				projectAreas[0] = projectAreaHandle;
				ISearchConfiguration[] searchConfigurations = null;

				searchConfigurations = getSearchConfigurations(projectAreas);
		
				if(searchConfigurations != null && searchConfigurations.length > 0)
				{

					List<IComponentConfiguration> components = searchConfigurations[0].getComponentConfigurations();
					List<String> projectAreaComponentsId = new ArrayList<String>();
					for(IComponentConfiguration curComponent : components)
					{
						projectAreaComponentsId.add(curComponent.getId());
					}
						
					return projectAreaComponentsId.toArray(new String[projectAreaComponentsId.size()]);
					
				}
				else
				{
					return null;
				}
				
			}
		});
		
		return projectAreaComponentsId;
	}
		
	/**
	 * Status record have a sub-set of 'search configuration' fields that are relevant to 'external' clients. 
	 * This method will return the status records by their search configuration id.
	 * @param searchConfigurationIds: ids of internal search configurations
	 * @return ISearchConfigurationStatusRecord[]: array of status records
	 * @throws TeamRepositoryException
	 */
	public ISearchConfigurationStatusRecord[] getSearchConfigurationStatusRecordsById(final String[] searchConfigurationIds) 
		throws TeamRepositoryException {
		ValidationHelper.validateNotNull("searchConfigurationIds", searchConfigurationIds);
		ValidationHelper.validateNotNullElements("searchConfigurationIds", searchConfigurationIds);
		
		ISearchConfigurationStatusRecord[] statusRecords = (ISearchConfigurationStatusRecord[]) runAsRetryable(new ISearchAdminRunnable() {
			
			public Object run() throws TeamRepositoryException {
				List<ISearchConfigurationStatusRecord> statusRecords = new ArrayList<ISearchConfigurationStatusRecord>();
				
				// Ids with no matching configuration are skipped, so the result can be shorter
				// than the input; an id that appears twice gives two records.
				for (String configurationId : searchConfigurationIds) {
					ISearchConfiguration searchConfiguration = getSearchConfiguration(configurationId);
					
					if (searchConfiguration != null) {
						//create status record to return
						ISearchConfigurationStatusRecord record = createSearchConfigurationStatusRecord(searchConfiguration);
						statusRecords.add(record);
					}
				}
				
				return statusRecords.toArray(new ISearchConfigurationStatusRecord[statusRecords.size()]);
			}
		});

		return statusRecords;
	}
	
	
	/**
	 * Status record have a sub-set of 'search engine' fields that are relevant to 'external' clients. 
	 * This method will return the status record by the given search engine id.
	 * @param engineId: id of an internal search engine
	 * @return ISearchEngineStatusRecord for the search engine with the given engineId
	 * @throws TeamRepositoryException
	 */
	public ISearchEngineStatusRecord getSearchEngineById(final String engineId) 
		throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("engineId", engineId);
		
		// No engine with the id gives a null record, not an exception.
		ISearchEngineStatusRecord statusRecord = (ISearchEngineStatusRecord) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				ISearchEngineStatusRecord statusRecord = null;
				
				ISearchEngine searchEngine = getSearchEngine(engineId);
				
				//create status record to return
				if (searchEngine != null) {
					statusRecord = createSearchEngineStatusRecord(searchEngine);
				}		
				
				return statusRecord;
			}
		});

		return statusRecord;
	}
	
	
	/**
	 * Status record have a sub-set of 'search configuration' fields that are relevant to 'external' clients. 
	 * This method will return the status record by the given search configuration id.
	 * @param configurationId: id of an internal search configuration
	 * @return SearchConfigurationStatusRecord for the search configuration with the given configurationId
	 * @throws TeamRepositoryException
	 */
	public ISearchConfigurationStatusRecord getSearchConfigurationById(final String configurationId) 
		throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("configurationId", configurationId);
		
		ISearchConfigurationStatusRecord statusRecord = (ISearchConfigurationStatusRecord) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				ISearchConfigurationStatusRecord statusRecord = null;
				
				ISearchConfiguration searchConfiguration = getSearchConfiguration(configurationId);
				
				//create status record to return
				if (searchConfiguration != null) {
					statusRecord = createSearchConfigurationStatusRecord(searchConfiguration);
				}		
				
				return statusRecord;
			}
		});

		return statusRecord;
	}
	
	/**
	 * This method will return the status record for the given search configuration handle.
	 * @param searchConfigurationHandle: handle to internal search configuration elements
	 * @return ISearchConfigurationStatusRecord: the status record
	 * @throws TeamRepositoryException
	 */
	public ISearchConfigurationStatusRecord getSearchConfigurationStatusRecord(final ISearchConfigurationHandle searchConfigurationHandle) 
		throws TeamRepositoryException {

		ValidationHelper.validateNotNull("searchConfigurationHandle", searchConfigurationHandle);
		
		// The record is built from a direct fetch of the handle through the item service rather
		// than from a query by id.
		ISearchConfigurationStatusRecord statusRecord = (ISearchConfigurationStatusRecord) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				return createSearchConfigurationStatusRecord(searchConfigurationHandle);
			}
		});

		return statusRecord;
	}

	/**
	 * This method will return the status record for the given search engine handle.
	 * @param searchEngineHandle: handle to internal search engine elements
	 * @return ISearchEngineStatusRecord: the status record
	 * @throws TeamRepositoryException
	 */
	public ISearchEngineStatusRecord getSearchEngineStatusRecord(final ISearchEngineHandle searchEngineHandle) 
		throws TeamRepositoryException {

		ValidationHelper.validateNotNull("searchEngineHandle", searchEngineHandle);
		
		ISearchEngineStatusRecord statusRecord = (ISearchEngineStatusRecord) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				// Goes through createSearchEngineStatusRecord, which also fills the record's last
				// contact time.
				return createSearchEngineStatusRecord(searchEngineHandle);
			}
		});

		return statusRecord;
	}

	
	/**
	 * This method will return the status records for the engines that are defined
	 * in the given project areas.
	 * @param projectAreaHandles: handles to internal project areas
	 * @return ISearchEngineStatusRecord[]: array of status records
	 * @throws TeamRepositoryException
	 */
	public ISearchEngineStatusRecord[] getSearchEngineStatusRecords(final IProjectAreaHandle[] projectAreaHandles) 
	throws TeamRepositoryException {

		ValidationHelper.validateNotNull("projectAreaHandles", projectAreaHandles);
		ValidationHelper.validateNotNullElements("projectAreaHandles", projectAreaHandles);

		ISearchEngineStatusRecord[] statusRecords = (ISearchEngineStatusRecord[]) runAsRetryable(new ISearchAdminRunnable() {

			public Object run() throws TeamRepositoryException {
				List<ISearchEngineStatusRecord> statusRecords = new ArrayList<ISearchEngineStatusRecord>();


				ArrayList<IProjectAreaHandle> allProjectAreas = new ArrayList<IProjectAreaHandle>();
				for(IProjectAreaHandle projectAreaHandle : projectAreaHandles)
				{
					allProjectAreas.add(projectAreaHandle);
				}	

				
				// Engine handles are paged with ItemQueryIterator.MAX_PAGE_SIZE; with no project
				// areas the iterator is the empty one built by the no-argument constructor.
				ItemQueryIterator<ISearchEngineHandle> iter = getSearchEnginesForProjectAreas(allProjectAreas.toArray(new IProjectAreaHandle[allProjectAreas.size()]));
				// Null is passed as the progress monitor. Each handle becomes a record through
				// getSearchEngineStatusRecord, which starts its own retryable run nested inside
				// this one.
				while(iter.hasNext(null)) {
					ISearchEngineStatusRecord searchEngineStatusRecord = getSearchEngineStatusRecord(iter.next(null));
					statusRecords.add(searchEngineStatusRecord);
				}

				return statusRecords.toArray(new ISearchEngineStatusRecord[statusRecords.size()]);
			}
		});

		return statusRecords;
	}
	
	
	/**
	 * This method will return the internal search configurations.
	 * @param projectAreaHandles: array of handles to interal project area elements
	 * @return ISearchConfiguration[]: array of internal search configurations
	 * @throws TeamRepositoryException
	 */
	private ISearchConfiguration[] getSearchConfigurations(IProjectAreaHandle[] projectAreaHandles) throws TeamRepositoryException {
		// Starts as an empty array, so an empty handle array returns it without building a query
		// with an empty IN list.
		ISearchConfiguration[] searchConfigurations = new ISearchConfiguration[0];
		if (projectAreaHandles.length > 0) {
			SearchConfigurationQueryModel searchConfigurationQueryModel = SearchConfigurationQueryModel.ROOT;
			IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(searchConfigurationQueryModel);
			// One handle argument per project area; queryItems binds the handles to these
			// arguments in order. For handles P1 and P2 the filter reads projectArea in (?, ?)
			// with P1 and P2 bound, matching configurations of either area.
			IItemHandleInputArg[] itemHandleArgs = new IItemHandleInputArg[projectAreaHandles.length];
			for(int i=0; i<projectAreaHandles.length; i++)
				itemHandleArgs[i] = query.newItemHandleArg();
			IPredicate filter = searchConfigurationQueryModel.projectArea()._in(itemHandleArgs);
			query.filter(filter);
			
			IItem[] items = queryHelper().queryItems(query, projectAreaHandles, ISearchConfiguration.PROPERTIES_COMPLETE);
			
			searchConfigurations = new ISearchConfiguration[items.length];

			// Copied into a new ISearchConfiguration array so callers get the configuration type;
			// arraycopy checks each element's type as it is stored.
			System.arraycopy(items, 0, searchConfigurations, 0, items.length);
		}
		return searchConfigurations;
	}


	/**
	 * This method will create the search configuration status record for the given search 
	 * configuration. 
	 * A search configuration status record is a sub-set of the search configuration fields that
	 * are relevant to external users.
	 * @param searchConfiguration: an internal search configuration
	 * @return SearchConfigurationStatusRecord: status record of the given search configuration
	 * @throws TeamRepositoryException
	 */
	private ISearchConfigurationStatusRecord createSearchConfigurationStatusRecord(ISearchConfiguration searchConfiguration) throws TeamRepositoryException {
		// Wraps the configuration as given; the record exposes only its subset of fields to
		// clients.
		SearchConfigurationStatusRecord record = DtoFactory.eINSTANCE.createSearchConfigurationStatusRecord();
		record.setInternalSearchConfiguration(searchConfiguration);
		return record;
	}
	
	
	/**
	 * Returns the internal search configuration with the given id, or null if there is none.
	 * @param searchConfigurationId
	 * @throws TeamRepositoryException
	 */
	public ISearchConfiguration getSearchConfiguration(final String searchConfigurationId) 
		throws TeamRepositoryException, IllegalArgumentException {

		ValidationHelper.validateNotNull("searchConfigurationId", searchConfigurationId);
		// The helper is read once outside the closure and captured as a final local, so every
		// retry uses the same helper.
		final QueryHelper helper = queryHelper();
		
		ISearchConfiguration searchConfiguration = (ISearchConfiguration) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				SearchConfigurationQueryModel searchConfigurationQueryModel = SearchConfigurationQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(searchConfigurationQueryModel);
				// Filters on the id string, which queryItems binds from searchConfigurationId; if
				// several items match, the first one returned is used.
				query.filter(searchConfigurationQueryModel.id()._eq(query.newStringArg()));

				IItem[] items = helper.queryItems(query, new Object[] {searchConfigurationId}, IRepositoryItemService.COMPLETE, 512);
				if (items.length>0) {
					return (ISearchConfiguration)items[0];
				}
				return null;
			}
		});
		
		return searchConfiguration;
	}
	/**
	 * This method will return the internal search engine with the given id, or null if there is none.
	 * @param engineId
	 * @throws TeamRepositoryException
	 */
	public ISearchEngine getSearchEngine(final String engineId) 
		throws TeamRepositoryException, IllegalArgumentException {

		ValidationHelper.validateNotNull("engineId", engineId);
		final QueryHelper helper = queryHelper();
		ISearchEngine searchEngine = (ISearchEngine) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				SearchEngineQueryModel searchEngineQueryModel = SearchEngineQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(searchEngineQueryModel);
				// Same by-id pattern as getSearchConfiguration: the string argument is bound from
				// engineId and the first match is returned.
				query.filter(searchEngineQueryModel.id()._eq(query.newStringArg()));

				IItem[] items = helper.queryItems(query, new Object[] {engineId}, IRepositoryItemService.COMPLETE, 512);
				if (items.length>0) {
					return (ISearchEngine)items[0];
				}
				return null;
			}
		});
		
		return searchEngine;

	}
	

	
	/**
	 * This method will create the search configuration status record for the given search 
	 * configuration handle. 
	 * A search configuration status record is a sub-set of the search configuration fields that
	 * are relevant to external users.
	 * @param searchConfigurationHandle: an internal search configuration handle
	 * @return SearchConfigurationStatusRecord: status record of the given search configuration handle
	 * @throws TeamRepositoryException
	 * @throws IllegalArgumentException
	 */
	private ISearchConfigurationStatusRecord createSearchConfigurationStatusRecord(ISearchConfigurationHandle searchConfigurationHandle) 
	throws IllegalArgumentException, TeamRepositoryException {
		SearchConfigurationStatusRecord record = DtoFactory.eINSTANCE.createSearchConfigurationStatusRecord();
		
		//Fetch the search configuration
		IRepositoryItemService itemService = (IRepositoryItemService)getService(IRepositoryItemService.class);
		// fetchItem loads every configuration property, so the record can expose any of them.
		ISearchConfiguration searchConfiguration = (ISearchConfiguration) itemService.fetchItem(searchConfigurationHandle, ISearchConfiguration.PROPERTIES_COMPLETE);
		
		record.setInternalSearchConfiguration(searchConfiguration);
		return record;
	}
	
	
	/**
	 * This method will create the search engine status record for a given 
	 * search engine and set its last contact time.
	 * @param searchEngineHandle: an internal search engine handle
	 * @return ISearchEngineStatusRecord: status record of the given search engine handle
	 * @throws TeamRepositoryException
	 * @throws IllegalArgumentException
	 */
	private ISearchEngineStatusRecord createSearchEngineStatusRecord(ISearchEngineHandle searchEngineHandle) 
	throws IllegalArgumentException, TeamRepositoryException {
		
		SearchEngineStatusRecord record = DtoFactory.eINSTANCE.createSearchEngineStatusRecord();

		//Fetch the search engine
		IRepositoryItemService itemService = (IRepositoryItemService)getService(IRepositoryItemService.class);
		ISearchEngine searchEngine = (ISearchEngine) itemService.fetchItem(searchEngineHandle, ISearchEngine.PROPERTIES_COMPLETE);
		
		record.setInternalSearchEngine(searchEngine);
		
		// getLastContactTime fetches the engine again by its handle in its own retryable run, and
		// whatever it returns is stored as is.
		Timestamp lastContactTime = getLastContactTime(searchEngine);
		record.setLastContactTime(lastContactTime);
		
		return record;
	}
	
	/**
	 * Fetches the given engine; the last contact time is not computed, so this always returns null.
	 * @param searchEngineHandle
	 * @throws TeamRepositoryException
	 * @throws IllegalArgumentException
	 */
	public Timestamp getLastContactTime(final ISearchEngineHandle searchEngineHandle) 
		throws TeamRepositoryException, IllegalArgumentException {
		
		Timestamp lastContactTime = (Timestamp) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				
				IRepositoryItemService itemService = (IRepositoryItemService)getService(IRepositoryItemService.class);
				ISearchEngine engine = (ISearchEngine) itemService.fetchItem(searchEngineHandle, ISearchEngine.PROPERTIES_COMPLETE);
				
				return null;
			}
		});
		
		return lastContactTime;
	}
	
	
	/**
	 * This method will return an iterator for the search engines that are defined
	 * in the given project areas.
	 */
	private ItemQueryIterator<ISearchEngineHandle> getSearchEnginesForProjectAreas(IProjectAreaHandle[] projectAreaHandles) {

		// With no project areas an empty iterator is returned rather than a query with an empty IN
		// list.
		if (projectAreaHandles.length > 0) {

			SearchEngineQueryModel searchEngineQueryModel = SearchEngineQueryModel.ROOT;
			IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(searchEngineQueryModel);
			IItemHandleInputArg[] itemHandleArgs = new IItemHandleInputArg[projectAreaHandles.length];
			for(int i=0; i<projectAreaHandles.length; i++) {
				itemHandleArgs[i] = query.newItemHandleArg();
			}
			IPredicate filter = searchEngineQueryModel.projectArea()._in(itemHandleArgs);

			query.filter(filter);

			// The handles are the query's positional arguments, one per IN argument built above,
			// and results are paged with MAX_PAGE_SIZE.
			return new ItemQueryIterator<ISearchEngineHandle>((IQueryService)getService(IQueryService.class), query, projectAreaHandles, ItemQueryIterator.MAX_PAGE_SIZE);
		}

		return new ItemQueryIterator<ISearchEngineHandle>();

	}
	
	/**
	 * This method will save a search configuration and update all the search engines that are effected.
	 * The engine updates are executed as a Jazz process.
	 * @param searchConfiguration: the search configuration to save
	 * @param searchEngineHandles: handles to internal search engine elements - THIS MUST be in the same order 
	 * 				as the isSupported Array
	 * @param isSupported: non-zero if the engine at the same index should support the configuration
	 * 					   THIS MUST be in the same order 
	 * 				as the searchEngineHandles Array
	 * @param newSearchEngines: search engines that should be created in the server
	 * @return IItemsResponse: the saved items and the operation report
	 * @throws TeamRepositoryException
	 */
	public IItemsResponse saveSearchConfiguration(final ISearchConfiguration searchConfiguration, 
										final ISearchEngineHandle[] searchEngineHandles,
										final int[] isSupported,
										final ISearchEngine[] newSearchEngines)
	throws TeamRepositoryException {
		ValidationHelper.validateNotNull("searchConfiguration", searchConfiguration);
		ValidationHelper.validateNotNullElements("searchEngineHandles", searchEngineHandles);
		ValidationHelper.validateNotNull("isSupported", isSupported);
		ValidationHelper.validateNotNullElements("newSearchEngines", newSearchEngines);
		
		//searchEngineHandles and isSupported MUST be in the same order
		if (searchEngineHandles.length != isSupported.length) {
			// Mismatched lengths are rejected before anything is saved; three handles with two
			// flags fail here.
			throw new IllegalArgumentException(Messages.getClientString("SearchAdminService.7"));
		}
		
		// Filled by one of two paths: a direct save when no engine is involved, or the process run
		// below, after which it holds the saved items and the operation report.
		IItemsResponse response = ProcessCommon.createItemsResponse();
		
		// Shared with the process runnable and its nested closures, which append each saved or
		// unchanged item; it is read only after processService.execute returns.
		final List<IItem> savedItems = new LinkedList<IItem>();

		
		// If there's nothing to change, then don't run the process
		boolean requiresRunningSaveInsideaProcess = (searchEngineHandles.length > 0 || newSearchEngines.length > 0);
		
		// With no engines to touch, the configuration is saved only if it is a working copy; an
		// unchanged one is echoed back as the client item, and no operation report is set on this
		// path.
		if (!requiresRunningSaveInsideaProcess) {
			if (searchConfiguration.isWorkingCopy()) {
				response = save(searchConfiguration);
			}
			else {
				response.setClientItems(new IItem[]{searchConfiguration});
			}
			return response;
		}
		
		// Order inside the process: configuration first, then each listed engine, then the new
		// engines, so savedItems ends as configuration, engines in handle order, new engines in
		// array order.
		ProcessRunnable runnable = new ProcessRunnable() {
			@Override
			public IOperationReport run(IProgressMonitor monitor) throws TeamRepositoryException {
				//1. Save the search configuration
				if (searchConfiguration.isWorkingCopy()) {
					// The saved copy from the response, not the working copy, goes into the
					// results, so the client gets the state the repository stored.
					IItemsResponse saveConfigurationResponse = save(searchConfiguration);
					savedItems.add(saveConfigurationResponse.getFirstClientItem());
				}
				else {
					savedItems.add(searchConfiguration);
				}
					
				//2. update the search engines that where changed
				for (int i=0; i<searchEngineHandles.length; i++) {
					// currentEngine is a final copy of i so the anonymous runnable can read it.
					// Each engine is fetched, changed and saved in its own retryable run, so a
					// retry repeats only that engine's work.
					final int currentEngine = i;

					//if the configuration is already there and the engine is still not supporting it - no change needed
					//if the configuration is already there and the engine is not supporting it anymore - remove config 
					//if the configuration is NOT already there and the engine is NOT supporting it - no change nedded
					//if the configuration is NOT already there and the engine is supporting it - add the configuration
					runAsRetryableIncludingStaleData(new ISearchAdminRunnable() {
						public Object run() throws TeamRepositoryException {
							IRepositoryItemService itemService = (IRepositoryItemService)getService(IRepositoryItemService.class);
							// Worked case: with flags {1, 0}, engine 0 gains the configuration if
							// it lacks it and engine 1 loses it if it has it; any non-zero flag,
							// such as 5, counts as supported, and an engine already in the wanted
							// state is left unchanged.
							ISearchEngine searchEngine = (ISearchEngine) itemService.fetchItem(searchEngineHandles[currentEngine], ISearchEngine.PROPERTIES_COMPLETE);
							
							//If engine suports
							if (isSupported[currentEngine] != 0) {
								//Check if configuiration is NOT already there
								
								if (!searchEngine.supportsSearchConfiguration(searchConfiguration)) {
									
									// The change is made on a working copy; the isWorkingCopy test
									// below is what decides whether the engine gets saved.
									searchEngine = (ISearchEngine) searchEngine.getWorkingCopy();
									List<ISearchConfigurationHandle> supportedSearchConfigurations = searchEngine.getSupportedSearchConfigurations();
									supportedSearchConfigurations.add(searchConfiguration);
								}
							}
							else {
								//Check if configuiration is there
								if (searchEngine.supportsSearchConfiguration(searchConfiguration)) {
									
									searchEngine = (ISearchEngine) searchEngine.getWorkingCopy();
									List<ISearchConfigurationHandle> supportedSearchConfigurations = searchEngine.getSupportedSearchConfigurations();
									// Only the first handle with the same item id as the
									// configuration is removed, after which iteration stops.
									for(Iterator iter = supportedSearchConfigurations.iterator(); iter.hasNext();)
									{
										ISearchConfigurationHandle supportedConfiguration = (ISearchConfigurationHandle)iter.next();
										if(supportedConfiguration.sameItemId(searchConfiguration))
										{
											iter.remove();
											break;
										}
									}
								}
							}
							
							// An engine that needed no change is still reported in savedItems,
							// without being saved.
							if (searchEngine.isWorkingCopy()) {
								IItemsResponse savedEngineResponse = save(searchEngine);
								savedItems.add(savedEngineResponse.getFirstClientItem());
							}
							else {
								savedItems.add(searchEngine);
							}
							
							return null;
						}
					});
				}
				
				// New engines are saved without a support check and outside the per-engine
				// retries, each adding its saved copy.
				for (int i=0; i<newSearchEngines.length; i++) {
					IItemsResponse savedEngineResponse = save(newSearchEngines[i]);
					savedItems.add(savedEngineResponse.getFirstClientItem());
				}
				
				return null;
			}
			
		};
		
		IProcessServerService processService = (IProcessServerService)getService(IProcessServerService.class);
		// execute runs the runnable as a process operation described by the SearchAdminService.8
		// message; savedItems is complete only after it returns.
		IOperationReport operationReport = processService.execute(runnable, Messages.getClientString("SearchAdminService.8"));
		
		// The runnable returns null, so the report attached here is the one that execute returns.
		response.setClientItems(savedItems.toArray(new IItem[savedItems.size()]));
		response.setOperationReport(operationReport);
		
		return response;

	}
	
	/**
	 * Loads every configuration in the repository with all properties; the query has no filter.
	 */
	public ISearchConfiguration[] getSearchConfigurations() throws TeamRepositoryException {
		ISearchConfiguration[] searchConfigurations = (ISearchConfiguration[]) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				ISearchConfiguration[] searchConfigurations = new ISearchConfiguration[0];
				SearchConfigurationQueryModel searchConfigurationQueryModel = SearchConfigurationQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(searchConfigurationQueryModel);
				
				IItem[] items = queryHelper().queryItems(query, ISearchConfiguration.PROPERTIES_COMPLETE);
				
				searchConfigurations = new ISearchConfiguration[items.length];

				System.arraycopy(items, 0, searchConfigurations, 0, items.length);
				return searchConfigurations;
			}
		});
		
		return searchConfigurations;
		
	}
	
	
	public String[] getSearchEnginesIdsForProjectArea(final IProjectAreaHandle projectAreaHandle) 
	throws TeamRepositoryException {

		IProjectAreaHandle[] projectAreaHandles = new IProjectAreaHandle[1];
		projectAreaHandles[0]= projectAreaHandle;
		
		// Unlike the public status lookups, this query runs directly rather than inside
		// runAsRetryable.
		ISearchConfiguration[] searchConfigurations = getSearchConfigurations(projectAreaHandles);
					
		// Returns null, not an empty array, when the project area has no configuration or no
		// engine supports its first configuration.
		if(searchConfigurations == null || searchConfigurations.length == 0)
		{
			return null;
		}
		else
		{
			List<ISearchEngine> searchEngines = getSearchEnginesForConfiguration(searchConfigurations[0]);
			
			if(searchEngines == null || searchEngines.size() == 0)
			{
				return null;
			}
			else 
			{
				List<String> engineIds = new ArrayList<String>();
				for(ISearchEngine curEngine : searchEngines)
				{
					// Engines with a null or blank id are skipped, so the array can be shorter
					// than the engine list; ids "e1", "  ", "e2" give {"e1", "e2"}.
					if(curEngine != null && curEngine.getId() != null && curEngine.getId().trim().length() != 0)
					{
						engineIds.add(curEngine.getId());
					}
				}
				
				return engineIds.toArray(new String[engineIds.size()]);
			}
		}

	}
	
	
	/**
	 * Get a list of all engines that support a specific configuration
	 */
	public List<ISearchEngine> getSearchEnginesForConfiguration(final ISearchConfigurationHandle configuration)
	throws TeamRepositoryException {



		List<ISearchEngine> searchEngines = null;

		SearchEngineQueryModel searchEngineQueryModel = SearchEngineQueryModel.ROOT;
		IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(searchEngineQueryModel);
		
		// Every engine is loaded and the filtering happens in memory, by comparing item ids
		// against each engine's list of supported configurations.
		IItem[] items = queryHelper().queryItems(query, ISearchEngine.PROPERTIES_COMPLETE);

		searchEngines = new ArrayList<ISearchEngine>();
		
		//Go over the list or engines
		for(IItem curEngine : items) {

			//get the configurations this engine supports
			List<ISearchConfigurationHandle> configurations = ((ISearchEngine)curEngine).getSupportedSearchConfigurations();
			
			//check if one of them matches the configuration we want
			for(ISearchConfigurationHandle curConfiguration : configurations) {
				// An engine is added once per matching handle in its list, so a list that holds
				// the same configuration twice adds that engine twice.
				if(curConfiguration.sameItemId(configuration)) {
					searchEngines.add((ISearchEngine)curEngine);
				}
			}
		}

		return searchEngines;
	}
	
	
	
	/**
	 * This method will return working copies of all the internal search engines.
	 * @throws TeamRepositoryException
	 */
	public List<ISearchEngine> getSearchEngines() 
		throws TeamRepositoryException {

		List<ISearchEngine> searchEngines = (List<ISearchEngine>) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				SearchEngineQueryModel searchEngineQueryModel = SearchEngineQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(searchEngineQueryModel);

				IItem[] items = queryHelper().queryItems(query, ISearchEngine.PROPERTIES_COMPLETE);
				
				List<ISearchEngine> searchEngines = new ArrayList<ISearchEngine>();
				for(IItem curEngine : items) {
					// Each engine is turned into a working copy so the caller can change and save
					// it.
					searchEngines.add((ISearchEngine) curEngine.getWorkingCopy());
				}
				
				return searchEngines;
			}
		});
		
		return searchEngines;
	}
	
	/**
	 * Like getSearchStatistics but fetches only the named properties; the results are also working
	 * copies.
	 */
	public List<ISearchStatistics> getSearchStatisticsWithProperties(final String[] properties) 
	throws TeamRepositoryException {

		List<ISearchStatistics> searchStatistics = (List<ISearchStatistics>) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				SearchStatisticsQueryModel searchStatisticsQueryModel = SearchStatisticsQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(searchStatisticsQueryModel);

				IItem[] items = queryHelper().queryItems(query, properties);
				
				List<ISearchStatistics> searchStatistics = new ArrayList<ISearchStatistics>();
				for(IItem curStat : items) {
					searchStatistics.add((ISearchStatistics) curStat.getWorkingCopy());
				}
				
				return searchStatistics;
			}
		});
		
		return searchStatistics;
	}
	
	/**
	 * Fetches only the named properties for every indexing table and returns working copies.
	 */
	public List<IComponentIndexingTable> getComponentIndexingTablesWithProperties(final String[] properties) 
	throws TeamRepositoryException {
		
		List<IComponentIndexingTable> tables = (List<IComponentIndexingTable>) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				ComponentIndexingTableQueryModel componentIndexingTableQueryModel = ComponentIndexingTableQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(componentIndexingTableQueryModel);

				IItem[] items = queryHelper().queryItems(query, properties);
				
				List<IComponentIndexingTable> tables = new ArrayList<IComponentIndexingTable>();
				for(IItem curTable : items) {
					tables.add((IComponentIndexingTable) curTable.getWorkingCopy());
				}
				
				return tables;
			}
		});
		
		return tables;
	}


	
	public List<ISearchStatistics> getSearchStatistics() 
	throws TeamRepositoryException {

		List<ISearchStatistics> searchStatistics = (List<ISearchStatistics>) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				SearchStatisticsQueryModel searchStatisticsQueryModel = SearchStatisticsQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(searchStatisticsQueryModel);

				IItem[] items = queryHelper().queryItems(query, ISearchStatistics.PROPERTIES_COMPLETE);
				
				List<ISearchStatistics> searchStatistics = new ArrayList<ISearchStatistics>();
				for(IItem curStat : items) {
					searchStatistics.add((ISearchStatistics) curStat.getWorkingCopy());
				}
				
				return searchStatistics;
			}
		});
		
		return searchStatistics;
	}
	
	public List<IComponentIndexingTable> getComponentIndexingTables() 
	throws TeamRepositoryException {
		
		List<IComponentIndexingTable> tables = (List<IComponentIndexingTable>) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				ComponentIndexingTableQueryModel componentIndexingTableQueryModel = ComponentIndexingTableQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(componentIndexingTableQueryModel);

				IItem[] items = queryHelper().queryItems(query, IComponentIndexingTable.PROPERTIES_COMPLETE);
				
				List<IComponentIndexingTable> tables = new ArrayList<IComponentIndexingTable>();
				for(IItem curTable : items) {
					tables.add((IComponentIndexingTable) curTable.getWorkingCopy());
				}
				
				return tables;
			}
		});
		
		return tables;
	}
	
	/**
	 * This method will return the internal component indexing table, fetched with the given properties
	 * 
	 * @param tableId
	 * @throws TeamRepositoryException
	 */
	public IComponentIndexingTable getComponentIndexingTableByIdWithProperties(final String tableId, final String[] properties)
	throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("tableId", tableId);
		final QueryHelper helper = queryHelper();
		IComponentIndexingTable componentIndexingTable = (IComponentIndexingTable) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				ComponentIndexingTableQueryModel componentIndexingTableQueryModel = ComponentIndexingTableQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(componentIndexingTableQueryModel);
				query.filter(componentIndexingTableQueryModel.id()._eq(query.newStringArg()));

				// Passing a short property list keeps the fetch small;
				// updateComponentIndexingTable and the configuration save pass only PROPERTY_ID
				// because they only test that the item exists or need it to delete.
				IItem[] items = helper.queryItems(query, new Object[] {tableId}, properties, 512);
				if (items.length>0) {
					return (IComponentIndexingTable)items[0];
				}
				return null;
			}
		});
		
		return componentIndexingTable;
	}

	/*
	 * The approve-to-remove entries are the broker's (kept in the repository, so they outlive a
	 * restart); it also releases the tasks an engine leaves when it logs out.
	 */
	public void indexTaskExecuted(String componentId, String approveToRemoveHashId, List<String> relevantEngines){
		// Forwarded to the lazily looked-up SUPA service without any checks; the relevant engines
		// list is passed as given.
		getSUPAService().indexTaskExecuted(componentId, approveToRemoveHashId, relevantEngines);
		
	}
	
	
	public void notifyThatIndexTaskIsCompleted(String componentId, String sjxIdentifier, String approveToRemoveHashId) throws TeamRepositoryException{
		getSUPAService().notifyThatIndexTaskIsCompleted(componentId, sjxIdentifier, approveToRemoveHashId);
	}
	
	/**
	 * The SUPA service's answer is returned unchanged.
	 */
	public String[] hasApproveToRemove(String componentId, String[] approveToRemoveHashIds) throws TeamRepositoryException{
		return getSUPAService().hasApproveToRemove(componentId, approveToRemoveHashIds);
	}
	
	public void performApproveToRemoveCleanUpTask() throws TeamRepositoryException{
		getSUPAService().performApproveToRemoveCleanUpTask();
	}
	

	/**
	 * This method will return the internal component indexing table
	 * 
	 * @param tableId
	 * @throws TeamRepositoryException
	 */
	public IComponentIndexingTable getComponentIndexingTableById(final String tableId) throws TeamRepositoryException, IllegalArgumentException {

		ValidationHelper.validateNotNull("tableId", tableId);
		final QueryHelper helper = queryHelper();
		IComponentIndexingTable componentIndexingTable = (IComponentIndexingTable) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				ComponentIndexingTableQueryModel componentIndexingTableQueryModel = ComponentIndexingTableQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(componentIndexingTableQueryModel);
				query.filter(componentIndexingTableQueryModel.id()._eq(query.newStringArg()));

				// Fetches the table with all properties, unlike the minimal and by-properties
				// variants.
				IItem[] items = helper.queryItems(query, new Object[] {tableId}, IRepositoryItemService.COMPLETE, 512);
				if (items.length>0) {
					return (IComponentIndexingTable)items[0];
				}
				return null;
			}
		});
		
		return componentIndexingTable;

	}
	
	public String getSearchEngineId(final ISearchEngineHandle engineHandle)
	throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("engineHandle", engineHandle);
		
		String engineId = (String) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				String [] idProperties = new String [] {ISearchEngine.PROPERTY_ID}; 

				//first we try to see if we already have full state of engine:
				ISearchEngine searchEngine = (ISearchEngine)  engineHandle.getFullState();
				//otherwise we fetch the engine
				if (searchEngine == null) {
					// When the handle already carries full state, the id is read from it with no
					// repository access; otherwise only PROPERTY_ID is fetched.
					searchEngine = (ISearchEngine)  getRepositoryItemService().fetchItem(engineHandle, idProperties);		
				}
				
				return searchEngine.getId();
			}
		});
		
		return engineId;
	}

	public String getIndexingTableId(final IComponentIndexingTableHandle indexingTableHandle)
	throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("indexingTableHandle", indexingTableHandle);
		
		String indexingTableId = (String) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				String [] idProperties = new String [] {IComponentIndexingTable.PROPERTY_ID}; 

				//first we try to see if we already have full state of indexing table:
				IComponentIndexingTable indexingTable = (IComponentIndexingTable)  indexingTableHandle.getFullState();
				//otherwise we fetch the indexing table
				if (indexingTable == null) {
					// Same pattern as getSearchEngineId: full state if present, otherwise only the
					// id property is fetched.
					indexingTable = (IComponentIndexingTable)  getRepositoryItemService().fetchItem(indexingTableHandle, idProperties);		
				}
				
				return indexingTable.getId();
			}
		});
		
		return indexingTableId;
	}
	

	public IComponentIndexingTable getMinimalComponentIndexingTableById(final String tableId) throws TeamRepositoryException, IllegalArgumentException {

		ValidationHelper.validateNotNull("tableId", tableId);
		final QueryHelper helper = queryHelper();
		IComponentIndexingTable componentIndexingTable = (IComponentIndexingTable) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				
				// Properties a minimal table carries; PROPERTY_COMPONENT_CONTEXT_ID is among them,
				// so the duplicate check in saveSearchConfigurationWithoutProcess can read
				// getComponentConfigurationContextId.
				String[] minimalTablesProperties = new String[] {IComponentIndexingTable.PROPERTY_ID, 
												 IComponentIndexingTable.PROPERTY_BASE, 
												 IComponentIndexingTable.PROPERTY_RECENT_CS,
												 IComponentIndexingTable.PROPERTY_RECENT_CS_RECORD, 
												 IComponentIndexingTable.PROPERTY_COMPONENT_ITEM_ID,
												 IComponentIndexingTable.PROPERTY_COMPONENT_CONTEXT_ID,
												 IComponentIndexingTable.PROPERTY_AMOUNT_OF_CHANGE_SET_RECORDS,
												 IComponentIndexingTable.PROPERTY_LAST_BASE_EXECUTION_TIME,
												 IComponentIndexingTable.PROPERTY_INITIALIZED,
												 IComponentIndexingTable.PROPERTY_CURRENT_BASE_LINE_ID};
								
				ComponentIndexingTableQueryModel componentIndexingTableQueryModel = ComponentIndexingTableQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(componentIndexingTableQueryModel);
				query.filter(componentIndexingTableQueryModel.id()._eq(query.newStringArg()));

				IItem[] items = helper.queryItems(query, new Object[] {tableId}, minimalTablesProperties, 512);
				if (items.length>0) {
					return (IComponentIndexingTable)items[0];
				}
				return null;
			}
		});
		
		return componentIndexingTable;

	}
	
	
	/**
	 * This method will return the internal search statistics, fetched with the given properties
	 * 
	 * @param searchStatisticsId
	 * @throws TeamRepositoryException
	 */
	public ISearchStatistics getSearchStatisticsByIdWithProperties(final String searchStatisticsId, final String[] properties)
	throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("searchStatisticsId", searchStatisticsId);
		final QueryHelper helper = queryHelper();
		ISearchStatistics searchStatistics = (ISearchStatistics) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				SearchStatisticsQueryModel searchStatisticsQueryModel = SearchStatisticsQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(searchStatisticsQueryModel);
				query.filter(searchStatisticsQueryModel.id()._eq(query.newStringArg()));

				// Same by-id pattern as the table lookups, fetching only the given properties.
				IItem[] items = helper.queryItems(query, new Object[] {searchStatisticsId}, properties, 512);
				if (items.length>0) {
					return (ISearchStatistics)items[0];
				}
				return null;
			}
		});
		
		return searchStatistics;
	}
	
	/**
	 * This method will return the internal search statistics
	 * 
	 * @param searchStatisticsId
	 * @throws TeamRepositoryException
	 */
	public ISearchStatistics getSearchStatisticsById(final String searchStatisticsId)
	throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("searchStatisticsId", searchStatisticsId);
		final QueryHelper helper = queryHelper();
		ISearchStatistics searchStatistics = (ISearchStatistics) runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				SearchStatisticsQueryModel searchStatisticsQueryModel = SearchStatisticsQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(searchStatisticsQueryModel);
				query.filter(searchStatisticsQueryModel.id()._eq(query.newStringArg()));

				IItem[] items = helper.queryItems(query, new Object[] {searchStatisticsId}, IRepositoryItemService.COMPLETE, 512);
				if (items.length>0) {
					return (ISearchStatistics)items[0];
				}
				return null;
			}
		});
		
		return searchStatistics;
	}
	
	@Override
	public void doDeleteWithoutProcess (final ISearchEngineHandle searchEngineHandle) throws TeamRepositoryException {
		runAsRetryable(new ISearchAdminRunnable() {
			public Object run() throws TeamRepositoryException {
				// The id is read before the delete, because the view and the listener are told
				// about the engine by its id.
				final String engineId = getSearchEngineId(searchEngineHandle);
				
				((IRepositoryItemService) getService(IRepositoryItemService.class)).deleteItem(searchEngineHandle);
				
				// The view drops the engine before the listener hears of the deletion.
				searchAdminRelevantRepositoryView.updateViewRemovedEngine(engineId);
				
				searchAdminEventsListener.engineDelete(engineId);
				
				return null;
			}
		});
		
	}
	
	@Override
	protected ISearchEngine saveSearchEngineWithoutProcess(final ISearchEngine searchEngine) throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("searchEngine", searchEngine);

		ISearchEngine savedSearchEngine = null;

		// The view is updated inside the retried block right after the save, so it only receives
		// an engine whose save returned.
		savedSearchEngine = runAsRetryable(new ISearchAdminRunnable<ISearchEngine>() {
			public ISearchEngine run() throws TeamRepositoryException {
				ISearchEngine tempSavedSearchEngine = (ISearchEngine)getSaveService().saveItem(searchEngine);
				searchAdminRelevantRepositoryView.updateView(true, tempSavedSearchEngine);
				return tempSavedSearchEngine;
			}
		});

		return savedSearchEngine;
	}
	
	public boolean updateComponentIndexingTable(final ComponentIndexingTable componentIndexingTable) 
			throws TeamRepositoryException{
		// Read lock: several table and statistics updates may proceed together, but none while a
		// configuration save holds the write lock and is deleting or recreating tables.
		itemsModificationsReadWriteLock.readLock().lock();
		
		try{
			boolean isUpdated = runAsRetryable(new ISearchAdminRunnable<Boolean>() {
				public Boolean run() throws TeamRepositoryException {
					String[] tablesProperties = new String[] {IComponentIndexingTable.PROPERTY_ID}; 
					// Only the id is fetched. With no table of this id, false is returned and
					// nothing is saved, as happens once a configuration save has deleted the table
					// of a removed component.
					IComponentIndexingTable oldTable = getComponentIndexingTableByIdWithProperties(componentIndexingTable.getId(), tablesProperties);
					
					if(null == oldTable){
						return false;
					}
					
					// The table object passed in is saved through the item service and then handed
					// to the view as that same object.
					getService(IRepositoryItemService.class).saveItem(componentIndexingTable);
					searchAdminRelevantRepositoryView.updateView(true, componentIndexingTable);
					return true;
				}
			});
			
			return isUpdated;
		}
		finally{
			// Released in finally, so an exception from the retried work cannot leave the lock
			// held.
			itemsModificationsReadWriteLock.readLock().unlock();
		}
	}
	
	public boolean updateSearchStatistics(final SearchStatistics searchStatistics) 
			throws TeamRepositoryException{
		// Same locking and existence check as updateComponentIndexingTable, but no view update
		// follows the save.
		itemsModificationsReadWriteLock.readLock().lock();
		try{
			boolean isUpdated = runAsRetryable(new ISearchAdminRunnable<Boolean>() {
				public Boolean run() throws TeamRepositoryException {
					String[] searchStatisticsProperties = new String[] {ISearchStatistics.PROPERTY_ID}; 
					ISearchStatistics oldSearchStatistics = getSearchStatisticsByIdWithProperties(searchStatistics.getId(), searchStatisticsProperties);
					if(null == oldSearchStatistics){
						return false;
					}
					
					getService(IRepositoryItemService.class).saveItem(searchStatistics);
					return true;
				}
			});
			
			return isUpdated;
		}
		finally{
			itemsModificationsReadWriteLock.readLock().unlock();
		}
	}
	
	public void updateRepoGlobalSearchStatistics(final SearchStatistics searchStatistics) 
		throws TeamRepositoryException{
		// Saves without the lock and without first checking that the item exists; the Boolean
		// result is null and unused.
		runAsRetryable(new ISearchAdminRunnable<Boolean>() {
			public Boolean run() throws TeamRepositoryException {
				getService(IRepositoryItemService.class).saveItem(searchStatistics);
				return null;
			}
		});
	}
	
	@Override
	protected ISearchConfiguration saveSearchConfigurationWithoutProcess(final ISearchConfiguration searchConfiguration, 
												final SearchConfigurationDiff searchConfigurationDiff)
	throws TeamRepositoryException, IllegalArgumentException {
		
		// The write lock is taken before validation and held across the transaction and the view
		// update, so no table or statistics update can run while tables are being replaced.
		itemsModificationsReadWriteLock.writeLock().lock();
		try{
			ValidationHelper.validateNotNull("searchConfiguration", searchConfiguration);

			ISearchConfiguration savedSearchConfiguration = null;
			
			final ViewUpdates viewUpdates = new ViewUpdates();
			
			// The transaction runs inside runAsRetryable, so a failed attempt is repeated as a
			// whole; viewUpdates is filled at the end of each attempt's work, so the values of the
			// last attempt that got there are the ones used.
			savedSearchConfiguration = runAsRetryable(new ISearchAdminRunnable<ISearchConfiguration>() {
				public ISearchConfiguration run() throws TeamRepositoryException {
					return getTransactionService().runInTransaction(false, new ITransactionRunnable<ISearchConfiguration>() {
						public ISearchConfiguration run() throws TeamRepositoryException {
							// The diff supplies the components added to and removed from the
							// configuration; each one carries a component id and a context id.
							List<ExtendedComponentId> newComponentExtendedIds = searchConfigurationDiff.getNewComponentExtendedIds();
							List<ExtendedComponentId> removedComponentExtendedIds = searchConfigurationDiff.getRemovedComponentExtendedIds();
							
							String[] tablesProperties = new String[] {IComponentIndexingTable.PROPERTY_ID};
							String[] searchStatisticsProperties = new String[] {ISearchStatistics.PROPERTY_ID}; 
							// a new component that already has a table with another context is a duplicate
							for(ExtendedComponentId curNew : newComponentExtendedIds){
								// The duplicate check runs before any deletion, so a rejected
								// configuration leaves every table and statistics item untouched.
								// A table with the same id and the same context id passes.
								IComponentIndexingTable tempNewTable = getMinimalComponentIndexingTableById(curNew.getComponentId());
								
								if(null == tempNewTable || tempNewTable.getComponentConfigurationContextId().equals(curNew.getComponentContextId())) {
									continue;
								}
								
								// The component id is split on the UUID separator, with the
								// component UUID first and the workspace UUID second; the added
								// backslash makes split match the separator literally when it is a
								// single regex metacharacter. For an id C<sep>W, C gives the
								// component handle and W the workspace handle.
								String componentUUIDValue = curNew.getComponentId().split("\\" + UUIDSeparator.separator)[0];
								IComponentHandle componentHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(componentUUIDValue), null);
								
								String workspaceUUIDValue = curNew.getComponentId().split("\\" + UUIDSeparator.separator)[1];
								IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(workspaceUUIDValue), null);
								
								String readableName = Messages.getClientString("SearchAdminService.UNKOWN");
								// Any failure while fetching the names falls back to the
								// unknown-name message, so the duplicate exception always carries
								// some name.
								try{
									IWorkspace workspace = (IWorkspace)getService(IRepositoryItemService.class).fetchItem(workspaceHandle, null);
									IComponent component = (IComponent)getService(IRepositoryItemService.class).fetchItem(componentHandle, null);
									readableName = component.getName() + " (" + workspace.getName() + ")";
								}
								catch(Exception e){
									readableName = Messages.getClientString("SearchAdminService.UNKOWN");
								}
								// Throwing here stops the transaction work, so the configuration
								// is not saved and the view is not updated.
								throw new SearchAdminDuplicateItemException(NLS.bind(Messages.getClientString("SearchAdminService.DUPLICATE_COMPONENT"), readableName));
							}
							
							List<String> removedIndexTables = new ArrayList<String>();
							List<IComponentIndexingTable> newIndexTables = new ArrayList<IComponentIndexingTable>();
		
							
							// For each removed component, its indexing table and its statistics
							// item are deleted if found, both looked up by the component id; only
							// table ids are recorded for the view.
							for(ExtendedComponentId curRemoved: removedComponentExtendedIds){
								IComponentIndexingTable removedTable = getComponentIndexingTableByIdWithProperties(curRemoved.getComponentId(), tablesProperties);
								if(null != removedTable){
									getSaveService().deleteItem(removedTable);
									removedIndexTables.add(removedTable.getId());
								}
								
								ISearchStatistics removedSearchStatistics = getSearchStatisticsByIdWithProperties(curRemoved.getComponentId(), searchStatisticsProperties);
								if(null != removedSearchStatistics){
									getSaveService().deleteItem(removedSearchStatistics);
								}
							}
							// Each new component gets a fresh indexing table and statistics item
							// built from the component and the configuration.
							for(ExtendedComponentId curNewComponent: newComponentExtendedIds){
								IComponentIndexingTable newTable = SearchAdminItemFactory.createComponentIndexingTable(curNewComponent,searchConfiguration);
								try{
									// If this save throws, any table with the same id is deleted
									// and recorded as removed before the new table is saved again;
									// with no such table the save is repeated once. Either way the
									// view later sees the old id removed and the new table added.
									getSaveService().saveItem(newTable);
									newIndexTables.add(newTable);
								}
								catch(Exception e){
									IComponentIndexingTable oldTable = getComponentIndexingTableByIdWithProperties(curNewComponent.getComponentId(), tablesProperties);
									if(null != oldTable){
										getSaveService().deleteItem(oldTable);
										removedIndexTables.add(oldTable.getId());
										
										getSaveService().saveItem(newTable);
										newIndexTables.add(newTable);
									}
									else
									{
										getSaveService().saveItem(newTable);
										newIndexTables.add(newTable);
									}
								}
								
								// Statistics use the same delete-and-save-again fallback, with
								// nothing recorded for the view.
								ISearchStatistics newSearchStatistics = SearchAdminItemFactory.createSearchStatistics(curNewComponent,searchConfiguration);
								try{
									getSaveService().saveItem(newSearchStatistics);
								}
								catch(Exception e){
									ISearchStatistics oldSearchStatistics = getSearchStatisticsByIdWithProperties(curNewComponent.getComponentId(), searchStatisticsProperties);
									if(null != oldSearchStatistics){
										getSaveService().deleteItem(oldSearchStatistics);
										getSaveService().saveItem(newSearchStatistics);
									}
									else
									{
										getSaveService().saveItem(newSearchStatistics);
									}
								}
							}
			
							// The configuration is saved last, after its tables and statistics,
							// within the same transaction.
							ISearchConfiguration tempSavedSearchConfiguration = (ISearchConfiguration)getSaveService().saveItem(searchConfiguration);
							viewUpdates.setRemovedIndexTables(removedIndexTables);
							viewUpdates.setNewIndexTables(newIndexTables);
							// The view receives the input configuration, not the saved copy
							// returned above.
							viewUpdates.setSearchConfiguration(searchConfiguration);
							return tempSavedSearchConfiguration;
						}
					}); // run in transaction
					
				} // run
			});
			
			// The view is updated only when an attempt ran to its end and a saved configuration
			// came back; this happens after runInTransaction has returned.
			if(null != viewUpdates.getSearchConfiguration() && null != savedSearchConfiguration){
				searchAdminRelevantRepositoryView.updateView(
						viewUpdates.getSearchConfiguration(), 
						viewUpdates.getRemovedIndexTables(), 
						viewUpdates.getNewIndexTables());
			}
			return savedSearchConfiguration;
		}
		finally{
			itemsModificationsReadWriteLock.writeLock().unlock();
		}
	}
	
	@Override
	protected void itemSaved(ISearchAdminItem searchItem, ISearchAdminItemDiff searchAdminItemDiff) {
		// Dispatches on the item's type and casts the diff to the matching diff type; items of any
		// other type are ignored.
		if(searchItem instanceof ISearchEngine) {
			searchAdminEventsListener.engineSave((ISearchEngine)searchItem, (SearchEngineDiff)searchAdminItemDiff);
		} else if (searchItem instanceof ISearchConfiguration) {
			searchAdminEventsListener.configurationSave((ISearchConfiguration)searchItem, (SearchConfigurationDiff)searchAdminItemDiff);
		}
	}
	
	/**
	 * Removals are not forwarded here; engine deletions reach the listener through
	 * doDeleteWithoutProcess instead.
	 */
	@Override
	protected void itemRemoved(ISearchAdminItemHandle searchAdminItemHandle) {
	}
	
	/**
	 * This method will return the server time in milliseconds
	 * 
	 */
	public String getServerTime() {
			// Decimal string of System.currentTimeMillis; a reading of 1500 ms after the epoch
			// gives "1500".
			return Long.toString(System.currentTimeMillis());
	}
	
	/**
	 * This method will return the server status message of total amount of queries per time unit
	 * 
	 */
	public String getTotalAmountOfQueriesStatusMessage(){
		String averageQueriesPerDay = "";
		
		try {
			long totalAmountOfqueries = 0;
			
			// Looked up by the shared global statistics id with all properties.
			ISearchStatistics globalRepoSearchStatistic = getSearchStatisticsById(SearchStatisticsCommon.gloablRepoSearchStatisticsId);
			
			/*
			 * If the global repo statistics yet was't initialized
			 */
			if(null == globalRepoSearchStatistic){
				// No global statistics item gives null before anything is summed.
				return null;
			}
			/*
			 * Only sum when there are day based queries
			 */
			if(globalRepoSearchStatistic.getQueryStatisticsDayBased().size() != 0){
				// Only the first seven day entries are summed. A list with fewer than seven
				// entries is summed whole.
				for(int i = 0; i < 7 && i < globalRepoSearchStatistic.getQueryStatisticsDayBased().size(); i++){
					// Example: day counters 4, 0, 6 sum to 10; an empty list leaves the total at
					// 0.
					totalAmountOfqueries += ((ICounter) globalRepoSearchStatistic.getQueryStatisticsDayBased().get(i)).getValue();
				}
			}
			
			// The summed total is turned into the status text by getQueryStatisticsForStatus.
			averageQueriesPerDay = SearchStatisticsUpdater.getQueryStatisticsForStatus(totalAmountOfqueries);

			return averageQueriesPerDay;
		}
		catch (Exception e) {
			// Any exception, including a failed lookup, gives null instead of propagating, so
			// callers must handle a null message.
			return null;
		}
	}

	/**
	 * Double-checked lazy lookup: the unsynchronized first read avoids locking once the field is
	 * set, and the second read inside synchronized(this) stops two threads from both looking it
	 * up.
	 */
	public ISUPAService getSUPAService(){
		if(null == supaService){
			synchronized (this) {
				if(null == supaService){
					supaService = (ISUPAService) getService(ISUPAService.class);
				}
			}
		}
		return supaService;
	}
	
	/**
	 * Same lazy pattern; getSearchEngineId and getIndexingTableId use this cached service, while
	 * other methods call getService each time.
	 */
	protected IRepositoryItemService getRepositoryItemService(){
		if(null == itemService){
			synchronized (this) {
				if(null == itemService){
					itemService = (IRepositoryItemService) getService(IRepositoryItemService.class);
				}
			}
		}
		return itemService;
	}
	/**
	 * Same lazy pattern, used by saveSearchConfigurationWithoutProcess to run its transaction.
	 */
	protected ITransactionService getTransactionService(){
		if(null == transactionService){
			synchronized (this) {
				if(null == transactionService){
					transactionService = (ITransactionService) getService(ITransactionService.class);
				}
			}
		}
		return transactionService;
	
	}

}
