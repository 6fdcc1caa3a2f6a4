/*
 * Runs one search on its own thread. It launches a query through CtxSearchAction, then fetches
 * batches of results, sorts each batch by descending score and passes each new result to the
 * collector. It stops when 2000 results are accepted, a batch comes back empty, or another thread
 * calls forceTermination. The first result seen fixes whether results are document-level or
 * line-span, and a set of wrappers drops repeats across batches. On every exit the finally block
 * marks the task complete and cancels the query on the server. Callers then read the error flags,
 * readable error and query id.
 */
package com.ibm.teamz.supa.client.core.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.LicenseNotGrantedException;
import com.ibm.teamz.supa.client.core.common.SearchErrorsToReadableMessages;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchLaunchResults;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchQuery;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;
import com.ibm.teamz.supa.server.internal.common.v1.dto.SearchQuery;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class SearchTask extends Thread{
	
	/**
	 * Cap on accepted results, and also the divisor for progress: 20000 units / 2000 gives 10
	 * units per accepted result.
	 */
	private static final int maximumNumberOfResults = 2000;
	
	public static enum ResultType{
		DOC,
		SPAN,
		UNKNOWN
	}
	
	/**
	 * Wraps a result so a HashSet can detect duplicates, and leaves score out of equality so the
	 * same hit returned in a later batch with a different score still counts as a repeat.
	 */
	private class ResultWrapper{
		
		private ISearchResult result;
		
		public ResultWrapper(ISearchResult result){
			this.result = result;
		}
		
		public ISearchResult getResult(){
			return result;
		}

		/**
		 * Document-level results match on component, file item and file state alone, while span
		 * results must also match start and end line, so two spans in the same file state on
		 * different lines stay distinct.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null)
				return false;
			if(!(o instanceof ResultWrapper))
				return false;
			ResultWrapper other = (ResultWrapper)o;
			/*
			 * Criteria for equality
			 * Scores are not compared
			 */
			if(!result.getComponentId().equals(other.getResult().getComponentId()))return false;
			if(!result.getFileItemId().equals(other.getResult().getFileItemId()))return false; 
			if(!result.getFileStateId().equals(other.getResult().getFileStateId()))return false;
			if(result.isDocLevelResult() != other.getResult().isDocLevelResult())return false;
			if(!result.isDocLevelResult()){
				if(result.getStartLine() != other.getResult().getStartLine())return false;
				if(result.getEndLine() != other.getResult().getEndLine())return false;
			}
			return true;
		}

		/**
		 * XORs the same fields that equals compares, with distinct constants for document and span
		 * results, so equal wrappers always hash alike.
		 */
		@Override
		public int hashCode() {
			int hash = result.getComponentId().hashCode();
			hash ^= result.getFileItemId().hashCode();
			hash ^= result.getFileStateId().hashCode();
			if(result.isDocLevelResult()){
				hash ^= 1231;
			}else{
				hash ^= 1237;
				hash ^= result.getStartLine();
				hash ^= result.getEndLine();
			}
			return hash;
		}
		
	}
	
    private ResultType resultType = ResultType.UNKNOWN;
    /**
     * firstResult and resultType are set from the first result the loop sees, before the duplicate
     * and collector checks, and run never resets them.
     */
    private boolean firstResult = true;
	/**
	 * Both flags are volatile because forceTermination is written by another thread and polled in
	 * the loop, and taskCompleted is written in finally and read by other threads through
	 * isComplete.
	 */
	private volatile boolean forceTermination;
	private volatile boolean taskCompleted;
	private SupaClientServiceManager searchServiceManager;
	private IResultCollector collector;
	private IProgressMonitor monitor;
	private String monitorTaskID;
	private CtxQuerySpec ctxQuerySpec;
	/**
	 * Stays -1 until the launch returns, and the finally block still passes it to cancelSearch
	 * when the launch failed or returned null.
	 */
	private volatile long queryId = -1;
	private boolean encounteredLicenseNotGrantedException = false;
	private boolean encounteredErrorsInSearch = false;
	private String readableError = null;
	 
	public SearchTask(SupaClientServiceManager searchServiceManager,
			IResultCollector collector,
			IProgressMonitor monitor,
			String monitorTaskID, CtxQuerySpec ctxQuerySpec){
		this.searchServiceManager = searchServiceManager;
		this.collector = collector;
		this.monitor = monitor;
		this.monitorTaskID = monitorTaskID;
		this.ctxQuerySpec = ctxQuerySpec;
		taskCompleted = false;
		forceTermination = false;
    }
	 
	public void run() {
		try{
			encounteredErrorsInSearch = false;
			readableError = null;
			final int monitorWorkedUnits = 20000;
			if(monitor != null){
				monitor.beginTask(monitorTaskID, monitorWorkedUnits);
			}
			ITeamRepository selectedRepositoryForSearch = ctxQuerySpec.getSelectedRepositoryForSearch();
			String executorId = ctxQuerySpec.getExecutorId();
			Map<String, String> collectionsIdNameMap = ctxQuerySpec.getCollectionsIdNameMap();
			String queryStr = ctxQuerySpec.getQuery();
			// Only the keys of the id-name map are sent as collection ids; the names are not used
			// here.
			String[] collectionsIds = collectionsIdNameMap.keySet().toArray(new String[]{});
			int enteredMatches = 0;
			ISearchQuery query = new SearchQuery(queryStr, collectionsIds, executorId, 1000, true, false, ctxQuerySpec.getSelectedQueryLanguageCode());
			//Launch the search
			ISearchLaunchResults launchResult = CtxSearchAction.launchSearch(searchServiceManager, selectedRepositoryForSearch, query);
			// A null launch result ends the run without fetching, and finally still marks the task
			// complete and cancels with queryId -1.
			if(launchResult == null)
				return;
			queryId = launchResult.getQueryId();
			Set<ResultWrapper> allAcceptedResults = new HashSet<ResultWrapper>();
			// Each pass fetches one more batch for the same query id, and every way out of the
			// loop is a return.
			while(enteredMatches < maximumNumberOfResults){
				if(forceTermination)
					return;
				List<ISearchResult> allRes;
				try{
					allRes = CtxSearchAction.getResults(searchServiceManager, selectedRepositoryForSearch, queryId);
				}catch(Throwable e){
					encounteredErrorsInSearch = true;
					readableError = SearchErrorsToReadableMessages.throwableToReadableErrorMessage(e);
					CtxSearchAction.cancelSearch(searchServiceManager, selectedRepositoryForSearch, queryId);
					return;
				}
				// An empty batch is taken as the end of the results.
				if(allRes.size() == 0)
    				return;
				if(forceTermination)
					return;
				// Highest score comes first, so if the 2000 cap is reached partway through a
				// batch, the best results of that batch are the ones kept.
				Collections.sort(allRes, new Comparator<ISearchResult>() {
					@Override
					public int compare(ISearchResult o1, ISearchResult o2) {
						if (o1.getScore() > o2.getScore())
							return -1;
						else if (o1.getScore() < o2.getScore())
							return 1;
						else return 0;
					}
				});
				for(ISearchResult curRes : allRes){
					if(firstResult){
			    		if(curRes.isDocLevelResult())
			    			resultType = ResultType.DOC;
			    		else
			    			resultType = ResultType.SPAN;
			    		firstResult = false;
			    	}
					try{						
						ResultWrapper resultWrapper = new ResultWrapper(curRes);
						// A result is skipped when it was already accepted or the collector
						// rejects it, and only accepted results count toward the cap and enter the
						// set.
						if(allAcceptedResults.contains(resultWrapper) || !visit(curRes, selectedRepositoryForSearch))
							continue;
						enteredMatches++;
						allAcceptedResults.add(resultWrapper);
					}catch(Exception e){
						continue;
					}
					// 20000 / 2000.0 = 10.0, cast to 10 units per accepted result, so 2000
					// acceptances fill the monitor exactly.
					int worked = (int)(monitorWorkedUnits/(maximumNumberOfResults*1.0d));
					if(forceTermination)
						return;
					if(monitor != null){
						monitor.worked(worked);
					}
					if(enteredMatches >= maximumNumberOfResults)
						return;
				}
			}
		}catch(Exception e){
			if(e instanceof LicenseNotGrantedException)
				encounteredLicenseNotGrantedException = true;
			return;
		}finally{
			taskCompleted = true;
			// Runs on every exit path, including forced termination and reaching the cap, so the
			// server query is cancelled each time.
			CtxSearchAction.cancelSearch(searchServiceManager, ctxQuerySpec.getSelectedRepositoryForSearch(), queryId);
		}
	}
	
	public ResultType getResultType(){
		return resultType;
	}
	
	private boolean visit(ISearchResult searchResult, ITeamRepository repository){
		return collector.accept(searchResult, repository);
	}
	
	public long getQueryId(){
		return queryId;
	}
	
	public boolean isComplete(){
		return taskCompleted;
	}
	
	/**
	 * Only sets the flag, and the worker notices it at its next check: before each fetch, after
	 * each fetch, and after each accepted result.
	 */
	public void forceTermination(){
		forceTermination = true;
	}
	
	public boolean encounteredLicenseNotGrantedException(){
		return encounteredLicenseNotGrantedException;
	}
	
	public boolean encounteredErrorsInSearch(){
		return encounteredErrorsInSearch;
	}
	
	public String getReadableError(){
		return readableError;
	}
	
	/**
	 * After this the null checks in run skip all further monitor calls.
	 */
	public void removeMonitorRef(){
		monitor = null;
	}
}
