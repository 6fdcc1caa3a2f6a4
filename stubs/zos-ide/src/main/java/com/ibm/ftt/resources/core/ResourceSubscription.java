// Stand-in for the z/OS IDE platform: a subscription to a resource's events, forwarded to its subscriber.
package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;

public abstract class ResourceSubscription {

	private final Object subscriber;

	public ResourceSubscription(Object subscriber) {
		this.subscriber = subscriber;
	}

	public Object getSubscriber() {
		return subscriber;
	}

	public abstract void notifySubscriber(IResourceSubscriptionEvent event);
}
