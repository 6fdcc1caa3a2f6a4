/*
 * Identifies a file by component ID and file item ID; it implements the validating wrapper
 * directly instead of extending BaseParms and declares no client key.
 */
package com.ibm.teamz.daemon.client.internal.parms;

import com.ibm.team.filesystem.client.internal.rest.IValidatingParameterWrapper;

public class ParmsFileDesc implements IValidatingParameterWrapper {
	public String componentId;
	public String fileItemId;

	@Override
	public String toString() {
		// Lists both fields for logging; a null field prints as "null".
		return "ParmsFileDesc [componentId=" + componentId + ", fileItemId=" + fileItemId + "]";
	}

	public ParmsFileDesc(String componentId, String fileItemId) {
		super();
		this.componentId = componentId;
		this.fileItemId = fileItemId;
	}

	public ParmsFileDesc() {
		super();
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
