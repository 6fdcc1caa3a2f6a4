// Stand-in for the remote-system framework: a resource-change event.
package org.eclipse.rse.core.events;

/**
 * Holds an event's source, type and parent.
 */
public class SystemResourceChangeEvent implements ISystemResourceChangeEvent {

	private final Object source;
	private final int type;
	private final Object parent;

	public SystemResourceChangeEvent(Object source, int type, Object parent) {
		this.source = source;
		this.type = type;
		this.parent = parent;
	}

	public Object getSource() {
		return source;
	}

	public int getType() {
		return type;
	}

	public Object getParent() {
		return parent;
	}
}
