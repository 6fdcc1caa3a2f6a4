// Stand-in for the team platform: collects the problems an advisor finds.
package com.ibm.team.process.common.advice;

public interface IAdvisorInfoCollector {

	/** A problem of severity ERROR with the given summary, description and problem type. */
	IAdvisorInfo createProblemInfo(String summary, String description, String type);

	/** A problem of severity ERROR describing an exception. */
	IAdvisorInfo createExceptionInfo(String summary, Throwable exception);

	void addInfo(IReportInfo info);

	IReportInfo[] getInfos();
}
