package com.ibm.teamz.zide.ui;

import com.ibm.team.foundation.common.util.FoundationLog;
import com.ibm.teamz.zide.ui.util.UserBuildPreferenceHelper;
import com.ibm.teamz.zide.ui.util.UserBuildUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class TeamzUIPlugin extends AbstractUIPlugin  {

	/** The plug-in ID */
	public static final String PLUGIN_ID = "com.ibm.teamz.zide.ui"; //$NON-NLS-1$

	// The shared instance
	private static TeamzUIPlugin plugin;
		
	/**
	 * The constructor
	 */
	public TeamzUIPlugin() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		// The superclass must start first, and the shared instance must be set before getDefault()
		// is called below.
		super.start(context);
		plugin = this;

		// This depends on plugin = this above; otherwise getDefault() would return null here.
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		
		// Some defaults are set through the code
		store.setDefault(IUserBuildConstants.JCL_SUBMIT,true);
		// setDefault only supplies a fallback. A value the user has already stored is not
		// overwritten.
		store.setDefault(IUserBuildConstants.EXTENSIONS_TOFILTER_PENDINGCHANGES, UserBuildUtil.getDefaultExtensionsToCheck());
		// Set zOS Tools Job Card preference if it doesn't exist
		UserBuildPreferenceHelper.setDefaultJCLJobCardPreference(UserBuildUtil.getDefaultJobCard());
		// Set zOS Tools Seq Allocation Parameters preference if it doesn't exist
		UserBuildPreferenceHelper.setDefaultSeqAllocationParmsPreference(UserBuildUtil.getDefaultSeqDataSetAllocationParms());
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// The instance is cleared before the superclass stops, so getDefault() returns null from
		// this point on.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static TeamzUIPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the unique identifier of this plug-in.
	 * 
	 * @return the unique identifier of this plug-in.
	 */
	public static String getUniqueIdentifier() {
		return PLUGIN_ID;
	}

	/**
	 * Report the given Throwable to the plugin's log.
	 * 
	 * @param e
	 */
	public static void log(Throwable e) {
		// A Throwable without a message is logged with an empty message. The throwable itself
		// still goes into the status.
		String msg = e.getMessage();
		if (msg == null)
			msg = "";//$NON-NLS-1$
	
		// Both the severity and the status code are IStatus.ERROR.
		log(new Status(IStatus.ERROR, getUniqueIdentifier(), IStatus.ERROR, msg, e));
	}

	/**
	 * Report the given String to the plugin's log.
	 * 
	 * @param msg
	 */
	public static void log(String msg) {
		if (msg == null)
			msg = "";//$NON-NLS-1$
	
		// Every string is logged at ERROR severity, not as info.
		log(new Status(IStatus.ERROR, getUniqueIdentifier(), IStatus.ERROR, msg, null));
	}

	/**
	 * Report the given IStatus to the plugin's log.
	 * 
	 * @param status
	 */
	public static void log(IStatus status) {
		FoundationLog.log(status);
	}

	/**
	 * Instance method, unlike the static overloads. It uses code 0 and does not replace a null
	 * message.
	 */
	public void log(String message, Throwable throwable) {	
		log(new Status(IStatus.ERROR, PLUGIN_ID, 0, message, throwable) );
		
	}

}
