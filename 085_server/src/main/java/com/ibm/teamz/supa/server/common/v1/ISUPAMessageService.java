package com.ibm.teamz.supa.server.common.v1;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.server.common.v1.dto.IExtendedExecutorMetaInf;

import java.util.Map;

public interface ISUPAMessageService extends IMessageSource {

	public void login(final int messageVersion, final String engineId) throws TeamRepositoryException;

	/**
	 * extended login, takes map of executors, as well as multiple engine properties...
	 * 
	 * @param messageVersion
	 * @param engineId
	 * @param executorsMetaInf
	 * @throws TeamRepositoryException
	 */
	public void extendedLogin(final int messageVersion, final String engineId,
			final Map<String, IExtendedExecutorMetaInf> executorsMetaInf) throws TeamRepositoryException;

	/**
	 * Unlike extendedLogin, this returns a UUID. The V4 methods here and in subtypes take a UUID
	 * sessionId, while their non-V4 forms take none.
	 */
	public UUID extendedLoginV4(final int messageVersion, final String engineId,
			final Map<String, IExtendedExecutorMetaInf> executorsMetaInf) throws TeamRepositoryException;

	public void logout() throws TeamRepositoryException;

	public void logoutV4(UUID sessionId) throws TeamRepositoryException;

	public boolean isAvailable() throws TeamRepositoryException;

	/** 
	 * @param messageId the message Id who's processing is completed 
	 * @param success if false the message should be placed in timeOut state. (if not done so on the server side)
	 */
	public void responseCompleted(long messageId, boolean success) throws TeamRepositoryException;

	/**
	 * Session form of responseCompleted. messageId and success keep the same meaning.
	 */
	public void responseCompletedV4(final UUID sessionId, long messageId, boolean success)
			throws TeamRepositoryException;

}
