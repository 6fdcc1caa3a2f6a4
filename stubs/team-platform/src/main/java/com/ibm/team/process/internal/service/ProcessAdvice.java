// Stand-in for the team platform: runs the registered advisors and participants of an operation.
package com.ibm.team.process.internal.service;

import com.ibm.team.process.common.IBehaviorConfiguration;
import com.ibm.team.process.common.IProcessConfigurationElement;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.TeamOperationCanceledException;
import com.ibm.team.process.common.advice.runtime.IOperationAdvisor;
import com.ibm.team.process.common.advice.runtime.IOperationParticipant;
import com.ibm.team.process.internal.common.advice.impl.InfoCollector;
import com.ibm.team.process.internal.common.advice.impl.OperationReport;
import com.ibm.team.process.internal.common.advice.impl.ParticipantReportImpl;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.internal.registry.Registrations;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;

public final class ProcessAdvice {

	private ProcessAdvice() {
	}

	/** Advisors, then the operation, then participants; errors cancel the operation. */
	public static IOperationReport adviseAndExecute(AdvisableOperation operation, IProgressMonitor monitor) throws TeamRepositoryException {
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		OperationReport report = new OperationReport(operation);
		// Advisors and participants are picked only by their registration's operation id, so every
		// registered one runs for any area; the team platform instead runs just those that the
		// area's process configuration enables for the operation, and hands them that
		// configuration where this stub hands over the bare registration element.
		for (IConfigurationElement element : Registrations.find(Registrations.OPERATION_ADVISORS, "operationId", operation.getOperationId())) { //$NON-NLS-1$
			IOperationAdvisor advisor = (IOperationAdvisor) Registrations.create(element, "class"); //$NON-NLS-1$
			InfoCollector collector = new InfoCollector();
			advisor.run(operation, new ConfigurationElement(element), collector, monitor);
			report.addParticipantReport(new ParticipantReportImpl(advisor.getClass().getName(), collector.getInfos()));
		}
		if (report.getSeverity() >= IStatus.ERROR) {
			throw new TeamOperationCanceledException(report);
		}
		report.addOperationReport(operation.run(new Behavior(operation.getOperationId()), monitor));
		for (IConfigurationElement element : Registrations.find(Registrations.OPERATION_PARTICIPANTS, "operationId", operation.getOperationId())) { //$NON-NLS-1$
			IOperationParticipant participant = (IOperationParticipant) Registrations.create(element, "class"); //$NON-NLS-1$
			InfoCollector collector = new InfoCollector();
			participant.run(operation, new ConfigurationElement(element), collector, monitor);
			report.addParticipantReport(new ParticipantReportImpl(participant.getClass().getName(), collector.getInfos()));
			if (report.getSeverity() >= IStatus.ERROR) {
				throw new TeamOperationCanceledException(report);
			}
		}
		return report;
	}

	/** The registration element of an advisor or participant, as its process configuration. */
	static final class ConfigurationElement implements IProcessConfigurationElement {
		private final IConfigurationElement element;

		ConfigurationElement(IConfigurationElement element) {
			this.element = element;
		}

		public String getName() {
			return element.getName();
		}

		public String getAttribute(String name) {
			return element.getAttribute(name);
		}

		public IProcessConfigurationElement[] getChildren() {
			List<IProcessConfigurationElement> children = new ArrayList<IProcessConfigurationElement>();
			for (IConfigurationElement child : element.getChildren()) {
				children.add(new ConfigurationElement(child));
			}
			return children.toArray(new IProcessConfigurationElement[children.size()]);
		}
	}

	/** The behavior an operation runs under: no configured process elements. */
	static final class Behavior implements IBehaviorConfiguration {
		private final String operationId;

		Behavior(String operationId) {
			this.operationId = operationId;
		}

		public String getOperationId() {
			return operationId;
		}

		public IProcessConfigurationElement[] getChildren() {
			return new IProcessConfigurationElement[0];
		}
	}
}
