// Stand-in for the z/OS IDE platform: a change in the logical (MVS) projects.
package com.ibm.ftt.projects.core.events;

public class LogicalEvent {

	public static final int ADDED = 1;
	public static final int REMOVED = 2;
	public static final int DECORATION_CHANGED = 5;

	private final int type;
	private final Object source;

	public LogicalEvent(int type, Object source) {
		this.type = type;
		this.source = source;
	}

	public int getType() {
		return type;
	}

	public Object getSource() {
		return source;
	}
}
