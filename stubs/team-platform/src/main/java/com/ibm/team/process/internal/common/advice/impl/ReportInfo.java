// Stand-in for the team platform: a message or problem in a process report.
package com.ibm.team.process.internal.common.advice.impl;

import com.ibm.team.process.common.advice.IAdvisorInfo;

import org.eclipse.core.runtime.IStatus;

public class ReportInfo implements IAdvisorInfo {

	private final String summary;

	private String description;

	private final String identifier;

	private final Throwable exception;

	private int severity = IStatus.ERROR;

	private String data;

	private Object problemObject;

	public ReportInfo(String summary, String description, String identifier, Throwable exception) {
		this.summary = summary;
		this.description = description;
		this.identifier = identifier;
		this.exception = exception;
	}

	public String getSummary() {
		return summary;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public Throwable getException() {
		return exception;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public Object getProblemObject() {
		return problemObject;
	}

	public void setProblemObject(Object problemObject) {
		this.problemObject = problemObject;
	}

	@Override
	public String toString() {
		return summary + (description == null ? "" : ": " + description); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
