package com.ibm.teamz.supa.server.common.v1;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.util.List;

/**
 * Interface for objects from which stored messages can be fetched.
 */
public interface IMessageSource {
	
	/**
	 * Fetch a single message, pausing if necessary while waiting for the
	 * next message in case there are no messages available currently. 
	 * 
	 * @return stored message, or possibly null if a wakeUp was issued and there aren't any pending messages.
	 */
	IMessage fetchNext() throws TeamRepositoryException;

	/**
	 * Fetch all currently available messages, or an empty list if no message is available;
	 * does not block.
	 * 
	 * @return a list of zero or more stored messages
	 */
	List<? extends IMessage> fetchAllAvailable() throws TeamRepositoryException;
	
	/**
	 * Fetch a single message, pausing if necessary while waiting for the
	 * next message in case there are no messages available currently. 
	 * 
	 * @return stored message, or possibly null if a wakeUp was issued and there aren't any pending messages.
	 */
	IMessage fetchNextV4(UUID sessionId) throws TeamRepositoryException;

	/**
	 * Fetch all currently available messages, or an empty list if no message is available;
	 * does not block.
	 * 
	 * @return a list of zero or more stored messages
	 */
	List<? extends IMessage> fetchAllAvailableV4(UUID sessionId) throws TeamRepositoryException;

}
