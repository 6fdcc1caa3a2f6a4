// Stand-in for the team platform: a problem reported by an operation advisor or participant.
package com.ibm.team.process.common.advice;

public interface IAdvisorInfo extends IReportInfo {

	/** The problem type, as given when the problem was created. */
	String getIdentifier();

	/** Extra data (for example XML) describing the problem. */
	String getData();

	void setData(String data);

	/** An object the reporter attached to the problem. */
	Object getProblemObject();

	void setProblemObject(Object problemObject);
}
