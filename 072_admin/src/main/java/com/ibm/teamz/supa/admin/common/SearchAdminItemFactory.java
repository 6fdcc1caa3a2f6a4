/*
 * Builds search administration model objects with their starting values already set, so callers
 * get configurations, records and tables ready to fill in. Most methods take a fresh object from
 * AdminFactory.eINSTANCE or from an item type's createItem, clear its lists and set version,
 * marker or flag values. Composite builders call the simpler ones: a component configuration gets
 * its own indexing and synonym configurations, and a component indexing table gets a base
 * synchronization record and a recent change set record seeded with the NULL_BL and NULL_CS
 * markers. New search configurations also load default synonym groups from the file at
 * Constants.SYNONYM_RELATIVE_PATH.
 */
package com.ibm.teamz.supa.admin.common;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.common.IContext;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.admin.common.model.IChangeSetRecord;
import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTable;
import com.ibm.teamz.supa.admin.common.model.ICounter;
import com.ibm.teamz.supa.admin.common.model.IDistributionConfiguration;
import com.ibm.teamz.supa.admin.common.model.IFolderUUID;
import com.ibm.teamz.supa.admin.common.model.IIndexingConfiguration;
import com.ibm.teamz.supa.admin.common.model.IIndexingSchedule;
import com.ibm.teamz.supa.admin.common.model.IPerformanceProfile;
import com.ibm.teamz.supa.admin.common.model.ISJXDistributionConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminProperty;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchStatistics;
import com.ibm.teamz.supa.admin.common.model.ISynchronizationRecord;
import com.ibm.teamz.supa.admin.common.model.ISynonymConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynonymEntry;
import com.ibm.teamz.supa.admin.common.model.ISynonymSubEntry;
import com.ibm.teamz.supa.admin.common.model.diff.SearchConfigurationDiff;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;
import com.ibm.teamz.supa.admin.internal.common.model.AdminFactory;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentIndexingTable;
import com.ibm.teamz.supa.admin.internal.common.model.IndexingSchedule;
import com.ibm.teamz.supa.admin.internal.common.model.SearchConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.SearchEngine;
import com.ibm.teamz.supa.admin.internal.common.model.SearchStatistics;

import java.util.List;

/**
 * Item factory for Search Administration
 * 
 */
public class SearchAdminItemFactory {

	/**
	 * Initializes the Admin package.
	 */
	public static void initializeAdminPackage() {
		// Reading AdminPackage.eINSTANCE loads the model package; the eContents result is not
		// used, and the factory instance created next is discarded, so both calls serve only to
		// load and initialize these classes.
		AdminPackage.eINSTANCE.eContents();
		new SearchAdminItemFactory();
	}
	
	/**
	 * Creates a new SearchConfiguration, and initializes mandatory attributes.
	 * 
	 * @return A new SearchConfiguration instance.
	 */
	public static ISearchConfiguration createSearchConfiguration() {
		// Every new search configuration starts with an indexing interval of 1 and indexing on
		// source change turned off; both overloads set the same values.
		IndexingSchedule indexingSchedule = AdminFactory.eINSTANCE.createIndexingSchedule();
		indexingSchedule.setIndexingInterval(1);
		indexingSchedule.setInexingOnSourceChange(false);
		
		// The created item is cast to the concrete SearchConfiguration so the setters below can be
		// called on it.
		SearchConfiguration searchConfiguration = (SearchConfiguration) SearchConfiguration.ITEM_TYPE.createItem();
		searchConfiguration.setIndexingSchedule(indexingSchedule);
		// The component configuration list is cleared so a new search configuration starts with no
		// components.
		searchConfiguration.clearComponentConfigurations();
		// If the default synonym file cannot be parsed, this returns without setting a synonym
		// configuration, and the new search configuration is still returned rather than failing.
		initilizeNewConfigurationSynonyms(searchConfiguration);
		searchConfiguration.setComponentRunningId(1L);
		return searchConfiguration;
	}

