package com.ibm.teamz.supa.server.common.v1;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.server.common.internaldto.SearchStatistic;
import com.ibm.teamz.supa.server.internal.common.v1.messages.IndexRequestMessage;

import java.util.List;
import java.util.Map;

public interface ISUPAAdminIndexingService {

	public void sendApproveToRemove(String componentId , List<String> sjxIdentifiers, String approveToRemoveHashId);

	/**
	 * One call sends the same item list to every listed client.
	 */
	public void sendIndexingRequest(List<String> clientIds, List<IndexRequestMessage.IndexTaskInfoElement> items);

	/**
	 * One SearchStatistic per string key. With clearStatistics the service starts counting anew
	 * after the copy is taken.
	 */
	public Map<String, SearchStatistic> getLastSearchStatistics(final boolean clearStatistics);

}
