// Stand-in for the team platform: the server's process service.
package com.ibm.team.process.internal.service;

import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.process.internal.common.advice.impl.OperationReport;
import com.ibm.team.process.service.IProcessServerService;
import com.ibm.team.process.service.IServerProcess;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;

import org.eclipse.core.runtime.NullProgressMonitor;

public class ProcessServerService extends AbstractService implements IProcessServerService {

	public IServerProcess getServerProcess(IProcessAreaHandle processArea) throws TeamRepositoryException {
		IProcessArea area = processArea instanceof IProcessArea && ((IProcessArea) processArea).isComplete()
				? (IProcessArea) processArea
				: (IProcessArea) getService(IRepositoryItemService.class).fetchItem(processArea, IRepositoryItemService.COMPLETE);
		return new ServerProcess(area);
	}

	public IOperationReport execute(ProcessRunnable runnable, String operationName) throws TeamRepositoryException {
		IOperationReport inner = runnable.run(new NullProgressMonitor());
		OperationReport report = new OperationReport(null);
		report.addOperationReport(inner);
		return report;
	}

	static final class ServerProcess implements IServerProcess {
		private final IProcessArea area;

		ServerProcess(IProcessArea area) {
			this.area = area;
		}

		public IProcessArea getProcessArea() {
			return area;
		}

		public IOperationReport adviseAndExecute(AdvisableOperation operation) throws TeamRepositoryException {
			return ProcessAdvice.adviseAndExecute(operation, null);
		}

		/**
		 * The stand-in's areas define no roles: their members (and the members of the project area
		 * of a team area) may do every action; server-internal work (no calling user) too.
		 */
		public boolean[] getPermittedActions(IProcessArea processArea, String operationId, String[] actions) throws TeamRepositoryException {
			// Every entry gets the same value, taken from membership alone; the team platform
			// decides each action separately from the roles and permissions in the area's process
			// configuration.
			boolean[] permitted = new boolean[actions.length];
			java.util.Arrays.fill(permitted, isMember(processArea, com.ibm.team.repository.service.internal.Server.getCaller()));
			return permitted;
		}

		private static boolean isMember(IProcessArea processArea, com.ibm.team.repository.common.IContributorHandle caller) throws TeamRepositoryException {
			if (caller == null) {
				return true;
			}
			for (com.ibm.team.repository.common.IContributorHandle member : processArea.getMembers()) {
				if (member.sameItemId(caller)) {
					return true;
				}
			}
			if (processArea.getProjectArea() == null || processArea.getProjectArea().sameItemId(processArea)) {
				return false;
			}
			IProcessArea projectArea = (IProcessArea) com.ibm.team.repository.service.internal.Server.getService(IRepositoryItemService.class)
					.fetchItem(processArea.getProjectArea(), IRepositoryItemService.COMPLETE);
			return isMember(projectArea, caller);
		}
	}
}
