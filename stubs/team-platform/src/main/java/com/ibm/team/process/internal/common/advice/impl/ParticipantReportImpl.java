// Stand-in for the team platform: the report of one advisor or participant.
package com.ibm.team.process.internal.common.advice.impl;

import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.IParticipantReport;
import com.ibm.team.process.common.advice.IReportInfo;

import org.eclipse.core.runtime.IStatus;

public class ParticipantReportImpl implements IParticipantReport {

	private final String participantId;

	private final IReportInfo[] infos;

	private boolean requestOverrule;

	public ParticipantReportImpl(String participantId, IReportInfo[] infos) {
		this.participantId = participantId;
		this.infos = infos;
	}

	public String getParticipantId() {
		return participantId;
	}

	public int getSeverity() {
		int severity = IStatus.OK;
		for (IReportInfo info : infos) {
			severity = Math.max(severity, info.getSeverity());
		}
		return severity;
	}

	public IReportInfo[] getInfos() {
		return infos;
	}

	public String getSummary() {
		return infos.length == 0 ? null : infos[0].getSummary();
	}

	/** The stand-in's process areas define no overrule rules, so no report may be overruled. */
	public boolean isOverrulable() {
		return false;
	}

	public void setRequestOverrule(boolean requestOverrule) {
		this.requestOverrule = requestOverrule;
	}

	public boolean isRequestOverrule() {
		return requestOverrule;
	}

	public IParticipantReport[] getParticipantReports() {
		return new IParticipantReport[0];
	}

	public IOperationReport[] getOperationReports() {
		return new IOperationReport[0];
	}
}
