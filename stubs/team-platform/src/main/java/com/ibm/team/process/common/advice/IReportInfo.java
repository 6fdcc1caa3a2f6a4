// Stand-in for the team platform: one message of a process report.
package com.ibm.team.process.common.advice;

/** A message in a report; severities are those of org.eclipse.core.runtime.IStatus. */
public interface IReportInfo {

	String getSummary();

	String getDescription();

	void setDescription(String description);

	int getSeverity();

	void setSeverity(int severity);

	Throwable getException();
}
