/*
 * Message carrying text, component IDs, a query language code and a request ID for an
 * interesting-terms request.
 */
package com.ibm.teamz.supa.server.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.IMessage;

public interface IInterestingTermsMessage extends IMessage {
	
	public String[] getComponentIds();
	
	public String getText();
	
	public long getRequestId();

	public String getQueryLanguageCode();
}
