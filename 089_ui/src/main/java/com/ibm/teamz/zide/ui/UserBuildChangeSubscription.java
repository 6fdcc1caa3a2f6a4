/*
 * Relays resource subscription events to a subscriber that implements IUserBuildChangeListener,
 * passing each type-50 event's publisher to mvsResourceStaled and ignoring all other types.
 */
package com.ibm.teamz.zide.ui;

import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;

public class UserBuildChangeSubscription  extends ResourceSubscription {
	
	public static final String COPY_RIGHT = " "+ //$NON-NLS-1$
	" Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2015 All rights reserved."+ //$NON-NLS-1$
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"+ //$NON-NLS-1$
	" Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private static final boolean DEBUG = false;

	/**
	 * The subscriber must implement IUserBuildChangeListener, because notifySubscriber casts it.
	 */
	public UserBuildChangeSubscription(Object subscriber) {
		super(subscriber);
	}

	public void notifySubscriber(IResourceSubscriptionEvent event) {
		
		// Returning early avoids calling mvsResourceStaled on a null subscriber.
		if ( getSubscriber() == null ) { return; }
		
		Object publisher = event.getPublisher();
		
		switch(event.getEventType()) {
		// event type 50 marks the publisher as stale
		case 50:
			((IUserBuildChangeListener)getSubscriber()).mvsResourceStaled(publisher);
			break;
		}
	}

}
