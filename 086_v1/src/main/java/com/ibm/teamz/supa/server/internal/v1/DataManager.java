package com.ibm.teamz.supa.server.internal.v1;

import com.ibm.team.repository.common.UUID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**Collects the responses that engines send for a request and hands them to the caller that waits for them.<br>
 * Results can be fetched partially, so a waiting caller does not have to wait for slow or lost engines.
 *
 */
public class DataManager<T> {

	/**will generate id numbers for new requests
	 */
	private AtomicLong idGenerator;
	
	/**
	 * Per-request state. resultList is also the monitor for every wait and notify on this request.
	 * An engine leaves enginesThatDidNotRespondYet on its first response, but leaves
	 * outstandingEngines only when it reports that nothing more is pending.
	 */
	private class Results {
		/**will include all engines that we are waiting to recive a retruned requests*/
		Set<UUID> outstandingEngines;
		/**will have all non responding engine so we can wait for them if the time is not critical*/
		Set<UUID> enginesThatDidNotRespondYet;
		List<T> resultList;
		List<String> errorMessages;
		//For how much times the results were succesfully fetched till now
		volatile int amountOfClientSuccessfulFetches;
		public Results(Set<UUID> outstandingEngines) {
			// Wraps the set that is passed in. addRequest passes a fresh copy, so the caller's
			// target set is never changed.
			this.outstandingEngines = Collections.synchronizedSet(outstandingEngines);
			// This is a separate copy because the two sets drain at different times.
			this.enginesThatDidNotRespondYet = Collections.synchronizedSet(new HashSet<UUID>(outstandingEngines));
			this.amountOfClientSuccessfulFetches = 0;
			this.resultList = new ArrayList<T>();
			this.errorMessages = new ArrayList<String>();
			
		}
		
		/**
		 * @return true iff all engines have made a response for this data table
		 */
		public boolean didAllEnginesMadeAResponse() {
			if(this.enginesThatDidNotRespondYet.isEmpty()) {
				return true;
			}else {
				return false;
			}
		}
		
	}
	
	/**Store all information regarding a request
	 */
	private Map<Long, Results> lookup;
	
	/**
	 * will determine if fetching results waits until all engines responded (or the time is up) instead of returning as soon as some data was collected.
	 */
	private boolean returnOnlyWhenComplete = false;
	
	public DataManager(){
		this.idGenerator = new AtomicLong();
		this.lookup = new ConcurrentHashMap<Long, DataManager<T>.Results>();
	}
	
	/**To be called before sending a new request to a set of target engines.
	 * @param targets the engines that are supposed to response
	 * @return the assigned id of this request. will be used by {@link #addResults(Long, Collection, String, UUID, boolean)}, {@link #fetchResults(Long, Collection, List, long)} or {@link #clear(Long)}
	 */
	public Long addRequest(Set<UUID> targets){
		// Ids start at 1 and only increase, so an id is not reused within one instance.
		Long newId = this.idGenerator.incrementAndGet();
		this.lookup.put(newId, new Results(new HashSet<UUID>(targets)));
		return newId;
	}
	
	public int getAmountOfPendingReuests() {
		return this.lookup.size();
	}
	
	/**To be called whenever an engine sends us a response
	 * @param requestId the response id
	 * @param results the enigne response
	 * @param errorMessage in case of an error message, null otherwise.
	 * @param sender to identify the sender of the response
	 * @param morePending to be true iff the current engine will send additional return sets of data or not
	 */
	public void addResults(Long requestId, Collection<T> results, String errorMessage, UUID sender, boolean morePending){
		// The request is unknown, or was removed by clear or by a completed fetch. Late responses
		// are dropped.
		Results info = this.lookup.get(requestId);
		if (info==null){
			return;
		}
		info.enginesThatDidNotRespondYet.remove(sender);
		// The append happens under the same lock that fetchResults holds while it drains the list,
		// so no result is lost between its copy and its clear.
		synchronized (info.resultList) {
			if (errorMessage != null && errorMessage.trim().length() != 0) {
				info.errorMessages.add(errorMessage);
			}
			info.resultList.addAll(results);
			if(!morePending) {
				info.outstandingEngines.remove(sender);
			}
			// This wakes a waiting fetchResults even when results is empty, so it can recheck
			// whether the engine has finished.
			info.resultList.notifyAll();
		}
	}
	
	
	
