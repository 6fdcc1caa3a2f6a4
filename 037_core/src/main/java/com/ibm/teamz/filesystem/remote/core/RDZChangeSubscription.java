/*
 * Turns resource events from a z/OS publisher into refresh requests on one change listener taken
 * from RDZStorageManager. Event type 1 builds a member location from the system name and the
 * event's old value. Type 60 builds the location from the publisher itself. Type 2 calls the
 * listener's rename refresh. All other event types are ignored.
 */
package com.ibm.teamz.filesystem.remote.core;

import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubMonitor;

public class RDZChangeSubscription extends ResourceSubscription {

	public static final String COPY_RIGHT =   "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2013, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final boolean DEBUG = false;

    /**
     * Fetched once per instance when it is created, and every handled event goes to it.
     */
    protected final RDZChangeListener listener = RDZStorageManager.getChangeListener();
    /**
     * Holds the last location built; each type 1 or type 60 event overwrites it.
     */
    RDZRemoteDataSetLocation location = null;

	public RDZChangeSubscription(Object subscriber) {
		super(subscriber);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.ResourceSubscription#notifySubscriber(com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent)
	 */
	@Override
	public void notifySubscriber(IResourceSubscriptionEvent event) {
		if (getSubscriber() == null)
			return;   // this shouldn't happen

		IZOSResource publisher = (IZOSResource) event.getPublisher();
		    
		switch (event.getEventType()) {
		
		case 1: {
			// a member changed; the old value holds its data set / member path
            String sysName = publisher.getSystem().getName();
            IPath memberPath = new Path(event.getOldValue().toString());
            // An old value of "A.B.C/MEM" gives the data set "A.B.C" from segment 0 and the member
            // "MEM" from the last segment.
            String dsName = memberPath.segment(0);
            String memberName = memberPath.lastSegment();
			location = new RDZRemoteDataSetLocation(sysName, dsName, memberName);
			listener.refreshRemote(location);
			break;
		}
		case 60:
            location = new RDZRemoteDataSetLocation(publisher);
			listener.refreshRemote(location);
			break;
		case 2:
			// Case is ignored and extensions are stripped first, so renaming "X.cbl" to "x.CBL"
			// compares "X" with "x" and triggers no refresh.
			String oldName = new Path((String) event.getOldValue()).removeFileExtension().toString();
			String newName = new Path((String) event.getNewValue()).removeFileExtension().toString();
			// Skipped if the only difference is the file extension.
			if (oldName != null && !oldName.equalsIgnoreCase(newName)) {
				try {
					// The rename runs with an empty progress monitor, so no progress is reported.
					listener.refreshRename(event, SubMonitor.convert(new NullProgressMonitor()));
				} catch (TeamRepositoryException e) {
					// TODO something should happen here.
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
}