	/**
	 * Creates a new SearchConfiguration for an IProjectArea, and initializes mandatory attributes.
	 * 
	 * @param projectArea The IProjectArea for which the configuration should be created.
	 * @return A new SearchConfiguration instance.
	 */
	public static ISearchConfiguration createSearchConfiguration(IProjectArea projectArea) {
		// Checked before anything is built, because projectArea.getContextId() is called below.
		ValidationHelper.validateNotNull("projectArea", projectArea); //$NON-NLS-1$
		
		IndexingSchedule indexingSchedule = AdminFactory.eINSTANCE.createIndexingSchedule();
		indexingSchedule.setIndexingInterval(1);
		indexingSchedule.setInexingOnSourceChange(false);
		
		SearchConfiguration searchConfiguration = (SearchConfiguration) SearchConfiguration.ITEM_TYPE.createItem();
		searchConfiguration.setProjectArea(projectArea);
		// Unlike the no-argument overload, the configuration takes the project area's context id,
		// which createSearchStatistics and createComponentIndexingTable later copy from it.
		searchConfiguration.setContextId(projectArea.getContextId());
		searchConfiguration.setIndexingSchedule(indexingSchedule);
		searchConfiguration.clearComponentConfigurations();		
		initilizeNewConfigurationSynonyms(searchConfiguration);
		searchConfiguration.setComponentRunningId(1L);
		return searchConfiguration;
	}

	/**
	 * Creates a new empty SearchEngine.
	 * 
	 * @return A new SearchEngine instance.
	 */
	public static ISearchEngine createSearchEngine() {
		// Only the bare item is returned; no attributes are set, unlike the search configuration
		// builders.
		return (ISearchEngine) SearchEngine.ITEM_TYPE.createItem();
	}
	
	public static ISearchAdminProperty createSearchAdminProperty() {
		return AdminFactory.eINSTANCE.createSearchAdminProperty();
	}
	
	public static IIndexingSchedule createIndexingSchedule(){
		return AdminFactory.eINSTANCE.createIndexingSchedule();
	}
	
	public static ISynonymSubEntry createSynonymSubEntry(){
		return AdminFactory.eINSTANCE.createSynonymSubEntry();
	}
	
	public static ISynonymEntry createSynonymEntry(){
		ISynonymEntry synEntry = AdminFactory.eINSTANCE.createSynonymEntry();
		// The sub-entry list is cleared so the entry starts empty before createSynonymEntry(List)
		// adds trimmed synonyms to it.
		synEntry.clearEntry();
		return synEntry;
	}
	
	public static IIndexingConfiguration createIndexingConfiguration(){
		IIndexingConfiguration indexingConfiguration = AdminFactory.eINSTANCE.createIndexingConfiguration();
		indexingConfiguration.clearExcludeFolders();
		indexingConfiguration.clearExcludeFolders();
		// The include pattern "*" becomes the regex .* in IndexFileFilterUtils.convertToJavaRegex,
		// so it matches every file name.
		indexingConfiguration.setIncludeFilePattern("*"); //$NON-NLS-1$
		// The exclude text is a line separator, then AUTOMATICALLY_EXCLUDED_PATTERNS_SEPARATOR,
		// then the default patterns one per line; getUserExcludedPart on it yields only that
		// leading separator and getAutomaticallyExcludedPart yields the default list.
		indexingConfiguration.setExcludeFilePattern(IndexFileFilterUtils.EXCLUDED_PATTERNS_FOR_INDEX_CONFIGURATION);
		indexingConfiguration.setVersion(1);
		return indexingConfiguration;
	}
	
	/**
	 * Each component configuration gets its own new indexing and synonym configuration objects, so
	 * changing one component's settings does not touch another's; search starts enabled.
	 */
	public static IComponentConfiguration createComponentConfiguration(String contextId, String itemId) {
		IComponentConfiguration componentConfiguration = AdminFactory.eINSTANCE.createComponentConfiguration();
		
		// set indexingConfiguration
		IIndexingConfiguration indexingConfiguration = createIndexingConfiguration();
		componentConfiguration.setIndexingConfiguration(indexingConfiguration);

		// set Ids
		componentConfiguration.setContextId(contextId);
		componentConfiguration.setItemId(itemId);

		// set synonymConfiguration
		ISynonymConfiguration synonymConfiguration = createSynonymConfiguration();
		componentConfiguration.setSynonymConfiguration(synonymConfiguration);

		componentConfiguration.setSearchEnabled(true);
		return componentConfiguration;
	}	
	
