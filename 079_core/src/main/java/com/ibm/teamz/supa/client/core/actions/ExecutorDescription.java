package com.ibm.teamz.supa.client.core.actions;

/**
 * The display name and description of one search executor, as shown to the user next to its id.
 */
public class ExecutorDescription {

	private final String executorName;
	private final String executorDescription;

	public ExecutorDescription(String executorName, String executorDescription) {
		this.executorName = executorName;
		this.executorDescription = executorDescription;
	}

	public String getExecutorName() {
		return executorName;
	}

	public String getExecutorDescription() {
		return executorDescription;
	}
}
