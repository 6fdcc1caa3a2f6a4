// Stand-in for the team platform: what one advisor or participant reported.
package com.ibm.team.process.common.advice;

public interface IParticipantReport extends IProcessReport {

	/** The class of the advisor or participant. */
	String getParticipantId();

	boolean isOverrulable();

	IParticipantReport[] getParticipantReports();

	IOperationReport[] getOperationReports();
}
