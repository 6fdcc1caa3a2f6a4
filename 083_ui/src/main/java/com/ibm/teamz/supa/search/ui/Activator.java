package com.ibm.teamz.supa.search.ui;

import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.search.common.ui.common.Msg;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.teamz.supa.search.ui"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	/* indicates weather informatin was updated from server, i.e has additinoal info from server */
	public static boolean informationWasUpdatedFromServer;

	/* this is the latest message send from server */
	public static Msg searchPageLatestMessage;

	/* this is used to indicate on when (timestamp) the server info was latest updated from server */
	private long lastSearchPageSyncTime;

	/**
	 * client search service manager
	 */
	private static SupaClientServiceManager searchServiceManager = new SupaClientServiceManager();
	
	/**
	 * project area connection  manger
	 */
	private static ProjectAreaConnectionManager projectAreaConnectionManager = new ProjectAreaConnectionManager();

	/**
	 * The constructor
	 */
	public Activator() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		// super.start runs before the instance is published, so getDefault() stays null until the
		// plug-in base is initialized.
		super.start(context);
		plugin = this;
		// Static fields are not cleared by creating a new plug-in object, so they are reset here
		// to drop any server message from an earlier start.
		informationWasUpdatedFromServer = false;
		searchPageLatestMessage = null;
		
		//register repository change notifier
		RepositoryConnectionsManager.getManager().start();
		// Registered after the manager starts and before known repositories load, so the search
		// service manager hears of any state change that loading raises.
		RepositoryConnectionsManager.getManager().addRepositoryStateChangeNotifier(searchServiceManager);
		
		// load all known repositories on activation
		RepositoryConnectionsManager.getManager().initKnownRepositoriesOnActivation();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		PluginImages.disposeImages();
		// From here on getDefault() returns null, so log() and createStatusError() would throw a
		// NullPointerException.
		plugin = null;
		RepositoryConnectionsManager.getManager().removeRepositoryStateChangeNotifier(searchServiceManager);
		RepositoryConnectionsManager.getManager().stop();
		// The static manager added its registry listener when this class was initialized; this is
		// the only place it is removed.
		projectAreaConnectionManager.removeListener();
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}
	
	/**
	 * Get dialog settings of a section in the plug-in. If such section is
	 * not already present in dialog settings, it is created.
	 * @param sectionName Name of section, cannot be null.
	 * @return dialog settings of the section. Never null.
	 */
	public IDialogSettings getDialogSettingsSection(String sectionName) {
		IDialogSettings dialogSettings = getDialogSettings();
		IDialogSettings section = dialogSettings.getSection(sectionName);
		if (section == null) {
			section = dialogSettings.addNewSection(sectionName);
		}
		return section;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
	
	/**
	 * @return the search service manager
	 */
	public static SupaClientServiceManager getSearchServiceManager() {
		return searchServiceManager;
	}
	/**
	 * @return the project area connection manager
	 */
	public static ProjectAreaConnectionManager getProjectAreaConnectionManager() {
		return projectAreaConnectionManager;
	}

	/**
	 * log an error
	 * @param message the message
	 * @param e the throwable
	 */
	public static void log(String message, Throwable e) {
		// Requires a started plug-in; getDefault() is null before start and after stop.
		Activator.getDefault().getLog().log(
				createStatusError(message, e));
	}
	
	/**
	 * create an error status from a given message and a given a throwable
	 * @param message the message
	 * @param e the throwable
	 * @return the status
	 */
	public static IStatus createStatusError(String message, Throwable e) {
		// The message falls back to the throwable's localized message, then to an empty string; e
		// must not be null when message is null.
		if (message == null) {
			message = e.getLocalizedMessage();
			if (message == null)
				message = ""; //$NON-NLS-1$
		}
		return new Status(IStatus.ERROR, Activator.getDefault().getBundle().getSymbolicName(),
				IStatus.ERROR, message, e);
	}

	public long getLastSearchPageSyncTime() {
		return lastSearchPageSyncTime;
	}

	public void setLastSearchPageSyncTime(long lastSearchPageSyncTime) {
		this.lastSearchPageSyncTime = lastSearchPageSyncTime;
	}

}
