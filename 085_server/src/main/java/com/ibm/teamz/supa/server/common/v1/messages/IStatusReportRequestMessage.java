/*
 * Message requesting status reports for a list of component configuration IDs, with a flag for
 * debugging and tests.
 */
package com.ibm.teamz.supa.server.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.IMessage;

import java.util.List;

public interface IStatusReportRequestMessage extends IMessage {
	
	public List<String> getComponentConfigurationIds();
	
	/**
	 * For debugging and integration tests only.
	 */
	public boolean isForDebugAndTests();
	
}
