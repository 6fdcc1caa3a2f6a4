/*
 * Allocates z/OS data sets through the file agent. Each public method opens a connection from the
 * given repository, gets an allocation operation bound to the prefix, queues one or several
 * configuration and state requests on it, and runs it straight away. Success is reported by
 * returning zero, and failures leave as the declared exceptions.
 */
package com.ibm.teamz.fileagent;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.fileagent.operations.IAllocateDataSetOperation;
import com.ibm.teamz.fileagent.operations.OperationFactory;

import java.util.List;

/**
 * API to perform z/OS dataset (PDS or PS) allocation.
 * 
 */
public class AllocateDataSetCapacity {
	public static int allocateDataSet(ITeamRepository iTeamRepository,
			String configuration, String state, String prefix)throws FileAgentRepositoryException, FileAgentException {
		IConnection conn = ConnectionFactory.getConnection(iTeamRepository);
		IAllocateDataSetOperation ado=OperationFactory.getAllocateDataSetOperation(conn,prefix);
		ado.requestToAllocateDataSet(configuration, state);
		ado.run(null);
		// Reaching this line means run returned without throwing, so the result is always the
		// success constant.
		return dataSetAllocation_RETURN_CODE_SUCCEEDED;
	}
	/**
	 * 	
     * Return code 0 means allocation succeeded.
	 */
	public static final int dataSetAllocation_RETURN_CODE_SUCCEEDED = 0;
	/**
	 * Same flow as the single form, except both lists go to the operation together, which decides
	 * how entries are paired.
	 */
	public static int allocateDataSets(ITeamRepository iTeamRepository,
			List<String> configuration, List<String> state, String prefix)throws FileAgentRepositoryException, FileAgentException {
		IConnection conn =ConnectionFactory.getConnection(iTeamRepository);
		IAllocateDataSetOperation ado = OperationFactory.getAllocateDataSetOperation(conn,prefix);
		ado.requestToAllocateDataSets(configuration, state);
		ado.run(null);
		return dataSetAllocation_RETURN_CODE_SUCCEEDED;
	}
}
