package com.ibm.teamz.supa.server.common.v1;

import java.io.Serializable;

/**
 * Extends Serializable, so every message implementation must itself be serializable.
 */
public interface IMessage extends Serializable {
	/**
	 * 
	 * @return the message version
	 */
	int getVersion();
	
	/**
	 * @return the id of the Message object, null if this message is not persistent.
	 */
	Long getId();
	
	/**
	 * 
	 * @return the id of the message for which this message is a response.
	 * null if it is not a response to any other message.
	 */
	Long getOriginatingMessageId();
	
}
