package com.ibm.teamz.supa.server.common.v1;

import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.List;

/**
 * This interface extends some other interfaces, the idea is that only one subservice will
 * be registered on each server , and hence it is only one service which needs to be
 * acquired. For example if ISUPAServerService is registered on a server , and
 * a client wants to acquire ABC service on that server , they should go through
 * ISUPAService.class for it. 
 * Also browsing a list of remoteServices they need only look for ISUPAService.class.
 *
 */
public interface ISUPAService extends ISUPAServerService, ISUPAClientService, ISUPAAdminIndexingService,
					ISUPAAdminConfigurationService, ISUPAAdminItemService, ISUPAClientAdminService, IGenericService {

	/**
	 * Hopefully later on this operation can be done by a scheduled job , replacing this method. 
	 * @throws TeamRepositoryException
	 */
	public void issueKeepalives() throws TeamRepositoryException;

	/**
	 * Hopefully later on this operation can be done by a scheduled job , replacing this method. 
	 * @throws TeamRepositoryException
	 */
	public void cleanupUndeliveredMessages() throws TeamRepositoryException;

	/**
	 * Hopefully later on this operation can be done by a scheduled job , replacing this method. 
	 * @throws TeamRepositoryException
	 */
	public void cleanupUncompletedMessages() throws TeamRepositoryException;

	/**
	 * Notify the service that the given sjx where indexed, he may update
	 * informations so that next time somebody calls getIndexedSjxs it gives
	 * a newer answer. Call is not blocking.
	 * @param componentId 
	 * @param approveToRemoveHashId 
	 * @param relevantEngines list of sjxs names to add to the indexedSjxs
	 */
	public void indexTaskExecuted(final String componentId,final String approveToRemoveHashId, final List<String> relevantEngines);

	/**
	 * The indexing task was completed, and hence its items are added to the indexed sjx list.
	 * This call will be immediately followed by approve to remove call indicating what stuff
	 * is not supposed to be indexed.
	 * 
	 * @param componentId
	 * @param sjxIdentifier
	 * @param approveToRemoveHashId
	 */
	public void notifyThatIndexTaskIsCompleted(final String componentId,final String sjxIdentifier,final String approveToRemoveHashId) throws TeamRepositoryException;

	/**
	 * Service remembers invocation of this call to track which stuff was removed and approved to be removed from an engine.
	 * Thing is that since a build unit can be split among two engines , then we will never
	 * use the removal portion of an index task. Question is when to approve to remove elements for the tasks? Should it be
	 * done on the span of the task ? (Send approve to remove LATER than task? Shouldn't be .. ). Or it should be done through
	 * html login so that user can explicitly prove that he indexed stuff he wants to be indexed always for each task?
	 * @param componentId
	 * @param approveToRemoveHashIds
	 * @return
	 */
	public String[] hasApproveToRemove(String componentId, String[] approveToRemoveHashIds) throws TeamRepositoryException;

	/**
	 * Perform whatever clean up actions are needed from the sent approve to remove requests. 
	 * @throws TeamRepositoryException
	 */
	public void performApproveToRemoveCleanUpTask() throws TeamRepositoryException;

	/**
	 * The listener is told the id of each engine that logs out.
	 */
	public void registerLogoutListener(IEngineLogoutListener logoutListener);
}
