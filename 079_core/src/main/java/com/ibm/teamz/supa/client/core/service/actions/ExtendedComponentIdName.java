/*
 * Immutable holder for a component id and the display names built for it: the bare component name,
 * the stream label and the combined full name.
 */
package com.ibm.teamz.supa.client.core.service.actions;

public class ExtendedComponentIdName {
	
	private final String componentId;
	private final String componentFullName;
	private final String componentName;
	/**
	 * As built by ExtendedComponentIdNameConstructor, holds the workspace name with " (owner)"
	 * appended when an owner name was found.
	 */
	private final String streamName;

	public ExtendedComponentIdName(String componentId, String componentFullName, String componentName, String streamName) {
		this.componentId = componentId;
		this.componentFullName = componentFullName;
		this.componentName = componentName;
		this.streamName = streamName;
	}

	public String getComponentId() {
		return componentId;
	}

	public String getComponentFullName() {
		return componentFullName;
	}

	public String getComponentName() {
		return componentName;
	}

	public String getStreamName() {
		return streamName;
	}

}
