// Stand-in for the z/OS IDE platform: an operation on a remote resource failed.
package com.ibm.ftt.resources.core.physical.util;

public class OperationFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String pluginId;
	private final int code;

	public OperationFailedException(String message, String pluginId, int code) {
		super(message);
		this.pluginId = pluginId;
		this.code = code;
	}

	public OperationFailedException(String message, String pluginId, int code, Throwable cause) {
		super(message, cause);
		this.pluginId = pluginId;
		this.code = code;
	}

	public String getPluginId() {
		return pluginId;
	}

	public int getCode() {
		return code;
	}
}
