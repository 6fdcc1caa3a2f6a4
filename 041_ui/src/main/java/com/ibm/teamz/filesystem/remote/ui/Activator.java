package com.ibm.teamz.filesystem.remote.ui;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator implements BundleActivator {

	static public final String COPY_RIGHT = "" //$NON-NLS-1$
			+ "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// The plug-in ID
	public static final String ID = "com.ibm.teamz.filesystem.remote.ui"; //$NON-NLS-1$
	
	public static final int maxContentThreads = 0;

	// The bundle context
	private static BundleContext context;

	/**
	 * Returns null before start has run and after stop; callers must check for null before using
	 * the context.
	 */
	static BundleContext getContext() {
		return context;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext bundleContext) throws Exception {
		// Static field, so it holds the context from the most recent start.
		context = bundleContext;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext bundleContext) throws Exception {
		// Cleared so getContext returns null once the bundle has stopped.
		context = null;
	}
}
