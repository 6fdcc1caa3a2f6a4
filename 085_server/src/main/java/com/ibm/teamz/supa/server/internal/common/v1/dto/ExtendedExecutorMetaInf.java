/*
 * Holds executor metadata keyed by language code, together with an operation id. It answers
 * lookups by code and can fall back to the default code that ExecutorsNLFactory defines.
 */
package com.ibm.teamz.supa.server.internal.common.v1.dto;

import com.ibm.teamz.supa.server.common.v1.ExecutorsNLFactory;
import com.ibm.teamz.supa.server.common.v1.dto.IExecutorMetaInf;
import com.ibm.teamz.supa.server.common.v1.dto.IExtendedExecutorMetaInf;

import java.util.HashMap;
import java.util.Map;

public class ExtendedExecutorMetaInf implements IExtendedExecutorMetaInf{

	private final static long serialVersionUID = 1l;
	
	private final Map<String, IExecutorMetaInf> nlExecutorsInfo;
	private final String operationId;
	
	public ExtendedExecutorMetaInf(Map<String, IExecutorMetaInf> nlExecutorsInfo, String operationId) {
		this.nlExecutorsInfo = nlExecutorsInfo;
		this.operationId = operationId;
	}
	
	/**
	 * Looks up nlCode first. Only when that gives null and useDefaultIfNotExists is true does it
	 * try the default code. For example, a missing "fr" entry falls back to the default entry, and
	 * null comes back if that entry is absent too.
	 */
	public IExecutorMetaInf getExecutorInfo(String nlCode, boolean useDefaultIfNotExists) {
		IExecutorMetaInf result = nlExecutorsInfo.get(nlCode);
		if(result == null && useDefaultIfNotExists)
			result = nlExecutorsInfo.get(ExecutorsNLFactory.defaultNlCode);
		
		return result;
	}

	public Map<String, IExecutorMetaInf> getAllExecutorInfo() {
		// Returns a new HashMap, so callers can add or remove entries without touching the stored
		// map; the metadata objects inside are still shared.
		return new HashMap<String, IExecutorMetaInf>(nlExecutorsInfo);
	}

	@Override
	public String getOperationId() {
		return operationId;
	}
}
