package com.ibm.teamz.internal.dsdef.ui;

import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.util.Policy;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in class of the data set definition UI. Images are loaded from the plug-in's own
 * icons folder and shared per path.
 */
public class DsDefUIPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.teamz.dsdef.ui"; //$NON-NLS-1$

	private static DsDefUIPlugin fPlugin;

	private static ImageRegistry fImages;

	public DsDefUIPlugin() {
		fPlugin = this;
	}

	public static DsDefUIPlugin getDefault() {
		return fPlugin;
	}

	public static String getUniqueIdentifier() {
		return PLUGIN_ID;
	}

	/**
	 * @param path a path in the plug-in, e.g. "icons/obj16/dsdef_obj.gif"
	 * @return the descriptor of the image, or the missing-image descriptor if there is none
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		URL url = DsDefUIPlugin.class.getResource("/" + path); //$NON-NLS-1$
		return url != null ? ImageDescriptor.createFromURL(url) : ImageDescriptor.getMissingImageDescriptor();
	}

	/**
	 * @param path a path in the plug-in, e.g. "icons/obj16/dsdef_obj.gif"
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

	/** Logs an error through JFace's log, which the workbench points at the platform log. */
	public static void log(Throwable throwable) {
		Policy.getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, String.valueOf(throwable.getMessage()), throwable));
	}
}
