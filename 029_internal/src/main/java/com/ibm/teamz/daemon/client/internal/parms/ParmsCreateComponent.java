/*
 * Asks for a component with the given name in the workspace identified by workspaceUUID; validate
 * does nothing.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsCreateComponent extends BaseParms {
	
	public String workspaceUUID;
	public String name;
	
	public ParmsCreateComponent() {
		super();
	}

	public ParmsCreateComponent(String clientKey, String workspaceUUID, String name) {
		super(clientKey);
		this.workspaceUUID = workspaceUUID;
		this.name = name;
	}

	public void validate(String message, Object... context) {
		
	}
}
