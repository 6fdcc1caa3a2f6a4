/*
 * Acts as the plug-in activator: it keeps the running instance in a static field between start and
 * stop, and sends every error report from the migration code to FoundationLog as an error status
 * tagged with the plug-in ID.
 */
package com.ibm.teamz.migration;

import com.ibm.team.foundation.common.util.FoundationLog;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class MigrationUIPlugin extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.teamz.migration.ui"; //$NON-NLS-1$

	// The shared instance
	private static MigrationUIPlugin plugin;

	/**
	 * The constructor
	 */
	public MigrationUIPlugin() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after the superclass start succeeds, so getDefault returns null until the
		// plug-in has started.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass shuts down, so getDefault returns null from here on.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static MigrationUIPlugin getDefault() {
		return plugin;
	}

	public static String getUniqueIdentifier() {
		return PLUGIN_ID;
	}

	public static void log(Throwable t) {
		String message = t.getMessage();
		// A null exception message becomes an empty string so the status still carries text, while
		// the throwable keeps the detail.
		if (message == null)
			message = "";
		log(new Status(IStatus.ERROR, getUniqueIdentifier(),
				IStatus.ERROR, message, t));
	}

	public static void log(String message) {
		if (message == null)
			message = "";
		log(new Status(IStatus.ERROR, getUniqueIdentifier(),
				IStatus.ERROR, message, null));
	}

	public static void log(IStatus status) {
		FoundationLog.log(status);
	}

	/**
	 * Unlike the static variants, this one uses status code 0 and passes the message through
	 * without a null check.
	 */
	public void log(String message, Throwable t) {
		log(new Status(IStatus.ERROR, PLUGIN_ID, 0, message, t));
	}

}
