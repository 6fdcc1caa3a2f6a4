package com.ibm.teamz.supa.admin.internal.service.repository.view;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTable;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.view.ComponentIndexingTableView;
import com.ibm.teamz.supa.admin.common.model.view.SearchConfigurationView;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;
import com.ibm.teamz.supa.admin.internal.service.IPerformanceImprovement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Cached view of the search configurations, search engines and component indexing tables
 * held by the search admin service.
 */
public class SearchAdminRelevantRepositoryView implements IPerformanceImprovement {
	/**
	 * Once true, the view is never reloaded from the service; later changes reach it only through
	 * the updateView methods.
	 */
	private volatile boolean updated = false;
	private volatile ISearchAdminService searchAdminService;

	/**
	 * Budget of load attempts before an empty result is accepted. Example with an active service
	 * returning no configurations: call 1 leaves 2 and stays unloaded, call 2 leaves 1 and stays
	 * unloaded, call 3 reaches 0 and marks the view loaded. With 1, the first empty result would
	 * be accepted at once.
	 */
	private int initializeCallCount = 3;// higher than 1

	private Map<UUID, SearchConfigurationView> searchConfigurationsView;
	private Map<String, List<String>> enginesToSupportedSearchConfigurations;// map from engine ID to search configuration item IDs
	private Map<String, ComponentIndexingTableView> componentIndexingTablesView;// map from table ID to table view

	/*
	 * Constructor. The search admin service is required, to take the values from it in an "initializeViewIfNotInitialized" call.
	 */
	public SearchAdminRelevantRepositoryView(ISearchAdminService searchAdminService) {
		this.searchAdminService = searchAdminService;
		this.searchConfigurationsView = new ConcurrentHashMap<UUID, SearchConfigurationView>();
		this.enginesToSupportedSearchConfigurations = new ConcurrentHashMap<String, List<String>>();
		this.componentIndexingTablesView = new ConcurrentHashMap<String, ComponentIndexingTableView>();
	}

	/*
	 * Loads the view from the search admin service unless it is already up to date.
	 */
	public synchronized void initializeViewIfNotInitialized() {
		if (updated) {
			return;
		}
		/*
		 * Each call uses up one of a limited number of initialization attempts; an attempt made while the
		 * service is not active is given back.
		 */
		this.initializeCallCount--;
		if (this.initializeCallCount < 0) {
			this.initializeCallCount = 0;
		}
		try {
			// Cleared before reloading so entries gone from the service do not linger. A load that
			// throws keeps whatever was added before the failure.
			this.searchConfigurationsView.clear();
			this.enginesToSupportedSearchConfigurations.clear();
			this.componentIndexingTablesView.clear();

			ISearchConfiguration[] searchConfigurations = this.searchAdminService.getSearchConfigurations();
			List<ISearchEngine> searchEngines = this.searchAdminService.getSearchEngines();
			List<IComponentIndexingTable> tables = this.searchAdminService.getComponentIndexingTables();

			if (!this.searchAdminService.isActive()) {
				this.initializeCallCount++;
			}
			if (searchConfigurations != null) {
				for (ISearchConfiguration curConf : searchConfigurations) {
					curConf = (ISearchConfiguration) curConf.getWorkingCopy();
					updateView(false, curConf);
				}
			}
			if (searchEngines != null) {
				for (ISearchEngine curEngine : searchEngines) {
					curEngine = (ISearchEngine) curEngine.getWorkingCopy();
					updateView(false, curEngine);
				}
			}
			if (tables != null) {
				for (IComponentIndexingTable curTable : tables) {
					curTable = (IComponentIndexingTable) curTable.getWorkingCopy();
					updateView(false, curTable);
				}
			}
			// An empty configuration array counts as possibly not ready yet and is not accepted
			// while attempts remain; a null array is accepted.
			if ((searchConfigurations != null) && (searchConfigurations.length == 0) && (this.initializeCallCount > 0)) {
				return;
			}
		} catch (Throwable e) {
			// After an exception the view is never marked loaded, so the next call tries again.
			return;
		}
		this.updated = true;
	}