	/**
	 * This overload stores statistics under the given id in the public context, whereas the
	 * overload below takes the component id and the search configuration's context id.
	 */
	public static ISearchStatistics createSearchStatistics(String statisticsId){
		ISearchStatistics searchStatistics = (ISearchStatistics)SearchStatistics.ITEM_TYPE.createItem();
		searchStatistics.setId(statisticsId);
		searchStatistics.setContextId(IContext.PUBLIC);
		// The performance profile list and the hour and day query lists are cleared so a new
		// statistics item starts with no data.
		searchStatistics.getPerformanceProfiles().clear();
		searchStatistics.getQueryStatisticsHourBased().clear();
		searchStatistics.getQueryStatisticsDayBased().clear();
		return searchStatistics;
	}
	
	public static ISearchStatistics createSearchStatistics(SearchConfigurationDiff.ExtendedComponentId componentExtendedId, ISearchConfiguration searchConfiguration){
		ISearchStatistics searchStatistics = (ISearchStatistics)SearchStatistics.ITEM_TYPE.createItem();
		// The statistics id is the component id from the extended id, the same id
		// createComponentIndexingTable gives its table, so both items for one component share it.
		searchStatistics.setId(componentExtendedId.getComponentId());
		searchStatistics.setContextId(searchConfiguration.getContextId());
		searchStatistics.getPerformanceProfiles().clear();
		searchStatistics.getQueryStatisticsHourBased().clear();
		searchStatistics.getQueryStatisticsDayBased().clear();
		return searchStatistics;
	}	
	
	public static IComponentIndexingTable createComponentIndexingTable(SearchConfigurationDiff.ExtendedComponentId componentExtendedId, ISearchConfiguration searchConfiguration) {
		IComponentIndexingTable indexingTable = (IComponentIndexingTable)ComponentIndexingTable.ITEM_TYPE.createItem();
		indexingTable.setId(componentExtendedId.getComponentId());
		// The table keeps the component's context id and item id from the extended id, while its
		// own context id comes from the search configuration.
		indexingTable.setComponentConfigurationContextId(componentExtendedId.getComponentContextId());
		indexingTable.setComponentConfigurationItemId(componentExtendedId.getComponentItemId());
		indexingTable.setContextId(searchConfiguration.getContextId());
		indexingTable.getChangeSetRecords().clear();
		indexingTable.setAmountOfChangeSetRecords(0);
		indexingTable.setLastBaseExecutionTime(0);
		// NULL_BL here and NULL_CS on the base record are non-null markers, so
		// IndexTaskUtils.getTaskHashIdForBaseTask accepts this state and builds the id from the
		// component item id and version alone.
		indexingTable.setCurrentBaseLineId("NULL_BL"); //$NON-NLS-1$
		indexingTable.setInitialized(false);
		ISynchronizationRecord base = createSynchronizationRecord();
		base.setChangeSetId("NULL_CS"); //$NON-NLS-1$
		// The base record starts at version 1 with its own new indexing and distribution
		// configurations, and its cause is recorded as configuration changes.
		base.setVersion(1);
		IIndexingConfiguration indexingConfiguration = createIndexingConfiguration();
		base.setIndexingConfiguration(indexingConfiguration);
		base.setDistributionConfiguration(createDistributionConfiguration());
		base.setSynchronizationCause(ISynchronizationRecord.SynchronizationCause.CONFIGURATION_CHANGES.toString());
		base.setInitialized(false);
		indexingTable.setBase(base);
		// The recent record uses NULL_CS as both its id and previous id, the value
		// getTaskHashIdForChangeTask rejects, so no change task id can be built from it until a
		// real change set id is set.
		IChangeSetRecord changeSetRecord = createChangeSetRecord();
		changeSetRecord.setChangeSetId("NULL_CS"); //$NON-NLS-1$
		changeSetRecord.setPrevChangeSetId("NULL_CS"); //$NON-NLS-1$
		changeSetRecord.setDistributionConfiguration(createDistributionConfiguration());
		changeSetRecord.setInitialized(false);
		indexingTable.setRecentChangeSetRecord(changeSetRecord);
		indexingTable.setRecentCSId("NULL_CS");		 //$NON-NLS-1$ 
		return indexingTable;
	}
	
	public static ISJXDistributionConfiguration createSJXDistributionConfiguration(){
		ISJXDistributionConfiguration sJXDistributionConfiguration = AdminFactory.eINSTANCE.createSJXDistributionConfiguration();
		return sJXDistributionConfiguration;
	}
	
	public static ICounter createCounter(long value){
		ICounter counter = AdminFactory.eINSTANCE.createCounter();
		counter.setValue(value);
		return counter;
	}
	
