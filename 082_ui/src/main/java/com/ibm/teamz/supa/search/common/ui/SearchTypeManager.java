package com.ibm.teamz.supa.search.common.ui;

import com.ibm.teamz.supa.client.core.actions.ExecutorsUtils;

/**
 * Executors split into two super categories: the two work item ids, and every other id, which
 * counts as contextual search.
 */
public class SearchTypeManager {

	public static String workItemExecutorId = "WORK_ITEM_Executor_id";
	public static String unresolvedWorkItemExecutorId = "UNRESOLVED_WORK_ITEM_Executor_id";
	public static String workItemExecutorName = Messages.SearchTypeManager_WORK_ITEM_EXECUTOR_NAME;
	public static String unresolvedWorkItemExecutorName = Messages.SearchTypeManager_UNRESOLVED_WORK_ITEM_EXECUTOR_NAME;
	public static String workItemExecutorDescription = Messages.SearchTypeManager_WORK_ITEM_EXECUTOR_DESCRIPTION;
	public static String unresolvedWorkItemExecutorDescription = Messages.SearchTypeManager_UNRESOLVED_WORK_ITEM_EXECUTOR_DESCRIPTION;
	
	/**
	 * Returns true iff executorId is related to the work item category
	 */
	public static boolean isWorkItemType(String executorId){
		if (executorId.equals(workItemExecutorId) || executorId.equals(unresolvedWorkItemExecutorId)){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns true iff executorId is related to the supa/contextual search category
	 */
	public static boolean isSupaCtxType(String executorId){
		return !isWorkItemType(executorId);
	}
	
	/**
	 * Returns true iff executorId is a function or class executor
	 */
	public static boolean isFunctionOrClassType(String executorId){
		if (executorId.equals(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.FUNCTION)) 
				|| executorId.equals(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.CLASS))){
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Returns true iff the second parameter executorId is of the same super
	 * category (ctx / work item) as the first parameter executorId
	 */
	public static boolean isSameSuperType(String executorId1, String executorId2){
		if (isSupaCtxType(executorId1) && isSupaCtxType(executorId2)){
			return true;
		}
		
		if (isWorkItemType(executorId1) && isWorkItemType(executorId2)){
			return true;
		}
		
		return false;
	}
}
