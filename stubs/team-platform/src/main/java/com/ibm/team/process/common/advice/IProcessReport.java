// Stand-in for the team platform: the outcome of advice on an operation.
package com.ibm.team.process.common.advice;

public interface IProcessReport {

	/** The highest severity among the infos and nested reports (IStatus constants). */
	int getSeverity();

	IReportInfo[] getInfos();

	String getSummary();
}
