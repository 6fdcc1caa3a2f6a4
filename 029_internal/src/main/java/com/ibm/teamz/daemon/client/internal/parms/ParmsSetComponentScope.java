package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Sets which components flow between the workspace wsUUID and its flow target flowTargetUUID:
 * components holds the UUIDs of the components in scope.
 */
public class ParmsSetComponentScope extends BaseParms {

	public String wsUUID;
	public String flowTargetUUID;
	public String[] components;

	public ParmsSetComponentScope() {
	}

	/**
	 * @return the component UUIDs, the stored array itself
	 */
	public String[] getComponents() {
		return components;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