	/**
	 * Removed tables are dropped before new ones are added, so a table ID in both lists ends up
	 * present.
	 */
	public synchronized void updateView(ISearchConfiguration searchConfiguration, List<String> removedIndexTables, List<IComponentIndexingTable> newIndexTables) {
		initializeViewIfNotInitialized();
		if (searchConfiguration != null) {
			updateView(false, searchConfiguration);
		}
		if (removedIndexTables != null) {
			for (String removedTable : removedIndexTables) {
				updateViewRemovedComponentIndexingTable(removedTable);
			}
		}
		if (newIndexTables != null) {
			for (IComponentIndexingTable newTable : newIndexTables) {
				updateView(false, newTable);
			}
		}
	}

	/**
	 * Optionally checking that the view is up-to-date, and updating the view:
	 * 1. Creating a new "ComponentIndexingTableView" for the table.
	 * 2. Adding this value to "componentIndexingTablesView" under the table's ID.
	 *
	 * @param componentIndexingTable
	 */
	public synchronized void updateView(boolean checkThatViewIsRefreshed, IComponentIndexingTable componentIndexingTable) {
		if (checkThatViewIsRefreshed) {
			initializeViewIfNotInitialized();// it is already locked!
		}
		if (componentIndexingTable == null) {
			return;
		}
		this.componentIndexingTablesView.put(componentIndexingTable.getId(), new ComponentIndexingTableView(componentIndexingTable));
	}

	/**
	 * Update the view:
	 * 1. Getting the search configuration item IDs.
	 * 2. Adding the engine ID >> search configuration item IDs to the "enginesToSupportedSearchConfigurations" map.
	 *
	 * @param searchEngine
	 */
	public synchronized void updateView(boolean checkThatViewIsRefreshed, ISearchEngine searchEngine) {
		if (checkThatViewIsRefreshed) {
			initializeViewIfNotInitialized();// it is already locked!
		}
		if (searchEngine == null) {
			return;
		}
		// The engine's list is cleared and refilled, so its supported configurations are replaced,
		// not merged.
		List<String> searchConfigurationItemIds = this.enginesToSupportedSearchConfigurations.get(searchEngine.getId());
		if (searchConfigurationItemIds == null) {
			searchConfigurationItemIds = new ArrayList<String>();
		}
		searchConfigurationItemIds.clear();
		List<ISearchConfigurationHandle> configurations = searchEngine.getSupportedSearchConfigurations();
		for (ISearchConfigurationHandle curConfiguration : configurations) {
			searchConfigurationItemIds.add(curConfiguration.getItemId().getUuidValue());
		}
		this.enginesToSupportedSearchConfigurations.put(searchEngine.getId(), searchConfigurationItemIds);
	}

	/**
	 * Removing the engine ID >> search configuration item IDs from the "enginesToSupportedSearchConfigurations" map.
	 *
	 * @param engineId
	 */
	public synchronized void updateViewRemovedEngine(String engineId) {
		initializeViewIfNotInitialized();
		if (engineId == null) {
			return;
		}
		this.enginesToSupportedSearchConfigurations.remove(engineId);
	}

	/**
	 * Updating the view:
	 * Putting the new view of the search configuration (view has the same fields as the search configuration) in the "searchConfigurationsView" map.
	 *
	 * @param searchConfiguration
	 */
	private synchronized void updateView(boolean checkThatViewIsRefreshed, ISearchConfiguration searchConfiguration) {
		if (checkThatViewIsRefreshed) {
			initializeViewIfNotInitialized();// it is already locked!
		}
		if (searchConfiguration == null) {
			return;
		}
		this.searchConfigurationsView.put(searchConfiguration.getItemId(), new SearchConfigurationView(searchConfiguration));
	}

