/*
 * Keeps a process-wide, size-limited map from work item UUID to component names and saves it
 * across sessions in the plugin's dialog settings. start builds the map, reloads it, then starts
 * the shared RepositoryConnectionsManager and registers the static SupaClientServiceManager for
 * repository state changes. stop saves the map, clears the shared instance, unregisters the
 * service manager and stops the connections manager. Static helpers give access to the map, the
 * search service manager, bundle images and error logging.
 */
package com.ibm.teamz.supa.advisor.ide.ui;

import com.ibm.teamz.supa.client.contextualsearch.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.internal.advisor.ide.ui.results.Msg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

	/**
	 * Dialog settings section that holds the saved work item map.
	 */
	private static final String						WORK_ITEM_INFO			= "WorkItemInfo"; //$NON-NLS-1$							
	/**
	 * Key of the UUID array inside that section; each UUID's component list is stored under Item0,
	 * Item1 and so on, in the same order.
	 */
	private static final String						STORE_WORK_ITEMS		= "WORK_ITEMS"; //$NON-NLS-1$						

	public static final String						PLUGIN_ID					= "com.ibm.teamz.supa.advisor.ide.ui"; //$NON-NLS-1$

	private static Activator 						plugin;
	public static Msg						searchPageInitialMessage;
	/**
	 * Created when the class loads and shared by every caller of getSearchServiceManager; start
	 * registers it with the connections manager and stop removes it.
	 */
	private static SupaClientServiceManager	searchServiceManager	= new SupaClientServiceManager();

	private static final int								maxItemsInMemory		= 100;
	/**
	 * Null until start runs, so putWorkItem and getComponents need the plugin started; it holds at
	 * most maxItemsInMemory entries.
	 */
	private static Map<String, List<String>> workItemToComponents 			= null;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);

		// The map must exist before loadWorkItemToComponents fills it, and loaded entries go
		// through the same 100-entry limit.
		workItemToComponents = new LimitedLinkedHashMap(maxItemsInMemory);
		loadWorkItemToComponents();
		RepositoryConnectionsManager.getManager().start();
		RepositoryConnectionsManager.getManager().addRepositoryStateChangeNotifier(searchServiceManager);
		RepositoryConnectionsManager.getManager().initKnownRepositoriesOnActivation();
		// getDefault returns null until this line runs, so log and createStatusError can only be
		// used once start has finished.
		plugin = this;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext
	 * )
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Saved first because AbstractUIPlugin.stop, called last, is what writes the dialog
		// settings out.
		saveWorkItemToComponents();
		plugin = null;
		RepositoryConnectionsManager.getManager().removeRepositoryStateChangeNotifier(searchServiceManager);
		RepositoryConnectionsManager.getManager().stop();
		super.stop(context);
	}

	/**
	 * Synchronized on the class because the map itself is not thread-safe; putting a UUID again
	 * replaces its list without changing its eviction order.
	 */
	public synchronized static void putWorkItem(String itemUUID, List<String> components){
		workItemToComponents.put(itemUUID, components);
	}
	
	public synchronized static List<String> getComponents(String itemUUID){
		return workItemToComponents.get(itemUUID);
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
	 * Returns the named section, creating it when absent, so callers never get null.
	 */
	private IDialogSettings getDialogSettingsSection(String name) {
		IDialogSettings dialogSettings= getDialogSettings();
		IDialogSettings section= dialogSettings.getSection(name);
		if (section == null) {
			section= dialogSettings.addNewSection(name);
		}
		return section;
	}
	
	/**
	 * Writes the UUID array, then one array per UUID under Item plus its position, with a null or
	 * empty list stored as an empty array; for keys A and B, A's list goes to Item0 and B's to
	 * Item1.
	 */
	private void saveWorkItemToComponents() {
		IDialogSettings ds =  getDialogSettingsSection(WORK_ITEM_INFO);
		((LimitedLinkedHashMap)workItemToComponents).removeEldestEntry(null);
		
		Set<String> workItemsUUID = workItemToComponents.keySet();
		if (workItemsUUID != null) {
			String[] workItemsUUIDArr = workItemsUUID.toArray(new String[workItemsUUID.size()]);
			ds.put(STORE_WORK_ITEMS, workItemsUUIDArr);

			int curIndex = 0;
			for (String curItem: workItemsUUID) {
				String itemId = "Item" + new Integer(curIndex).toString(); //$NON-NLS-1$
				List<String> components = workItemToComponents.get(curItem);
				if (components != null && components.size() != 0) {
					String[] componentArr = components.toArray(new String[components.size()]);
					ds.put(itemId, componentArr);
				}
				else {
					ds.put(itemId, new String[0]);
				}
				curIndex++;
			}
		}
	}

	/**
	 * Reverses the save: the i-th saved UUID gets the array stored under Item i, and a missing or
	 * empty array becomes an empty, modifiable ArrayList. Nothing is loaded when no UUID array has
	 * been saved yet.
	 */
	private void loadWorkItemToComponents() {
		IDialogSettings ds =  getDialogSettingsSection(WORK_ITEM_INFO);
		String[] workItemsUUIDArr = ds.getArray(STORE_WORK_ITEMS);
		if (workItemsUUIDArr != null && workItemsUUIDArr.length > 0) {
			int curIndex = 0;
			for (String curItem: workItemsUUIDArr) {
				String itemId = "Item" + new Integer(curIndex).toString(); //$NON-NLS-1$
				String[] componentArr = ds.getArray(itemId);
				if (componentArr != null && componentArr.length != 0) {
					workItemToComponents.put(curItem,new ArrayList<String>(Arrays.asList(componentArr)));
				}
				else {
					workItemToComponents.put(curItem, new ArrayList<String>());
				}
				curIndex++;
			}
		}
		
	}
	
	
	
	/**
	 * Creates an image descriptor from a file located in the bundle, for
	 * example an icon located in the {plugin root}/icons directory.
	 * 
	 * @param path
	 *            the plugin relative path
	 * @return a ImageDescriptor or <code>null</code> if an image descriptor
	 *         could not be found
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	public static SupaClientServiceManager getSearchServiceManager() {
		return searchServiceManager;
	}

	/**
	 * Helper method, log an error in the log file
	 * 
	 * @param aMessage
	 * @param aException
	 */
	public static void log(String aMessage, Throwable aException) {
		getDefault().getLog().log(createStatusError(aMessage, aException));
	}

	/**
	 * Utility function to create an error status object
	 * 
	 * @param aMessage
	 * @param aException
	 * @return
	 */
	public static IStatus createStatusError(String aMessage, Throwable aException) {
		// The message falls back to the exception's localized message and then to an empty string,
		// so a null aMessage needs a non-null aException.
		String msg = aMessage;
		if (msg == null) {
			msg = aException.getLocalizedMessage();
			if (msg == null) {
				msg = ""; //$NON-NLS-1$
			}
		}
		return new Status(IStatus.ERROR, getDefault().getBundle().getSymbolicName(), IStatus.ERROR, msg, aException);
	}
}
