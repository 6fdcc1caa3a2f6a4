// Stand-in for the build agent: takes each requested build (runs after the build service's request-build operation).
package com.ibm.rational.buildforge.buildagent.service.internal;

import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.process.common.IProcessConfigurationElement;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.runtime.IOperationParticipant;
import com.ibm.team.process.common.advice.runtime.IParticipantInfoCollector;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.internal.Server;

import org.eclipse.core.runtime.IProgressMonitor;

public class BuildAgentOperationParticipant implements IOperationParticipant {

	public void run(AdvisableOperation operation, IProcessConfigurationElement participantConfiguration, IParticipantInfoCollector collector,
			IProgressMonitor monitor) throws TeamRepositoryException {
		IBuildRequest request = (IBuildRequest) operation.getOperationData();
		request = (IBuildRequest) Server.getService(IRepositoryItemService.class).fetchItem(request.getItemHandle(), IRepositoryItemService.COMPLETE);
		new BuildAgent().build(request);
	}
}
