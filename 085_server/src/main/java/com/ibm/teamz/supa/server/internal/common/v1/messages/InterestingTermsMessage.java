/*
 * A version 1 request message carrying a text, its language code and the component ids to consult.
 * It is tagged with a request id that is separate from the message id handed to the base class.
 * All fields are set only in the constructor, and the array is returned as it was passed in.
 */
package com.ibm.teamz.supa.server.internal.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.messages.IInterestingTermsMessage;
import com.ibm.teamz.supa.server.internal.common.AbstractMessage;

public class InterestingTermsMessage extends AbstractMessage implements IInterestingTermsMessage {

	private static final long serialVersionUID = 1L;

	private long requestId;
	
	private String[] componentIds;
	
	private String text;
	
	private String queryLanguageCode;
	
	public InterestingTermsMessage(Long messageId, long requestId, String[] componentIds, String text, String queryLanguageCode){
		super(messageId);
		this.requestId = requestId;
		this.componentIds = componentIds;
		this.text = text;
		this.queryLanguageCode = queryLanguageCode;
	}
	
	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public long getRequestId() {
		return requestId;
	}

	@Override
	public String[] getComponentIds() {
		return componentIds;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public String getQueryLanguageCode() {
		return queryLanguageCode;
	}


}
