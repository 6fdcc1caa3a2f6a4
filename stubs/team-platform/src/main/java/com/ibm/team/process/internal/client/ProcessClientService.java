// Stand-in for the team platform: the client's process services (process control and process areas).
package com.ibm.team.process.internal.client;

import com.ibm.team.process.client.IClientProcess;
import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.process.common.advice.TeamOperationCanceledException;
import com.ibm.team.process.internal.common.advice.impl.OperationReport;
import com.ibm.team.process.internal.service.IProcessAreaService;
import com.ibm.team.process.internal.service.ProcessAdvice;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;

/** Serves both IProcessClientService and IProcessItemService (registered for both). */
public class ProcessClientService implements IProcessClientService, IProcessItemService {

	private final IClientLibraryContext context;

	public ProcessClientService(IClientLibraryContext context) {
		this.context = context;
	}

	private IProcessAreaService service() {
		return (IProcessAreaService) context.getServiceInterface(IProcessAreaService.class);
	}

	public ITeamRepository teamRepository() {
		return context.teamRepository();
	}

	public IOperationReport execute(ProcessRunnable runnable, String operationName, IProgressMonitor monitor) throws TeamRepositoryException {
		if (monitor != null && monitor.isCanceled()) {
			throw new OperationCanceledException();
		}
		IOperationReport inner = runnable.run(monitor);
		OperationReport report = new OperationReport(null);
		report.addOperationReport(inner);
		if (report.getSeverity() >= IStatus.ERROR) {
			throw new TeamOperationCanceledException(report);
		}
		return report;
	}

	public IClientProcess getClientProcess(final IProcessArea processArea, IProgressMonitor monitor) {
		return new IClientProcess() {
			public IProcessArea getProcessArea() {
				return processArea;
			}

			// Every requested action is reported as permitted, whatever the area, operation id,
			// actions or user, and the monitor is ignored; the platform's client process decides
			// these from the process configuration and the user's roles.
			public boolean[] getPermittedActions(IProcessArea area, String operationId, String[] actions, IProgressMonitor progress) {
				boolean[] permitted = new boolean[actions.length];
				Arrays.fill(permitted, true);
				return permitted;
			}

			public IOperationReport reAdviseAndExecute(AdvisableOperation operation, IOperationReport previousReport, IProgressMonitor progress)
					throws TeamRepositoryException {
				return ProcessAdvice.adviseAndExecute(operation, progress);
			}
		};
	}

	public List findAllProjectAreas(Collection properties, IProgressMonitor monitor) throws TeamRepositoryException {
		return Arrays.asList(service().findAllProjectAreas(names(properties)));
	}

	public IProcessArea findProcessArea(String name, Collection properties, IProgressMonitor monitor) throws TeamRepositoryException {
		return service().findProcessArea(name, names(properties));
	}

	public IProjectArea createProjectArea() {
		return (IProjectArea) IProjectArea.ITEM_TYPE.createItem();
	}

	public ITeamArea createTeamArea() {
		return (ITeamArea) ITeamArea.ITEM_TYPE.createItem();
	}

	public IProcessArea save(IProcessArea processArea, IProgressMonitor monitor) throws TeamRepositoryException {
		IProcessArea saved = service().saveProcessArea(processArea);
		return (IProcessArea) context.teamRepository().itemManager().applyItemUpdates(java.util.Collections.singletonList(saved)).get(0);
	}

	public IOperationReport initialize(IProjectAreaHandle projectArea, IProgressMonitor monitor) throws TeamRepositoryException {
		return service().initializeProjectArea(projectArea);
	}

	/**
	 * True if the logged-in user belongs to the named group. The stand-in repository defines no
	 * groups, so nobody does.
	 */
	public boolean assertPermission(String group, IProgressMonitor monitor) {
		return false;
	}

	private static String[] names(Collection properties) {
		return properties == null ? null : (String[]) properties.toArray(new String[properties.size()]);
	}
}
