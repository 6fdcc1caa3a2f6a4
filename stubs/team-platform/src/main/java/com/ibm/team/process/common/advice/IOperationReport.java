// Stand-in for the team platform: the advice and participant reports of one operation.
package com.ibm.team.process.common.advice;

public interface IOperationReport extends IProcessReport {

	String getOperationId();

	AdvisableOperation getOperation();

	boolean isOverrulable();

	IParticipantReport[] getParticipantReports();

	IOperationReport[] getOperationReports();
}
