package com.ibm.teamz.supa.search.common.ui;

import com.ibm.teamz.supa.search.common.ui.querylang.SelectedSearchLanguage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Plug-in singleton. getDefault() is only non-null between start and stop, so the static helpers
 * log, createStatusError and getImage fail with a NullPointerException outside that window.
 */
public class Activator extends AbstractUIPlugin {
	
	
	public static final String PLUGIN_ID = "com.ibm.teamz.supa.search.common.ui"; //$NON-NLS-1$
	
	
	private static Activator plugin;
	private final Object fPreferenceStoreLock = new Object();
	
	public Activator() {
	}

	/**
	 * plugin is assigned before the defaults are written, so getDefault() already returns this
	 * instance while preferences are initialized.
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin= this;
		initializeDefaultPreferences(getPreferenceStore());		
	}

	/**
	 * Images held by PluginImages are disposed before the singleton is cleared and the bundle
	 * stops.
	 */
	public void stop(BundleContext context) throws Exception {
		PluginImages.disposeImages();
		plugin= null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns an <code>IDialogSettings</code> section with the given name.
	 * If an existing section was not found, a new one is created with
	 * the given name.
	 * 
	 * @param sectionName the section name
	 * @return the dialog section with the given name
	 */
	public IDialogSettings getDialogSettingsSection(String sectionName) {
		IDialogSettings dialogSettings= getDialogSettings();
		IDialogSettings section= dialogSettings.getSection(sectionName);
		if (section == null)
			section= dialogSettings.addNewSection(sectionName);
		return section;
	}
	
	/**
	 * Returns an image descriptor for the image file at the given plug-in 
	 * relative path.
	 *
	 * @param path the plug-in relative path
	 * @return an image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * Logs the specified message and exception as an error.
	 * @param message the message to log
	 * @param e the exception to log
	 */
	public static void log(String message, Throwable e) {
		getDefault().getLog().log(createStatusError(message, e));
	}
	/**
	 * Returns a new error status for this plugin.
	 * @param message the message to be included in the status
	 * @param exception the exception to be included in the status
	 * @return a new error status
	 */
	public static IStatus createStatusError(String message, Throwable exception) {
		// Message fallback: a null message becomes the exception's localized message, then "". If
		// both message and exception are null, this throws a NullPointerException.
		if (message == null) {
			message = exception.getLocalizedMessage();		
			if (message == null) {
				message = ""; //$NON-NLS-1$
			}
		}
		return new Status(IStatus.ERROR, getDefault().getBundle().getSymbolicName(), IStatus.ERROR, message, exception);
	}
	
	/**
	 * Images are cached in the plug-in ImageRegistry under their path, so the registry owns them
	 * and callers must not dispose them.
	 */
	public static Image getImage(String path){
		ImageRegistry registry = Activator.getDefault().getImageRegistry();
		Image image = (Image) registry.get(path);
		if (image == null) {
			ImageDescriptor id = AbstractUIPlugin.imageDescriptorFromPlugin(Activator.getUniqueIdentifier(), path);
			registry.put(path, id);
			image = (Image) registry.get(path);
		}
		
		return image;
	}
	
	public static String getUniqueIdentifier() {
	    return Activator.PLUGIN_ID;
	}
	
	/**
	 * English is the default search language. The selected language is refreshed after the default
	 * is set so it reflects the store.
	 */
	protected void initializeDefaultPreferences(IPreferenceStore store) 
	{
		store.setDefault(SelectedSearchLanguage.selectedSearchLanguagePrefId, 
				com.ibm.teamz.supa.search.common.ui.preference.Messages.CtxPreferencePage_SEARCH_LANGUAGE_English);
		SelectedSearchLanguage.updateSelectedSearchLanguage();
		
	}
	/**
	 * The superclass creates the store lazily; the lock keeps two threads from each creating one.
	 */
	@Override
	public IPreferenceStore getPreferenceStore() {
		synchronized (fPreferenceStoreLock) {
			return super.getPreferenceStore();
		}
	}	
}
