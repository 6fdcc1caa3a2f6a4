// Stand-in for the team platform: runs after an operation (registered per operation id).
package com.ibm.team.process.common.advice.runtime;

import com.ibm.team.process.common.IProcessConfigurationElement;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IOperationParticipant {

	void run(AdvisableOperation operation, IProcessConfigurationElement participantConfiguration,
			IParticipantInfoCollector collector, IProgressMonitor monitor) throws TeamRepositoryException;
}
