package com.ibm.teamz.zide.core.events;

/**
 *    Listener notified when an MVS resource becomes stale
 *
 */
public interface ITeamzChangeListener {
	
	/**
	 * Interface constants are implicitly static and final, so this string is inherited by every
	 * implementing class.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2015, 2016 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The resource was staled and needs to be resynchronized
	 * @param mvsResource the staled resource
	 */
	void mvsResourceStaled(Object mvsResource);
}
