/*
 * Groups executor meta information under one operation ID, with a single lookup by nlCode and a
 * getter for the whole map.
 */
package com.ibm.teamz.supa.server.common.v1.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * Executor meta information keyed by operation ID.
 */
public interface IExtendedExecutorMetaInf extends Serializable {
	
	public String getOperationId();
	public IExecutorMetaInf getExecutorInfo(String nlCode, boolean useDefaultIfNotExists);
	public Map<String, IExecutorMetaInf> getAllExecutorInfo();
}
