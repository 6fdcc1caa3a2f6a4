package com.ibm.teamz.supa.admin.internal.service.index;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.internal.service.SearchAdminService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks, per component and per approve-to-remove hash, which engines still have to report that an
 * index task is done. The relevant engines are told to approve the removal when the last remaining
 * engine reports or logs out, or when the task passes the drop age.
 */
public class ApproveToRemoveManager {
	
	/**
	 * Milliseconds in one hour: 1000 * 3600 = 3,600,000. The drop age below is 6 * 3,600,000 =
	 * 21,600,000 ms.
	 */
	private static final int hour = 1000*3600;
	
	//Uncompleted tasks older than this are dropped by the clean up task and an approve to remove message is sent
	//to their relevant engines, so engines that were logged out in the meantime still get the deletions message.
	private static long amountOfMSTillTaskDrop = 6 * hour;//six hours
	
	/**
	 * The relevant engines are every engine named for the task and are the ones messaged on
	 * completion. The remaining engines are the subset that was logged in at registration and has
	 * not reported yet. The execution time is the creation time, which the clean up task compares
	 * against the drop age.
	 */
	private class TaskInfo {
		private long executionTime;
		private List<String> relevantEngines;
		private List<String> remianingEngines;
		
		public TaskInfo(List<String> relevantEngines , List<String> remianingEngines){
			this.relevantEngines = relevantEngines;
			this.remianingEngines = remianingEngines;
			this.executionTime = System.currentTimeMillis();
		}
		
		public List<String> getRelevantEngines(){
			return this.relevantEngines;
		}
		
		public List<String> getRemianingEngines(){
			return this.remianingEngines;
		}
		
		public long getExecutionTime(){
			return this.executionTime;
		}
	}
	
	/**
	 * Both map levels are ConcurrentHashMaps, so the loops below can remove entries while
	 * iterating over keySet() without a ConcurrentModificationException.
	 */
	Map<String /*Component Id*/, Map<String /*ApproveToRemoveHash*/, TaskInfo>> uncompletedTasks;
	
	private SearchAdminService searchAdminService;
	
	public ApproveToRemoveManager(SearchAdminService searchAdminService){
		this.searchAdminService = searchAdminService;
		uncompletedTasks = new ConcurrentHashMap<String, Map<String, TaskInfo>>();
	}
	
	
	/**
	 *  going for all the tasks and clear all the tasks that up to more the {@link ApproveToRemoveManager#amountOfMSTillTaskDrop} and send for proof deletion 
	 *  to the relevant SJXS.
	 */
	public synchronized void performApproveToRemoveCleanUpTask(){
		// Components left empty are collected here and removed from the outer map only after the
		// scan.
		List<String> componentsThatCanBeDroped = new ArrayList<String>();
		for(String curComponent : uncompletedTasks.keySet()){
			Map<String, TaskInfo> tasks = uncompletedTasks.get(curComponent);
			for(String approveToRemoveHashId : tasks.keySet()){
				TaskInfo enginesInfo = tasks.get(approveToRemoveHashId);
				// The comparison is strict, so a task exactly at the drop age is kept until the
				// next run.
				if((System.currentTimeMillis() - enginesInfo.getExecutionTime()) > amountOfMSTillTaskDrop){
					tasks.remove(approveToRemoveHashId);
					if(tasks.size() == 0){
						componentsThatCanBeDroped.add(curComponent);
					}
					// The message goes to all relevant engines, not only to those still remaining.
					sendToSjxsApproveToRemove(curComponent, enginesInfo.getRelevantEngines(), approveToRemoveHashId);
				}
			}
		}
		for(String curComponent : componentsThatCanBeDroped){
			uncompletedTasks.remove(curComponent);
		}
	}
	
	
	/**
	 * 
	 * verifying for every approveToRemoveHashId if the hash is still relevant.
	 * ATR (Approve To Remove) - we will get parameters list of hashes and we want to figure out if we are already in valid state for this hash
	 * so an hash is still pending only if we remember him as an incompleted task.
	 * 
	 * @param componentId - id of the component we have been asked for indicating if we still in valid state 
	 * @param approveToRemoveHashIds - list of hashes we would like to approve.
	 * @return an array that in i'th position holds "true" if the i'th hash is not an uncompleted task, "false" otherwise; null if no hashes were given.
	 */
	public String[] hasApproveToRemove(String componentId, String[] approveToRemoveHashIds){
		if(approveToRemoveHashIds == null){
			return null;
		}
		// The result has the same length and order as the input array.
		String[] approveToRemove = new String[approveToRemoveHashIds.length];
		Map<String, TaskInfo> tasks = uncompletedTasks.get(componentId);
		if(tasks == null){//No tasks for this component so we can treat all of them like not relevant
			for(int i = 0 ; i < approveToRemove.length ; i ++){
				approveToRemove[i] = "true";
			}
			return approveToRemove;
		}
		for(int i = 0 ; i < approveToRemoveHashIds.length ; i ++){
			TaskInfo engineInfo = tasks.get(approveToRemoveHashIds[i]);
			if(engineInfo == null){
				approveToRemove[i] = "true";
			}else{//this indexTask is still in list of uncompleted tasks
				approveToRemove[i] = "false";
			}
		}
		return approveToRemove;
	}
	
