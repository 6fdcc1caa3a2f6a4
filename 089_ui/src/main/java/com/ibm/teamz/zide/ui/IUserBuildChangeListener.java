package com.ibm.teamz.zide.ui;

/**
 * Implemented by subscribers of UserBuildChangeSubscription, which casts its subscriber to this
 * type when a stale event arrives.
 */
public interface IUserBuildChangeListener {
	
	public static final String COPY_RIGHT = " "+ //$NON-NLS-1$
	" Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2015 All rights reserved."+ //$NON-NLS-1$
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"+ //$NON-NLS-1$
	" Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Called when the given MVS resource has become stale.
	 * @param object the stale resource
	 */
	public void mvsResourceStaled(Object object);
}
