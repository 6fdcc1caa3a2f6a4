package com.ibm.teamz.supa.server.internal.common.v1.dto;

import com.ibm.teamz.supa.server.common.v1.dto.IExecutorMetaInf;

/**
 * The name and description of one engine executor in one language. Instances travel to clients
 * inside EngineExecutorsInfo and ExtendedExecutorMetaInf, so they are serializable.
 */
public class ExecutorMetaInf implements IExecutorMetaInf {

	private static final long serialVersionUID = 1L;
	private final String name;
	private final String description;

	public ExecutorMetaInf(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