	/**It will find the request and fetch the results up to or part of them .
	 * <b>Note : </b> that this will add all fetched results to resultAggregator so <b>the caller</b> <b>must</b> clean <code>resultAggregator</code> <b>and</b> <code>errorMessages</code> if used multiples times.
	 * @param requestId the requested id
	 * @param resultAggregator collection that will aggregate all results
	 * @param errorMessages receives the error messages reported by the engines, if empty it means no error had occurred
	 * @param maxFetchTime maximum time in milliseconds that we can wait until we return results, a negative value means no limit. if timeout happen then it might that not all engines returned results and this method will return true for that reason
	 * @return boolean :
	<ul>
	<li><b>true</b> if the max fetch time elapsed while some targeted engines still have not finished responding.</li>
	</ul>
	<ul>
	<li><b>false</b> if all targeted engines finished responding, the request is unknown, or results were returned before the max fetch time elapsed.</li>
	</ul>
	 */
	public boolean fetchResults(Long requestId, Collection<T> resultAggregator, List<String> errorMessages, long maxFetchTime){
		Results info = this.lookup.get(requestId);
		if (info==null){
			return false;
		}
		long start = System.currentTimeMillis();
		long end;
		if (maxFetchTime<0){
			end=Long.MAX_VALUE;
		}else{
			end = (start+maxFetchTime);
		}
		long waitTime = 0;
		synchronized (info.resultList) {
			waitTime = end - System.currentTimeMillis();
			// Keep waiting while an engine is still outstanding, time remains, and either nothing
			// has arrived yet or complete results are required. For example, with maxFetchTime
			// 5000 and a first response at 1200 ms, this returns at about 1200 ms unless
			// returnOnlyWhenComplete is set.
			while (!info.outstandingEngines.isEmpty() && (info.resultList.isEmpty() || this.returnOnlyWhenComplete) && (waitTime>0)){
				try {
					// waitTime is always positive here, because wait(0) would block with no time
					// limit.
					info.resultList.wait(waitTime);
				} catch (InterruptedException e) {
					//That's fine, perhaps we have data
				}
				waitTime = end - System.currentTimeMillis();
			}
			// The count is checked before the increment, so the extra wait runs on the 3rd, 4th
			// and 5th call only. It can add up to 4 seconds beyond maxFetchTime.
			applyWaitForAllEnginesToRespondStrategy(info);
			info.amountOfClientSuccessfulFetches++;
			// The results are drained, so each result and error message is handed out once only.
			resultAggregator.addAll(info.resultList);
			errorMessages.addAll(info.errorMessages);
			info.errorMessages.clear();
			info.resultList.clear();
		}
		
		// A finished request is removed, so a later fetch with this id returns false with nothing
		// added.
		if (info.outstandingEngines.isEmpty()) {
			this.lookup.remove(requestId);
			return false;
		} else if(waitTime <= 0) {
			return true;
		}else {
			return false;
		}
		
	}
	
	/**check what is the amount of times that fetchResults was invoked.<br>
	 * if this is in the range of 2 to 4 try waiting till all engines finished responding or for a max wait of 4 seconds and check every 200 milliseconds.
	 * @param info the Result instace that will tell who did responded, and how much times we fetched results already
	 */
	private void applyWaitForAllEnginesToRespondStrategy(Results info) {
		/*start the strategy for the amount of client sucessful fetches to enable strategy in the range of [fromClinetFetch, toClinetFetch]*/
		int fromClinetFetch = 2;
		int toClinetFetch = 4; 
		if(info.amountOfClientSuccessfulFetches >= fromClinetFetch &&
				info.amountOfClientSuccessfulFetches <= toClinetFetch) { 
			waitForAllEnginesToRespond(info, 4000, 200);
		}
	}

	/**Waits until every target engine has made a response or the max wait time has passed.<br>
	 * The caller must hold the lock of <code>info.resultList</code>.
	 * @param info object that holds the information of the Result we are waiting for
	 * @param maxWaitTime the max wait time for all target engines before we ignore some engines that still haven't respond
	 * @param checkInterval how much busy waiting we want to perform
	 */
	private void waitForAllEnginesToRespond(Results info, long maxWaitTime, long checkInterval) {
		/*don't do anything since we will have busy loop*/
		if (checkInterval > maxWaitTime) {
			return;
		}
		
		if(info.didAllEnginesMadeAResponse()) {
			return;
		}
			
		long waitUntil = maxWaitTime+System.currentTimeMillis();
		do {
			if (System.currentTimeMillis() >= waitUntil) {
				return;
			}
			try {
				// wait releases the resultList monitor, so addResults can proceed. Calling this
				// without holding that lock throws IllegalMonitorStateException.
				info.resultList.wait(checkInterval);
			} catch (InterruptedException e) {
				return;
			}
		} while (!info.didAllEnginesMadeAResponse());
		
	}
	
	/**
	 * Will remove the values for the relevant information of the request.
	 * @param requestId the associated request id with the response.
	 * @return set of outstanding engines that have not responded in response.
	 */
	public Set<UUID> clear(Long requestId){
		// The request is removed first, so responses that arrive later are dropped by addResults.
		Results info = this.lookup.remove(requestId);
		if (info==null){
			return Collections.emptySet();
		}
		Set<UUID> result;
		// A synchronized set must be locked by hand while it is iterated, and the copy constructor
		// iterates it.
		synchronized (info.outstandingEngines) {
			result = new HashSet<UUID>(info.outstandingEngines);
		}
		info.outstandingEngines.clear();
		info.enginesThatDidNotRespondYet.clear();
		synchronized (info.resultList) {
			// A waiting fetchResults sees outstandingEngines empty and returns at once.
			info.resultList.notifyAll();
		}
		return result;
	}
	
	/**
	 * will clear all instances
	 */
	public void clearAll(){
		// Waiting fetchResults calls are woken here, as in clear.
		for (Long requestId : this.lookup.keySet()) {
			clear(requestId);
		}
		this.lookup.clear();
	}

	public boolean isReturnOnlyWhenComplete() {
		return returnOnlyWhenComplete;
	}

	public void setReturnOnlyWhenComplete(boolean returnOnlyWhenComplete) {
		this.returnOnlyWhenComplete = returnOnlyWhenComplete;
	}
	
	

}
