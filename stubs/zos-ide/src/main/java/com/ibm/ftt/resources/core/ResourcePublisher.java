// Stand-in for the z/OS IDE platform: the subscriptions to the events of one resource.
package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResourcePublisher {

	private final List<ResourceSubscription> subscriptions = new CopyOnWriteArrayList<ResourceSubscription>();

	public void subscribe(ResourceSubscription subscription) {
		subscriptions.add(subscription);
	}

	/** Removes the subscription, or every subscription of this subscriber. */
	public void unsubscribe(Object subscriptionOrSubscriber) {
		for (ResourceSubscription s : subscriptions) {
			if (s == subscriptionOrSubscriber || s.getSubscriber() == subscriptionOrSubscriber) {
				subscriptions.remove(s);
			}
		}
	}

	public void publish(IResourceSubscriptionEvent event) {
		for (ResourceSubscription s : subscriptions) {
			s.notifySubscriber(event);
		}
	}

	public int getSubscriptionCount() {
		return subscriptions.size();
	}
}
