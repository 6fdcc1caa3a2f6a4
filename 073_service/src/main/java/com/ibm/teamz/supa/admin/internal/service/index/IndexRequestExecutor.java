/*
 * Turns a list of components into indexing work. For each component it loads the stored indexing
 * table and decides between a full synchronization, which builds a new base, and an incremental
 * change task, which appends a change set record. Either way it attaches a distribution
 * configuration built from the component's search statistics, saves the table, and registers the
 * task hash through the search admin service's indexTaskExecuted. Every component whose table was
 * saved goes into one indexing request for the engines. A failure in one component does not stop
 * the loop; it is remembered and raised after the request is sent. Services are looked up lazily
 * through the object given to setSearchAdminService, so that setter must run before execute.
 */
package com.ibm.teamz.supa.admin.internal.service.index;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.common.IndexTaskUtils;
import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.SearchAdminItemUtils;
import com.ibm.teamz.supa.admin.common.model.IChangeSetRecord;
import com.ibm.teamz.supa.admin.common.model.IDistributionConfiguration;
import com.ibm.teamz.supa.admin.common.model.IPerformanceProfile;
import com.ibm.teamz.supa.admin.common.model.ISJXDistributionConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchStatistics;
import com.ibm.teamz.supa.admin.common.model.ISynchronizationRecord;
import com.ibm.teamz.supa.admin.common.model.view.ComponentConfigurationView;
import com.ibm.teamz.supa.admin.common.model.view.IndexingConfigurationView;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentIndexingTable;
import com.ibm.teamz.supa.admin.internal.service.SearchAdminIndexService;
import com.ibm.teamz.supa.server.common.v1.ISUPAService;
import com.ibm.teamz.supa.server.internal.common.v1.messages.IndexRequestMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexRequestExecutor {

	/**
	 * Used only by the two lazy getters at the bottom; until it is set, any service lookup fails.
	 */
	private SearchAdminIndexService searchAdminIndexService;
	/**
	 * Volatile so the double-checked lazy initialisation in getSUPAService publishes a fully
	 * assigned reference to other threads.
	 */
	private volatile ISUPAService supaService;
	private volatile ISearchAdminService searchAdminService;

	/**
	 * Carries no message or cause; it only signals that at least one component could not be
	 * processed, or that a change task met the "NULL_CS" change set id.
	 */
	public static class IndexRequestExecutionException extends Exception {

		private static final long serialVersionUID = 3716822146279968301L;
	}

	/**
	 * Supplies the service through which ISUPAService and ISearchAdminService are later resolved.
	 */
	public void setSearchAdminService(SearchAdminIndexService searchAdminIndexService){
		this.searchAdminIndexService = searchAdminIndexService;
	}

	/**
	 * Null or empty components return at once, and no request is sent to the engines.
	 */
	public synchronized void execute(List<String> engineIds, List<IndexRequestHandler.ComponentMetadata> components, boolean initiatedSynchronization)  throws IndexRequestExecutionException {
		// Set when any component throws; checked only after the request for the other components
		// has gone out.
		boolean failed = false;
		if (components == null || components.size() == 0) {
			return;
		}
		// One entry per component whose table was saved, tagged SYNCHRONIZATION or CHANGE so the
		// engines know which record to read.
		List<IndexRequestMessage.IndexTaskInfoElement> componentTaskPairs = new ArrayList<IndexRequestMessage.IndexTaskInfoElement>();
		for(IndexRequestHandler.ComponentMetadata curComponent : components){
			try {
				String assignedTableId = curComponent.getComponent().getId();
				ComponentIndexingTable table = null;
				// The indexing table is stored under the component's own id.
				table = (ComponentIndexingTable)getSearchAdminService().getComponentIndexingTableById(assignedTableId);
				// A component without a table is skipped silently and does not count as a failure.
				if(table == null){
					continue;
				}
				// Changes are made on a working copy, which updateComponentIndexingTable then
				// persists.
				table = (ComponentIndexingTable)table.getWorkingCopy();

				if(needSynchronization(engineIds, table, curComponent.getComponent(), initiatedSynchronization , curComponent.getCurrentBaseLineId())){
					boolean isUpdated = executeSynchronizationTask(engineIds, curComponent, table, initiatedSynchronization);
					// Only components whose table update reported success are announced to the
					// engines.
					if(isUpdated) componentTaskPairs.add(new IndexRequestMessage.IndexTaskInfoElement(curComponent.getComponent().getId(), IndexRequestMessage.IndexTaskInfoElement.IndexTaskType.SYNCHRONIZATION));
				}else{
					boolean isUpdated = executeChangeTask(engineIds, curComponent, table);
					if(isUpdated) componentTaskPairs.add(new IndexRequestMessage.IndexTaskInfoElement(curComponent.getComponent().getId(), IndexRequestMessage.IndexTaskInfoElement.IndexTaskType.CHANGE));
				}
			}catch(Throwable e){
				// Catching Throwable per component lets the remaining components still be
				// processed and sent.
				failed = true;
			}
		}
		// A single request covers all updated components; nothing is sent when none were updated.
		if(!componentTaskPairs.isEmpty()){
			getSUPAService().sendIndexingRequest(engineIds, componentTaskPairs);
		}
		// Thrown after sending, so the components that succeeded are still indexed even though the
		// caller sees a failure.
		if(failed){
			throw new IndexRequestExecutionException();
		}
	}


	/**
	 * Decides whether the component needs a full synchronization (a new base) instead of an incremental change task.
	 * 
	 * @param table 
	 * @param component
	 * @return true if synchronization is needed - false otherwise.
	 */
	private synchronized boolean needSynchronization(List<String> engineIds, ComponentIndexingTable table , ComponentConfigurationView component, boolean initiatedSynchronization, String currentBaseLineId){
		// The checks run in order and the first reason found wins; a forced synchronization skips
		// all table checks.
		if(initiatedSynchronization){//We been forced to start with base synchronization.
			return true;
		}
		// A table that was never initialized has no base to build a change on.
		if(!table.isInitialized()){
			return true;
		}
		// A different baseline than the one recorded at the last indexing requires a new base.
		if(!table.getCurrentBaseLineId().equals(currentBaseLineId)){//the baseline id has been changed from last indexing
			return true;
		}
		// A changed configuration context or item means the stored base describes a different
		// configuration.
		if(!(table.getComponentConfigurationContextId().equals(component.getContextId())) 
				|| !(table.getComponentConfigurationItemId().equals(component.getItemId()))){
			return true;
		}

		IndexingConfigurationView currentIndexingConfiguration = component.getIndexingConfiguration();
		ISynchronizationRecord baseRecord = table.getBase();
		// Without an initialized base record, no change set record can be chained to it.
		if(baseRecord == null || !baseRecord.isInitialized()){ //The record saved isnt valid so the base record has to be updated.
			return true;
		}
		List<ISJXDistributionConfiguration> sjxConfigurations = baseRecord.getDistributionConfiguration().getSjxConfigurations();

		//If the amount of engines are change we need to rebuild the base (TODO fine tuning should be possible).
		if(engineIds.size() != sjxConfigurations.size()){
			// Example: a base built for 3 engines and a request naming 2 engines gives true.
			return true;
		}
		//TODO maybe as a fine tuning consider changing the base for a single engine.

		//Make sure that all the engines of the base are still part of the request
		for(ISJXDistributionConfiguration curConf : sjxConfigurations){
			// Together with the equal size check, this means the request names the same engines as
			// the base, provided neither list repeats an id.
			if(!engineIds.contains(curConf.getPerformanceProfile().getSJXId())){
				return true;
			}
		}

		// A differing indexing configuration version means settings such as file patterns changed
		// since the base was built.
		if(currentIndexingConfiguration.getVersion() != (baseRecord.getIndexingConfiguration().getVersion())){//Some configuration changed so we want to apply those changes (i.e filePatterns etc..)
			return true;
		}

		//None of the synchronization reasons was actual so we can do a changeTask.
		return false;

	}

	/**
	 * perform all the changes required for this change task.
	 * 
	 * @param table
	 * @param component
	 * @throws IllegalArgumentException 
	 * @throws TeamRepositoryException 
	 */
	private synchronized  boolean executeChangeTask(List<String> engineIds, IndexRequestHandler.ComponentMetadata component, ComponentIndexingTable table) throws IllegalArgumentException, TeamRepositoryException, IndexRequestExecutionException{
		// "NULL_CS" is treated as an invalid change set; the exception is caught in execute and
		// counted as a failure.
		String recentCSId = component.getRecentCSId();
		if(recentCSId.equals("NULL_CS")){
			throw new IndexRequestExecutionException();
		}
		table.setRecentCSId(recentCSId);
		IChangeSetRecord newChangeSetRecord = SearchAdminItemFactory.createChangeSetRecord();
		newChangeSetRecord.setChangeSetId(recentCSId);
		newChangeSetRecord.setInitialized(true);
		String prevChangeSetId =null;
		// The first change after a base links back to the base's change set id; later changes link
		// to the most recent change set record.
		if(table.getAmountOfChangeSetRecords() <= 0){
			prevChangeSetId = table.getBase().getChangeSetId();//no change set records yet so the previous cs is the base one
		}else{
			IChangeSetRecord prevChangeSetRecord = table.getRecentChangeSetRecord();
			prevChangeSetId = prevChangeSetRecord.getChangeSetId();
		}
		newChangeSetRecord.setPrevChangeSetId(prevChangeSetId);

		// Reuses the base's engines and indices with refreshed statistics. If there are no search
		// statistics the method returns false and the table is not saved.
		IDistributionConfiguration distributionConfiguration = createDistributionConfigurationForChange(component.getComponent().getId(), table.getBase());
		if(distributionConfiguration == null){
			return false;
		}
		newChangeSetRecord.setDistributionConfiguration(distributionConfiguration);

		// The stored count is kept equal to the list size, so the check in the previous branch
		// stays correct on the next call.
		table.getChangeSetRecords().add(newChangeSetRecord);
		table.setAmountOfChangeSetRecords(table.getChangeSetRecords().size());
		// The table keeps its own copy of the new record as the most recent one.
		table.setRecentChangeSetRecord(SearchAdminItemUtils.copy(newChangeSetRecord));
		table.setInitialized(true);
		table.setCurrentBaseLineId(component.getCurrentBaseLineId());
		// The task hash is registered only when the save succeeded.
		boolean isUpdated = getSearchAdminService().updateComponentIndexingTable(table);
		// Any failure while registering the hash is swallowed, so the return value depends only on
		// the save.
		try{
			if(isUpdated){
				// The hash is derived from the configuration item id, the baseline, the base and
				// the recent change set record, all read back from the updated table.
				getSearchAdminService().indexTaskExecuted(component.getComponent().getId(), IndexTaskUtils.getTaskHashIdForChangeTask
						(table.getComponentConfigurationItemId(), table.getCurrentBaseLineId(), table.getBase(), table.getRecentChangeSetRecord()), engineIds);
			}
		}catch(Exception e){
		}
		return isUpdated;
	}

	/**
	 * perform all the changes required for this synchronization task.
	 * 
	 * @param table
	 * @param component
	 * @return true if synchronization task was successful false otherwise.
	 * @throws TeamRepositoryException 
	 */
	private synchronized boolean executeSynchronizationTask(List<String> engineIds, IndexRequestHandler.ComponentMetadata component, ComponentIndexingTable table, boolean initiatedSynchronization) throws TeamRepositoryException {
		//sync the BASE and update the table
		ISynchronizationRecord oldBaseRecord = table.getBase();

		//clear change set records and reset the recent change set
		table.getChangeSetRecords().clear();
		// A new base starts a fresh chain, so earlier change set records and the recent record are
		// reset.
		table.setAmountOfChangeSetRecords(0);
		table.setRecentChangeSetRecord(SearchAdminItemFactory.createRawChangeSetRecord());

		table.setComponentConfigurationContextId(component.getComponent().getContextId());
		table.setComponentConfigurationItemId(component.getComponent().getItemId());
		String recentCSId = component.getRecentCSId();
		// The base's change set id is also the starting point that the next change task links back
		// to.
		table.setRecentCSId(recentCSId);

		ISynchronizationRecord newBaseRecord = SearchAdminItemFactory.createSynchronizationRecord();
		newBaseRecord.setIndexingConfiguration(component.getComponent().getIndexingConfiguration().getIndexingConfigurationCopy());
		newBaseRecord.setChangeSetId(recentCSId);
		newBaseRecord.setInitialized(true);
		// Example: no usable old base gives version 1; an old base at version 4 gives 5.
		if((oldBaseRecord == null || !oldBaseRecord.isInitialized())){
			//new base never was used before so new base will be with version 1.
			newBaseRecord.setVersion(1L);
		}else{
			newBaseRecord.setVersion(oldBaseRecord.getVersion()+1L);
		}

		// The old base is passed so that engine indices can be kept when the engine set is
		// unchanged.
		IDistributionConfiguration distributionConfiguration = createDistributionConfigurationForSync(component.getComponent().getId(), engineIds , oldBaseRecord);
		if(distributionConfiguration == null){
			return false;
		}
		newBaseRecord.setDistributionConfiguration(distributionConfiguration);

		// Records whether this base was forced by the caller or triggered by one of the checks in
		// needSynchronization.
		if(initiatedSynchronization){
			newBaseRecord.setSynchronizationCause(ISynchronizationRecord.SynchronizationCause.INITIATION.toString());
		}else{
			newBaseRecord.setSynchronizationCause(ISynchronizationRecord.SynchronizationCause.CONFIGURATION_CHANGES.toString());
		}

		table.setBase(newBaseRecord);
		// The base execution time is stamped just before the table is saved.
		table.setLastBaseExecutionTime(System.currentTimeMillis());
		table.setInitialized(true);
		table.setCurrentBaseLineId(component.getCurrentBaseLineId());
		// As with change tasks, the task hash is registered only after a successful save, and
		// errors while registering are ignored.
		boolean isUpdated =  getSearchAdminService().updateComponentIndexingTable(table);
		try{
			if(isUpdated){
				getSearchAdminService().indexTaskExecuted(component.getComponent().getId(), IndexTaskUtils.getTaskHashIdForBaseTask(
						table.getComponentConfigurationItemId(), table.getCurrentBaseLineId(), table.getBase()), engineIds);
			}
		}catch(Throwable e){
		}
		return isUpdated;
	}


	private IDistributionConfiguration createDistributionConfigurationForSync(String componentId, List<String> engineIds , ISynchronizationRecord oldBaseRecord) throws IllegalArgumentException, TeamRepositoryException{
		// The new configuration's engine list is cleared so it holds only the entries added below.
		IDistributionConfiguration distributionConfiguration = SearchAdminItemFactory.createDistributionConfiguration();
		distributionConfiguration.getSjxConfigurations().clear();
		ISearchStatistics searchStatistics = getSearchAdminService().getSearchStatisticsById(componentId);
		// Null tells executeSynchronizationTask to give up without saving the table.
		if(searchStatistics == null){
			return null;
		}
		// Works on a working copy of the statistics.
		searchStatistics = (ISearchStatistics)searchStatistics.getWorkingCopy();
		Map<String, IPerformanceProfile> performanceProfiles = performanceProfilesAsMap(searchStatistics.getPerformanceProfiles());
		Map<String, Integer> engineIdToIndex = new HashMap<String, Integer>();
		boolean sameEnginesConfiguration = true;
		// Old indices are kept only when an initialized old base exists, has the same number of
		// engines, and every old engine is in the request.
		if(oldBaseRecord != null && oldBaseRecord.isInitialized()){
			List<ISJXDistributionConfiguration> oldSjxConfigurations = oldBaseRecord.getDistributionConfiguration().getSjxConfigurations();
			if(engineIds.size() == oldSjxConfigurations.size()){
				for(ISJXDistributionConfiguration curBaseConf : oldSjxConfigurations){
					if(!engineIds.contains(curBaseConf.getPerformanceProfile().getSJXId())){
						sameEnginesConfiguration = false;
						// The index map may be only partly filled here, but it is not read once
						// the flag is false.
						break;		
					}
					engineIdToIndex.put(curBaseConf.getPerformanceProfile().getSJXId(), curBaseConf.getIndex());
				}
			}else{
				sameEnginesConfiguration = false;
			}
		}else{
			sameEnginesConfiguration = false;
		}
		for(int i = 0 ; i < engineIds.size() ; i ++){
			ISJXDistributionConfiguration sjxConf = SearchAdminItemFactory.createSJXDistributionConfiguration();
			String engineId = engineIds.get(i);
			if(sameEnginesConfiguration){//In case this is the same configuration we will use the old configuration
				// Example: old base A at index 0 and B at index 1, request [B, A]; B keeps 1 and A
				// keeps 0. If the engine set changed, indices follow request order: 0, 1, and so
				// on.
				sjxConf.setIndex(engineIdToIndex.get(engineId));
			}else{
				sjxConf.setIndex(i);
			}
			IPerformanceProfile profile = SearchAdminItemFactory.createPerformanceProfile();
			profile.setSJXId(engineId);
			// Engines with no recorded statistics start with zero queries, latency and throughput.
			if(performanceProfiles.containsKey(engineId)){
				profile.setAmountOfQueries(performanceProfiles.get(engineId).getAmountOfQueries());
				profile.setSigmaLatency(performanceProfiles.get(engineId).getSigmaLatency());
				profile.setThroughput(performanceProfiles.get(engineId).getThroughput());
			}else{
				profile.setAmountOfQueries(0L);
				profile.setSigmaLatency(0.0);
				profile.setThroughput(0.0);
			}
			sjxConf.setPerformanceProfile(profile);
			distributionConfiguration.getSjxConfigurations().add(sjxConf);
		}
		return distributionConfiguration;
	}

	/**
	 * Called only after needSynchronization returned false, which guarantees an initialized base.
	 * The result mirrors the base's engines and indices and only refreshes their performance
	 * figures.
	 */
	private IDistributionConfiguration createDistributionConfigurationForChange(String componentId, ISynchronizationRecord base) throws IllegalArgumentException, TeamRepositoryException{
		IDistributionConfiguration baseDistributionConfiguration= base.getDistributionConfiguration();
		List<ISJXDistributionConfiguration> baseSjxConfigurations = baseDistributionConfiguration.getSjxConfigurations();

		IDistributionConfiguration distributionConfiguration = SearchAdminItemFactory.createDistributionConfiguration();
		distributionConfiguration.getSjxConfigurations().clear();

		ISearchStatistics searchStatistics = getSearchAdminService().getSearchStatisticsById(componentId);
		if(searchStatistics == null){
			return null; 
		}
		searchStatistics = (ISearchStatistics)searchStatistics.getWorkingCopy();

		Map<String, IPerformanceProfile> performanceProfiles = performanceProfilesAsMap(searchStatistics.getPerformanceProfiles());
		// One entry per engine of the base, in base order, so a change task never adds or drops an
		// engine.
		for(ISJXDistributionConfiguration curBaseConf : baseSjxConfigurations){
			String engineId = curBaseConf.getPerformanceProfile().getSJXId();
			ISJXDistributionConfiguration sjxConf = SearchAdminItemFactory.createSJXDistributionConfiguration();
			sjxConf.setIndex(curBaseConf.getIndex());
			IPerformanceProfile profile = SearchAdminItemFactory.createPerformanceProfile();
			profile.setSJXId(engineId);
			if(performanceProfiles.containsKey(engineId)){
				profile.setAmountOfQueries(performanceProfiles.get(engineId).getAmountOfQueries());
				profile.setSigmaLatency(performanceProfiles.get(engineId).getSigmaLatency());
				profile.setThroughput(performanceProfiles.get(engineId).getThroughput());
			}else{
				profile.setAmountOfQueries(0L);
				profile.setSigmaLatency(0.0);
				profile.setThroughput(0.0);
			}
			sjxConf.setPerformanceProfile(profile);
			distributionConfiguration.getSjxConfigurations().add(sjxConf);
		}
		return distributionConfiguration;
	}

	/**
	 * Extract all the profiles to a map - targeted to support fast contains operations for engine id.
	 * @param performances
	 * @return a {@link Map} from EngineId to his related performance profile.
	 */
	private Map<String, IPerformanceProfile> performanceProfilesAsMap(List<IPerformanceProfile> performances){
		// If two profiles share an engine id, the later one in the list wins.
		Map<String, IPerformanceProfile> performanceProfiles = new HashMap<String, IPerformanceProfile>();
		for(IPerformanceProfile curProfile : performances){
			performanceProfiles.put(curProfile.getSJXId(), curProfile);
		}
		return performanceProfiles;
	}

	/**
	 * Double-checked locking: the lookup happens under the lock only while no service is cached.
	 */
	protected ISUPAService getSUPAService() {
		if (supaService == null) {
			synchronized (this) {
				if (supaService == null) {
					supaService = (ISUPAService) searchAdminIndexService.getService(ISUPAService.class);
				}
			}
		}
		return supaService;
	}
	
	/**
	 * Same lazy pattern as getSUPAService, backed by the volatile searchAdminService field.
	 */
	protected ISearchAdminService getSearchAdminService(){
		if(searchAdminService == null){
			synchronized(this){
				if(searchAdminService == null){
					searchAdminService = (ISearchAdminService)searchAdminIndexService.getService(ISearchAdminService.class);
				}
			}
		}
		return searchAdminService ;
	}
}
