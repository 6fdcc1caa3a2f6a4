/*
 * A version 1 message that requests a status report for the listed component configuration ids. It
 * also carries a flag marking requests made for debugging and tests. Both values are final and set
 * once in the constructor.
 */
package com.ibm.teamz.supa.server.internal.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.messages.IStatusReportRequestMessage;
import com.ibm.teamz.supa.server.internal.common.AbstractMessage;

import java.util.List;

public class StatusReportRequestMessage extends AbstractMessage implements IStatusReportRequestMessage {

	private static final long serialVersionUID = -8410051549685143167L;
	
	/**
	 * Stored as the caller passed it, without copying.
	 */
	private final List<String> componentConfigurationIds;
	
	private final boolean forDebugAndTests;
	
	public StatusReportRequestMessage(Long id, List<String> componentConfigurationIds, boolean forDebugAndTests) {
		super(id);
		this.componentConfigurationIds = componentConfigurationIds;
		this.forDebugAndTests = forDebugAndTests;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public List<String> getComponentConfigurationIds() {
		return componentConfigurationIds;
	}

	@Override
	public boolean isForDebugAndTests() {
		return forDebugAndTests;
	}

}
