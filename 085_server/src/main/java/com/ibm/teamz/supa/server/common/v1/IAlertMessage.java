package com.ibm.teamz.supa.server.common.v1;

/**
 * Serializable through IMessage, so implementations must keep serializable fields.
 */
public interface IAlertMessage extends IMessage {
	/**
	 * 
	 * @return the messageIdentifier
	 */
	public String getMessageIdentifier();
	
	/**
	 * 
	 * @return the message parameters, null for no parameters
	 */
	public String[] getMessageParameters();
}
