// Stand-in for the team platform: an operation was stopped because advice reported errors.
package com.ibm.team.process.common.advice;

import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class TeamOperationCanceledException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	private final transient IOperationReport report;

	public TeamOperationCanceledException(String message, IOperationReport report) {
		super(message);
		this.report = report;
	}

	public TeamOperationCanceledException(IOperationReport report) {
		this(report == null ? null : report.getSummary(), report);
	}

	public IOperationReport getReport() {
		return report;
	}

	public IStatus getStatus() {
		int severity = report == null ? IStatus.CANCEL : report.getSeverity();
		return new Status(severity, "com.ibm.team.process", getMessage(), this); //$NON-NLS-1$
	}
}
