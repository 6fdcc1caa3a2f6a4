package com.ibm.teamz.zide.core.events;

import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;

/**
 *    Subscription that forwards change events to an <code>ITeamzChangeListener</code> subscriber
 *
 */
public class TeamzChangeSubscription extends ResourceSubscription {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2015, 2016 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final boolean DEBUG = false;
	
	public TeamzChangeSubscription(Object subscriber) {
		super(subscriber);
	}

	/**
	 * Notification of the specified event.  It calls the subscriber.
	 * 
	 * @param event
	 */
	public void notifySubscriber(IResourceSubscriptionEvent event) {
		// A subscription with no subscriber drops every event before any cast or call is made.
		if (getSubscriber() == null) {
			return;
		}
		Object publisher  = event.getPublisher();
		// Only the single event type below is forwarded; all others are ignored. The subscriber
		// must implement ITeamzChangeListener or the cast throws ClassCastException.
		switch (event.getEventType()) {
			// MVS resource staled
			case 50:
				((ITeamzChangeListener)getSubscriber()).mvsResourceStaled(publisher);
				break;
		}
	}
}