	public static IPerformanceProfile createPerformanceProfile(){
		IPerformanceProfile performanceProfile = AdminFactory.eINSTANCE.createPerformanceProfile();
		return performanceProfile;		
	}
	
	public static IDistributionConfiguration createDistributionConfiguration(){
		IDistributionConfiguration distributionConfiguration = AdminFactory.eINSTANCE.createDistributionConfiguration();
		// The SJX configuration list is cleared so every distribution configuration starts with no
		// SJX entries.
		distributionConfiguration.getSjxConfigurations().clear();
		return distributionConfiguration;
	}
	
	public static ISynchronizationRecord createSynchronizationRecord(){
		ISynchronizationRecord synchronizationRecord = AdminFactory.eINSTANCE.createSynchronizationRecord();
		return synchronizationRecord;
	}
	
	public static IChangeSetRecord createChangeSetRecord(){
		IChangeSetRecord changeSetRecord = AdminFactory.eINSTANCE.createChangeSetRecord();
		return changeSetRecord;
	}
	/**
	 * Sets the same markers and distribution configuration as the recent record in
	 * createComponentIndexingTable, but leaves the initialized flag at the model's default.
	 */
	public static IChangeSetRecord createRawChangeSetRecord(){
		IChangeSetRecord changeSetRecord = AdminFactory.eINSTANCE.createChangeSetRecord();
		changeSetRecord.setChangeSetId("NULL_CS"); //$NON-NLS-1$
		changeSetRecord.setPrevChangeSetId("NULL_CS");			 //$NON-NLS-1$ 
		changeSetRecord.setDistributionConfiguration(createDistributionConfiguration());
		return changeSetRecord;
	}	
	
	public static IFolderUUID createFolderUUID(UUID id){
		IFolderUUID folderUUID = AdminFactory.eINSTANCE.createFolderUUID();
		// The UUID overload stores the UUID's string value, so both overloads end with the folder
		// id held as a plain string.
		folderUUID.setFolderId(id.getUuidValue());
		return folderUUID;
	}	
	
	public static IFolderUUID createFolderUUID(String id){
		IFolderUUID folderUUID = AdminFactory.eINSTANCE.createFolderUUID();
		folderUUID.setFolderId(id);
		return folderUUID;
	}	

	/**
	 * Creates a new SynonymConfiguration, and initializes mandatory attributes.
	 * 
	 * @return A new SynonymConfiguration instance.
	 */
	public static ISynonymConfiguration createSynonymConfiguration() {
		ISynonymConfiguration synonymConfiguration = AdminFactory.eINSTANCE.createSynonymConfiguration();
		synonymConfiguration.clearSynonymEntries();
		// A new synonym configuration is empty, takes its entries from the search configuration,
		// and starts at version 1.
		synonymConfiguration.setSynonymSource(ISynonymConfiguration.SynonymSource.Search_Configuration.toString());
		synonymConfiguration.setVersion(1L);
		
		return synonymConfiguration;
	}	
	
	private static void initilizeNewConfigurationSynonyms(ISearchConfiguration configuration) {
		ISynonymConfiguration synonymConfiguration = createSynonymConfiguration();
		List<SynonymGroup> synonymGroups = null;
		try {
			// Any exception from reading or parsing the file is caught, leaving the configuration
			// without this synonym configuration.
			synonymGroups = SynonymParser.parseSynonymFile(Constants.SYNONYM_RELATIVE_PATH);
		} catch (Exception e) {
			return;
		}
		
		// Each parsed group becomes one synonym entry whose sub-entries are that group's synonyms,
		// in the same order.
		for (SynonymGroup curGroup : synonymGroups) {
			synonymConfiguration.addSynonymEntry(createSynonymEntry(curGroup.getSynonyms()));
		}
		
		configuration.setSynonymConfiguration(synonymConfiguration);
	}
	
	private static ISynonymEntry createSynonymEntry(List<String> subEntriesStr) {
		ISynonymEntry synEntry = SearchAdminItemFactory.createSynonymEntry();
		for (String curSubEntryStr : subEntriesStr) {
			ISynonymSubEntry synSubEntry = SearchAdminItemFactory.createSynonymSubEntry();
			// Whitespace around each synonym is trimmed; duplicates and strings that trim to empty
			// are still added as sub-entries.
			synSubEntry.setSynonymSubEntry(curSubEntryStr.trim());
			synEntry.addSubEntry(synSubEntry);
		}
		return synEntry;
	}
	
}