	/**
	 * 
	 * Map the new indexing task to his relevant Engines.
	 * 
	 * @param componentId the component that created the approveHastag.
	 * @param approveToRemoveHashId hash that representing this indexTask's deletions.
	 * @param relevantEngines engines that indexing only this indexTask.
	 */
	public synchronized void indexTaskExecuted(String componentId, String approveToRemoveHashId, List<String> relevantEngines){
		try{
			// With zero or one engine nothing is tracked, so hasApproveToRemove answers "true" for
			// this hash.
			if(relevantEngines.size() <= 1){//With a single relevant engine we dont need to remember this task
				return;
			}
			// If this lookup throws, the catch below passes the failure on to the caller.
			Collection<String> loggedInEngines = getLoggedInEngines();
			List<String> relevantAndLoggedinEngines = new ArrayList<String>();
			for(String curEngine : relevantEngines){
				if(loggedInEngines.contains(curEngine)){
					relevantAndLoggedinEngines.add(curEngine);
				}
			}
			if(relevantAndLoggedinEngines.size() == 0){//None of the engines in the registered SJXS have been impacted by this change so it will be useless to remember this task.
				return;
			}
			Map<String,TaskInfo> tasks = uncompletedTasks.get(componentId);
			if(tasks == null){
				tasks = new ConcurrentHashMap<String,TaskInfo>();
				// The remaining list is a new list that logout and completion notices shrink. The
				// relevant list is kept as the caller passed it.
				tasks.put(approveToRemoveHashId, new TaskInfo(relevantEngines,relevantAndLoggedinEngines));
				uncompletedTasks.put(componentId, tasks);
				return;
			}
			// Registering a hash that is already known replaces the old entry and restarts its
			// timer. The old entry's relevant engines are sent an approve-to-remove at once.
			TaskInfo oldTask = tasks.put(approveToRemoveHashId, new TaskInfo(relevantEngines,relevantAndLoggedinEngines));
			if(oldTask != null){
				sendToSjxsApproveToRemove(componentId, oldTask.getRelevantEngines(), approveToRemoveHashId);
			}
		}catch(Throwable e){
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 
	 * Removes the engine from the remaining engines of every uncompleted task and completes
	 * the tasks that have no remaining engines left.
	 * 
	 * @param sjxIdentifier the SJX that performed the logout.
	 */
	public synchronized void logout(String sjxIdentifier){
		List<String> componentsThatCanBeDroped = new ArrayList<String>();
		for(String curComponent : uncompletedTasks.keySet()){
			Map<String, TaskInfo> tasks = uncompletedTasks.get(curComponent);
			for(String approveToRemoveHashId : tasks.keySet()){
				TaskInfo enginesInfo = tasks.get(approveToRemoveHashId);
				// An engine that is not in the list leaves it unchanged.
				enginesInfo.getRemianingEngines().remove(sjxIdentifier);
				if(enginesInfo.getRemianingEngines().size() == 0){
					tasks.remove(approveToRemoveHashId);
					if(tasks.size() == 0){
						componentsThatCanBeDroped.add(curComponent);
					}
					//indicating for all the SXJS that they should remove this task since they wont be asked anymore about it
					sendToSjxsApproveToRemove(curComponent, enginesInfo.getRelevantEngines(), approveToRemoveHashId);
				}
			}
		}
		for(String curComponent : componentsThatCanBeDroped){
			uncompletedTasks.remove(curComponent);
		}
	}
	
	/**
	 * Marks the ATR (Approve To Remove) task as completed by the given engine. When no remaining engines are left
	 * the task is dropped and the relevant engines are told to approve the removal.
	 * 
	 * @param componentId the component that created the ATR request.  
	 * @param sjxIdentifier SJX that indicating.
	 * @param approveToRemoveHashId the ATR HASH!.
	 */
	public synchronized void notifyThatIndexTaskIsCompleted(String componentId, String sjxIdentifier, String approveToRemoveHashId){
		try{
			Map<String, TaskInfo> tasks = uncompletedTasks.get(componentId);
			if(tasks == null){
				return;
			}
			TaskInfo enginesInfo = tasks.get(approveToRemoveHashId);
			// For an unknown hash, or an entry that is already empty, the entry is dropped without
			// sending any message. An empty component map is dropped as well.
			if(enginesInfo == null || enginesInfo.getRemianingEngines().size() == 0){
				tasks.remove(approveToRemoveHashId);
				if(tasks.size() == 0){
					uncompletedTasks.remove(componentId);	
				}
				return;
			}
			// If the reporting engine is not among the remaining engines, the entry stays as it
			// was.
			enginesInfo.getRemianingEngines().remove(sjxIdentifier);
			if(enginesInfo.getRemianingEngines().size() == 0){
				tasks.remove(approveToRemoveHashId);
				if(tasks.size() == 0){
					uncompletedTasks.remove(componentId);
				}
				//indicating for all the SXJS that they should remove this task since they wont be asked anymore about it
				sendToSjxsApproveToRemove(componentId, enginesInfo.getRelevantEngines(), approveToRemoveHashId);
			}
		}catch(Exception e){
		}
	}
	
	/**
	 * Wrap the supa-impl send approve to remove call.
	 * 
	 * @param componentId the component the approve to remove request belongs to.
	 * @param sjxIdentifiers the relevant engines that needed to remove the file.
	 * @param taksId the taks id that mentioned in the approve to remove request.
	 */
	private void sendToSjxsApproveToRemove(String componentId, List<String> sjxIdentifiers ,String taksId){
		searchAdminService.getSUPAService().sendApproveToRemove(componentId, sjxIdentifiers, taksId);
	}
	
	private Collection<String> getLoggedInEngines() throws TeamRepositoryException{
		// Only the map's values are used. indexTaskExecuted matches them against the engine ids of
		// a task.
		return searchAdminService.getSUPAService().getLoggedInEngines().values();
	}
}
