// Stand-in for the z/OS IDE platform: an event of a resource.
package com.ibm.ftt.resources.core.events;

public interface IResourceSubscriptionEvent {

	/** 1 member changed, 2 renamed, 50 mapping changed (staled), 51 team sharing changed, 60 contents changed. */
	int getEventType();

	Object getPublisher();

	Object getOldValue();

	Object getNewValue();
}
