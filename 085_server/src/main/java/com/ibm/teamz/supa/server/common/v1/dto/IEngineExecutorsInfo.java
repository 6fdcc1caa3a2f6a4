package com.ibm.teamz.supa.server.common.v1.dto;

import java.io.Serializable;
import java.util.Map;

public interface IEngineExecutorsInfo extends Serializable {
	
	public String getEngineId();
	
	/**
	 * Returns all the executor meta info for the particular engine.
	 */
	public Map<String, IExecutorMetaInf> getExecutors();
}
