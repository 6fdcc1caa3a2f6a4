/*
 * Builds per-language executor metadata for callers that should not need the internal dto package.
 * The two create methods make triples of language code, executor name and description. createNLMap
 * then collapses a list of triples into a map from language code to ExecutorMetaInf.
 */
package com.ibm.teamz.supa.server.common.v1;

import com.ibm.teamz.supa.server.common.v1.dto.IExecutorMetaInf;
import com.ibm.teamz.supa.server.internal.common.v1.dto.ExecutorMetaInf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class , so that client code won't need to import both dto classes and internal dto classes.
 *
 */
public class ExecutorsNLFactory {
	/**
	 * Marker nlCode for triples with no specific language; createNLMap stores it as an ordinary
	 * key like any other code.
	 */
	public static String defaultNlCode = "<Default-Nl>";
	
	public static class ExecutorNLTriple {
		public String nlCode;
		public String executorName;
		public String executorDescription;
	}
	
	public static ExecutorNLTriple createDefaultNLTriple(String executorName,String executorDescription){
		ExecutorNLTriple result = new ExecutorNLTriple();
		result.executorName = executorName;
		result.executorDescription = executorDescription;
		result.nlCode = defaultNlCode;
		return result;
	}
	
	public static ExecutorNLTriple createNLTriple(String nlCode,String executorName,String executorDescription){
		ExecutorNLTriple result = new ExecutorNLTriple();
		result.executorName = executorName;
		result.executorDescription = executorDescription;
		result.nlCode = nlCode;
		return result;
	}
	
	public static Map<String,IExecutorMetaInf> createNLMap(List<ExecutorNLTriple> executorNLTriples){
		// A null list gives null, not an empty map.
		if (executorNLTriples == null){
			return null;
		}
		Map<String,IExecutorMetaInf> nlExecutorsInfo = new HashMap<String,IExecutorMetaInf>();
		for(ExecutorNLTriple curTriple:executorNLTriples){
			// Triples that share an nlCode overwrite each other, so the last one in list order
			// wins; two default triples leave a single entry.
			nlExecutorsInfo.put(curTriple.nlCode,new ExecutorMetaInf(curTriple.executorName,curTriple.executorDescription));
		}
		return nlExecutorsInfo;
	}
}