	/**
	 * Removing the component indexing table from "componentIndexingTablesView".
	 *
	 * @param componentIndexingTableId
	 */
	private synchronized void updateViewRemovedComponentIndexingTable(String componentIndexingTableId) {
		initializeViewIfNotInitialized();
		if (componentIndexingTableId == null) {
			return;
		}
		this.componentIndexingTablesView.remove(componentIndexingTableId);
	}

	/**
	 * Returns true if the indexing schedule of some search configuration is enabled.
	 */
	public synchronized boolean areThereAnyEnabledSearchConfigurations() {
		initializeViewIfNotInitialized();
		for (SearchConfigurationView searchConfigurationView : this.searchConfigurationsView.values()) {
			if (searchConfigurationView.getIndexingSchedule().isScheduleEnabled()) {
				return true;
			}
		}
		return false;// if no enabled configurations have been found
	}

	/**
	 * The passed ID is the ID of a search configuration item.
	 *
	 * @param searchConfigurationItemId
	 * @return the IDs of the engines supporting that search configuration
	 * @throws TeamRepositoryException
	 */
	public synchronized List<String> getSearchEngineIds(String searchConfigurationItemId) throws TeamRepositoryException {
		initializeViewIfNotInitialized();
		List<String> searchEngineIds = new ArrayList<String>();
		if (searchConfigurationItemId == null) {
			return searchEngineIds;
		}
		// An engine is added once per matching entry, so a configuration listed twice by one
		// engine yields that engine twice. Order follows map iteration and is unspecified.
		for (String engineId : this.enginesToSupportedSearchConfigurations.keySet()) {
			List<String> searchConfigurationItemIds = this.enginesToSupportedSearchConfigurations.get(engineId);
			for (String curConfigurationItemId : searchConfigurationItemIds) {
				if (curConfigurationItemId.equals(searchConfigurationItemId)) {
					searchEngineIds.add(engineId);
				}
			}
		}
		return searchEngineIds;
	}

	/**
	 * This method should return all search configuration views.
	 */
	public synchronized SearchConfigurationView[] getSearchConfigurationsView() {
		initializeViewIfNotInitialized();
		SearchConfigurationView[] searchConfigurations = new SearchConfigurationView[this.searchConfigurationsView.size()];
		int i = 0;
		for (SearchConfigurationView searchConfigurationView : this.searchConfigurationsView.values()) {
			searchConfigurations[i] = searchConfigurationView;
			i++;
		}
		return searchConfigurations;
	}

	/**
	 * This method should return the search configuration whose ID is the argument that was passed (or "null" if no such configuration exists).
	 *
	 * @param searchConfiugrationId If this ID is null, return null.
	 */
	public synchronized SearchConfigurationView getSearchConfigurationView(String searchConfiugrationId) {
		initializeViewIfNotInitialized();
		if (searchConfiugrationId == null) {
			return null;
		}
		for (SearchConfigurationView searchConfigurationView : this.searchConfigurationsView.values()) {
			// Linear scan matching the view's getId against the string, not a lookup by the map's
			// UUID key.
			if (searchConfigurationView.getId().equals(searchConfiugrationId)) {
				return searchConfigurationView;
			}
		}
		return null;
	}

	/**
	 * This method should return the table whose ID is the argument that was passed (or "null" if no such table exists).
	 *
	 * @param tableId If this ID is null, return null.
	 * @throws TeamRepositoryException
	 */
	public synchronized ComponentIndexingTableView getComponentIndexingTableViewById(String tableId) throws IllegalArgumentException, TeamRepositoryException {
		initializeViewIfNotInitialized();
		if (tableId == null) {
			return null;
		}
		return this.componentIndexingTablesView.get(tableId);
	}

	/**
	 * This method should return all component indexing table IDs.
	 */
	public synchronized Set<String> getComponetIndexingTableIds() {
		// Does not trigger a load, so it may be empty before the first one. Returns the map's live
		// key set: later changes show through, and removing a key removes that table from the
		// view.
		return this.componentIndexingTablesView.keySet();
	}
}
