/*
 * Pairs an engine identifier with a map of executor metadata keyed by string. The constructor
 * stores both references as given, and the getters return those same objects.
 */
package com.ibm.teamz.supa.server.internal.common.v1.dto;

import com.ibm.teamz.supa.server.common.v1.dto.IEngineExecutorsInfo;
import com.ibm.teamz.supa.server.common.v1.dto.IExecutorMetaInf;

import java.util.Map;

public class EngineExecutorsInfo  implements IEngineExecutorsInfo {

	private static final long serialVersionUID = 1L;
	private final String engineId;
	/**
	 * This is the caller's map itself, not a copy, so a change made on either side shows through
	 * getExecutors.
	 */
	private final Map<String, IExecutorMetaInf> executors;
	
	public EngineExecutorsInfo(String engineId, Map<String,IExecutorMetaInf> executors) {
		this.engineId = engineId;
		this.executors = executors;
	}
	
	public String getEngineId() {
		return engineId;
	}

	public Map<String, IExecutorMetaInf> getExecutors() {
		return executors;
	}
}
