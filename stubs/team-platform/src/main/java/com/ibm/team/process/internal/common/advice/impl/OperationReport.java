// Stand-in for the team platform: the advice and participant reports of one operation.
package com.ibm.team.process.internal.common.advice.impl;

import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.IParticipantReport;
import com.ibm.team.process.common.advice.IReportInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;

public class OperationReport implements IOperationReport {

	private final AdvisableOperation operation;

	private final List<IParticipantReport> participantReports = new ArrayList<IParticipantReport>();

	private final List<IOperationReport> operationReports = new ArrayList<IOperationReport>();

	public OperationReport(AdvisableOperation operation) {
		this.operation = operation;
	}

	public void addParticipantReport(IParticipantReport report) {
		participantReports.add(report);
	}

	public void addOperationReport(IOperationReport report) {
		if (report != null) {
			operationReports.add(report);
		}
	}

	public String getOperationId() {
		return operation == null ? null : operation.getOperationId();
	}

	public AdvisableOperation getOperation() {
		return operation;
	}

	public int getSeverity() {
		int severity = IStatus.OK;
		for (IParticipantReport report : participantReports) {
			severity = Math.max(severity, report.getSeverity());
		}
		for (IOperationReport report : operationReports) {
			severity = Math.max(severity, report.getSeverity());
		}
		return severity;
	}

	public IReportInfo[] getInfos() {
		List<IReportInfo> infos = new ArrayList<IReportInfo>();
		for (IParticipantReport report : participantReports) {
			for (IReportInfo info : report.getInfos()) {
				infos.add(info);
			}
		}
		return infos.toArray(new IReportInfo[infos.size()]);
	}

	public String getSummary() {
		for (IReportInfo info : getInfos()) {
			if (info.getSeverity() == getSeverity()) {
				return info.getSummary();
			}
		}
		return getOperationId();
	}

	public boolean isOverrulable() {
		return false;
	}

	public IParticipantReport[] getParticipantReports() {
		return participantReports.toArray(new IParticipantReport[participantReports.size()]);
	}

	public IOperationReport[] getOperationReports() {
		return operationReports.toArray(new IOperationReport[operationReports.size()]);
	}
}
