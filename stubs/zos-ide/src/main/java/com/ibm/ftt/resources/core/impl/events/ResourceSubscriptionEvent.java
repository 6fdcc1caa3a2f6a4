// Stand-in for the z/OS IDE platform: an event of a resource.
package com.ibm.ftt.resources.core.impl.events;

import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;

public class ResourceSubscriptionEvent implements IResourceSubscriptionEvent {

	public static final int MEMBER_CHANGED = 1;
	public static final int RENAMED = 2;
	public static final int STALED = 50;
	public static final int TEAM_CHANGED = 51;
	public static final int CHANGED = 60;

	private final int type;
	private final Object publisher;
	private final Object oldValue;
	private final Object newValue;

	public ResourceSubscriptionEvent(int type, Object publisher, Object oldValue, Object newValue) {
		this.type = type;
		this.publisher = publisher;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public int getEventType() {
		return type;
	}

	public Object getPublisher() {
		return publisher;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
