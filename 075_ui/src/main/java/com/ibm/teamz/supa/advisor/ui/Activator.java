package com.ibm.teamz.supa.advisor.ui;

import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientServiceManager;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Plugin activator. Also keeps the component IDs the Advisor suggested for the latest 100 work
 * items, and carries them across sessions in dialog settings.
 */
public class Activator extends AbstractUIPlugin {
	private static final String WORK_ITEM_INFO = "WorkItemInfo";
	private static final String STORE_WORK_ITEMS = "WORK_ITEMS";

	public static final String PLUGIN_ID = "com.ibm.teamz.supa.advisor.ui";
	private static Activator plugin;

	static private SupaClientServiceManager searchServiceManager = new SupaClientServiceManager();

	private static final int maxItemsInMemory = 100;

	// the component IDs suggested by the Advisor for earlier work items
	// provide memory only for the latest maxItemsInMemory work items
	private static LimitedLinkedHashMap workItemToComponents;

	public void start(BundleContext context) throws Exception {
		super.start(context);

		// Created before loading so the load has a map to fill. Entries beyond 100 are evicted
		// eldest first.
		workItemToComponents = new LimitedLinkedHashMap(maxItemsInMemory);
		loadWorkItemToComponents();
		RepositoryConnectionsManager.getManager().start();
		RepositoryConnectionsManager.getManager()
				.addRepositoryStateChangeNotifier(searchServiceManager);
		RepositoryConnectionsManager.getManager().initKnownRepositoriesOnActivation();
		// Set last, so getDefault(), and with it log(), return null until every step above has
		// run.
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		PluginImages.disposeImages();
		// Must run before super.stop, which writes the dialog settings out. Anything put in them
		// afterwards is not saved.
		saveWorkItemToComponents();
		plugin = null;
		RepositoryConnectionsManager.getManager()
				.removeRepositoryStateChangeNotifier(searchServiceManager);
		RepositoryConnectionsManager.getManager().stop();
		super.stop(context);
	}

	/**
	 * Both static synchronized methods lock the class, so puts and lookups never interleave. A put
	 * can evict the eldest entry.
	 */
	synchronized public static void putWorkItem(String itemUUID, Set<String> componentIds) {
		workItemToComponents.put(itemUUID, componentIds);
	}

	/**
	 * Null for an unknown UUID. Otherwise the stored set itself is returned, not a copy.
	 */
	synchronized public static Set<String> getComponentIds(String itemUUID) {
		if (workItemToComponents.get(itemUUID) == null)
			return null;
		else
			return workItemToComponents.get(itemUUID);
	}

	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Creates the section on first use, so callers never get null.
	 */
	private IDialogSettings getDialogSettingsSection(String name) {
		IDialogSettings dialogSettings = getDialogSettings();
		IDialogSettings section = dialogSettings.getSection(name);
		if (section == null) {
			section = dialogSettings.addNewSection(name);
		}
		return section;
	}

	
	private void saveWorkItemToComponents() {
		IDialogSettings ds = getDialogSettingsSection(WORK_ITEM_INFO);

		workItemToComponents.removeEldestEntry(null);
	
		// store worklist elements in dialog settings
		// Basically we are storing: work item UUIDs - componentIds which were recommended for this work item
		Set<String> workItemsUUID = workItemToComponents.keySet();
		if (workItemsUUID == null)	// nothing to store
			return;
		
		// WORK_ITEMS holds the UUIDs in map order, and "ItemN" holds the IDs of the Nth UUID. E.g.
		// [a, b] stores a's IDs under Item0 and b's under Item1.
		String workItemsUUIDArr[] = workItemsUUID.toArray(new String[workItemsUUID.size()]);
		ds.put(STORE_WORK_ITEMS, workItemsUUIDArr);
		int curIndex = 0;
		// go over all work items and for each one get the suggested component IDs
		for (String curItem : workItemsUUID) {
			String itemId = "Item"+Integer.toString(curIndex);
			// get the suggested component IDs that matched this work item and put them in an array
			Set<String> componentIds = workItemToComponents.get(curItem);
			if (componentIds == null || componentIds.size() == 0) {
				ds.put(itemId, new String[0]);
			}
			else {
				String[] componentIdsArr = new String[componentIds.size()];
				int i=0;
				for (String curComponentId : componentIds) {
					componentIdsArr[i++] = curComponentId;
				}
				ds.put(itemId, componentIdsArr); // store in dialog settings
			}
			curIndex++;
		}
	}

	private void loadWorkItemToComponents() {
		IDialogSettings ds = getDialogSettingsSection(WORK_ITEM_INFO);
		String[] workItemsUUIDArr = ds.getArray(STORE_WORK_ITEMS);
		if (workItemsUUIDArr == null || workItemsUUIDArr.length <= 0) {	// nothing to load
			return;
		}
		// ItemN is read by position, so this relies on the order used when saving. Putting in that
		// order keeps the eldest entry first for eviction.
		int curIndex = 0;
		for (String curItem : workItemsUUIDArr) {
			String itemId = "Item"+Integer.toString(curIndex);
			String[] componentIdsArr = ds.getArray(itemId);
			// A missing or empty ItemN gives an empty set, never null.
			if (componentIdsArr == null || componentIdsArr.length == 0) {
				workItemToComponents.put(curItem, new HashSet<String>()); // no component IDs were added as potentials for this work item
			} else { // some component IDs were listed as potentials for this work item
				Set<String> componentIds = new HashSet<String>();
				for (int i=0; i<componentIdsArr.length; i++) {
					componentIds.add(componentIdsArr[i]);
				}
				workItemToComponents.put(curItem, componentIds);
			}
			curIndex++;
		}
	}

	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(Activator.PLUGIN_ID, path);
	}

	public static SupaClientServiceManager getSearchServiceManager() {
		return searchServiceManager;
	}
	
	/**
	 * Only works while the plugin is started, because getDefault() is null otherwise.
	 */
	public static void log(String message, Throwable t) {
		getDefault().getLog().log(createStatusError(message, t));
	}

	public static IStatus createStatusError(String message,
			Throwable t) {
		// Falls back to the throwable's localized message, then to "". When message is null, t
		// must not be null.
		if (message == null) {
			message = t.getLocalizedMessage();
			if (message == null) {
				message = ""; //$NON-NLS-1$
			}
		}
		return new Status(IStatus.ERROR, getDefault().getBundle()
				.getSymbolicName(), IStatus.ERROR, message, t);
	}

}
