package com.ibm.teamz.supa.admin.internal.ui;

import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.teamz.supa.admin.internal.ui.ee.node.SearchEngineItemChangeListenerManager;

import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.util.Policy;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the search administration UI. Images are loaded from the plug-in's own
 * icons folder and shared per path; errors go to the platform log.
 */
public class SearchAdminUIPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.teamz.supa.admin.ui"; //$NON-NLS-1$

	private static SearchAdminUIPlugin fPlugin;

	private static ImageRegistry fImages;

	public SearchAdminUIPlugin() {
		fPlugin = this;
	}

	/**
	 * The search engine listeners of the navigator are dropped with the project areas that are
	 * disconnected.
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		ConnectedProjectAreaRegistry.getDefault().addListener(SearchEngineItemChangeListenerManager.getInstance());
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		ConnectedProjectAreaRegistry.getDefault().removeListener(SearchEngineItemChangeListenerManager.getInstance());
		super.stop(context);
	}

	public static SearchAdminUIPlugin getDefault() {
		return fPlugin;
	}

	public static String getUniqueIdentifier() {
		return PLUGIN_ID;
	}

	/**
	 * @param path a path in the plug-in, e.g. "icons/search_engine.gif"
	 * @return the descriptor of the image, or the missing-image descriptor if there is none
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		URL url = SearchAdminUIPlugin.class.getResource("/" + path); //$NON-NLS-1$
		return url != null ? ImageDescriptor.createFromURL(url) : ImageDescriptor.getMissingImageDescriptor();
	}

	/**
	 * @param path a path in the plug-in, e.g. "icons/search_engine.gif"
	 * @return the shared image; callers must not dispose it
	 */
	public static synchronized Image getImage(String path) {
		if (fImages == null) {
			fImages = new ImageRegistry(Display.getDefault());
		}
		Image image = fImages.get(path);
		if (image == null) {
			fImages.put(path, getImageDescriptor(path));
			image = fImages.get(path);
		}
		return image;
	}

	/** Logs the status through JFace's log, which the workbench points at the platform log. */
	public static void log(IStatus status) {
		Policy.getLog().log(status);
	}

	public static void log(String message, Throwable throwable) {
		log(new Status(IStatus.ERROR, PLUGIN_ID, message, throwable));
	}

	public static void log(Throwable throwable) {
		log(String.valueOf(throwable.getMessage()), throwable);
	}
}
