package com.ibm.teamz.supa.conf.ui;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.conf.ui.views.SupaConfigurationView;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.teamz.supa.conf.ui"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;
	
	/** a singleton of Supa Client Service Manager. */
	private static SupaClientServiceManager clientServiceManager = new SupaClientServiceManager();
	
	/** the most recent retrieved conf repository. */
	private static ITeamRepository recentRetrievedConfReopsitory = null;
	
	/** table viewer to the conf view. */
	private static TableViewer activeTableViewer = null;
	
	/** holds the conf view. */
	private static SupaConfigurationView supaConfigurationView = null;
	
	/** conf editors map. */
	private static Map<IConfiguration, IEditorPart> confEditorMap;
	
	/** should we ask to build all of the files in the repository aftre save. */
	private static boolean dontRemindBuilding;

	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		
		// The base start must run first. plugin is set before anything below, so getDefault
		// already returns this instance while repositories are initialized.
		super.start(context);
		plugin = this;
		// A new, empty editor map is made on every start, so entries never survive a stop and
		// restart. All map methods assume start has run.
		confEditorMap = new ConcurrentHashMap<IConfiguration, IEditorPart>();
		dontRemindBuilding = false;
		
		RepositoryConnectionsManager.getManager().start();
		// The notifier is registered after the manager starts and before known repositories are
		// initialized, so the client service manager sees state changes raised during that
		// initialization.
		RepositoryConnectionsManager.getManager().addRepositoryStateChangeNotifier( clientServiceManager);
		RepositoryConnectionsManager.getManager().initKnownRepositoriesOnActivation();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		
		// Teardown runs in the reverse order of start. From here on getDefault returns null, so
		// log, createStatusError and getImageDescriptor must not be called after stop.
		plugin = null;
		RepositoryConnectionsManager.getManager().removeRepositoryStateChangeNotifier(clientServiceManager);
		RepositoryConnectionsManager.getManager().stop();		
		super.stop(context);
	}
	
	/**
	 * assign an editor part to be used for a certain configuration in the map.
	 * 
	 * @param conf
	 * @param part
	 */
	public static void addConfEditorEntry(IConfiguration conf, IEditorPart part) {
		
		// Keys are matched by component UUID and SJX UUID, not by equals, so at most one editor is
		// kept per pair. An older entry for the same pair is dropped before the new one is added.
		// The concurrent map allows removal while iterating, and the loop stops at the first
		// match.
		for (IConfiguration curConf : confEditorMap.keySet()) {
			
			if (curConf.getComponentUUIDValue().equals(conf.getComponentUUIDValue())
					&& curConf.getSJXUUIDAsString().equals(conf.getSJXUUIDAsString())) {
				
				confEditorMap.remove(curConf);			
				break;
			}
		}
		
		confEditorMap.put(conf, part);
	}
	
	/**
	 * remove a certain editor from the conf editor map.
	 * 
	 * @param conf
	 */
	public synchronized static void removeConfEditorEntry(IConfiguration conf) {
		
		// Unlike add and lookup, this removes by the key's own equality, so conf should be the
		// instance, or an equal one, that was registered.
		confEditorMap.remove(conf);
	}
	
	/**
	 * 
	 * @param conf
	 * @return the editor part that is currently open for edition of the conf.
	 */
	public static IEditorPart getEditorPart(IConfiguration conf) {
		
		// This uses the same UUID pair match as addConfEditorEntry. It returns null when no editor
		// is registered for the pair.
		for (IConfiguration curConf : confEditorMap.keySet()) {
			
			if (curConf.getComponentUUIDValue().equals(conf.getComponentUUIDValue())
					&& curConf.getSJXUUIDAsString().equals(conf.getSJXUUIDAsString())) {
				
				return confEditorMap.get(curConf);				
			}
		}
		
		return null;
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
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		
		// Descriptors are cached in the plug-in's image registry by path, so the bundle is read
		// only the first time a path is requested.
		ImageRegistry imageRegistry = getDefault().getImageRegistry();
		ImageDescriptor descriptor = imageRegistry.getDescriptor(path);
		
		if (null == descriptor) {
			
			descriptor = imageDescriptorFromPlugin(PLUGIN_ID, path);
			imageRegistry.put(path, descriptor);
		}
		
		return descriptor;
	}
	
	/**
	 * returns the service client manager.
	 * 
	 * @return clientServiceManager
	 */
	public static SupaClientServiceManager getClientServiceManager() {
		
		return clientServiceManager;
	}
	
	/**
	 * 
	 * @return the most recent retrieved conf repository.
	 */
	public static ITeamRepository getRecentRetrievedConfReopsitory() {

		return recentRetrievedConfReopsitory;
	}

	/**
	 * @param recentRetrievedConfReopsitory the most recent retrieved conf repository to set.
	 */
	public static void setRecentRetrievedConfReopsitory(ITeamRepository recentRetrievedConfReopsitory) {

		Activator.recentRetrievedConfReopsitory = recentRetrievedConfReopsitory;
	}

	/**
	 * @return a table viewer to the conf view.
	 */
	public static TableViewer getActiveTableViewer() {

		return activeTableViewer;
	}

	/**
	 * @param activeTableViewer the table viewer to the conf view to set.
	 */
	public static void setActiveTableViewer(TableViewer activeTableViewer) {

		Activator.activeTableViewer = activeTableViewer;
	}

	/**
	 * @return the Supa Configuration view.
	 */
	public static SupaConfigurationView getSupaConfigurationView() {

		return supaConfigurationView;
	}

	/**
	 * @param supaConfigurationView the Supa Configuration view to set.
	 */
	public static void setSupaConfigurationView(SupaConfigurationView supaConfigurationView) {

		Activator.supaConfigurationView = supaConfigurationView;
	}

	/**
	 * @return should we ask to build all of the files in the repository after save.
	 */
	public static boolean isDontRemindBuilding() {
	
		return dontRemindBuilding;
	}

	/**
	 * @param dontRemindBuilding should we ask to build all of the files in the repository after save to set.
	 */
	public static void setDontRemindBuilding(boolean dontRemindBuilding) {
	
		Activator.dontRemindBuilding = dontRemindBuilding;
	}
	
	/**
	 * log error message.
	 * 
	 * @param message
	 * @param ex
	 */
	public static void log(
			String message, 
			Throwable ex) {
			
			getDefault().getLog().log( createStatusError(message, ex));			
	}
	
	/**
	 * create operational status error status.
	 * 
	 * @param message
	 * @param ex
	 */
	public static IStatus createStatusError(
			String message, 
			Throwable ex) {
			
			// The message falls back from the given message to the exception's localized message,
			// then to an empty string. ex must be non-null whenever message is null.
			if (null == message) {
				
				message = ex.getLocalizedMessage();
				
				if (null == message) {
					
					message = ""; //$NON-NLS-1$
				}
			}
			
			// The error severity is also used as the status code.
			return new Status(				
					IStatus.ERROR, 
					getDefault().getBundle().getSymbolicName(),				
					IStatus.ERROR,
					message,
					ex);
	}

}
