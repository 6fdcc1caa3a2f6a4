package com.ibm.teamz.zcomponent.ui;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in class of the zComponent UI. Images are loaded from the plug-in's own icons folder
 * and shared per path.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.teamz.zcomponent.ui"; //$NON-NLS-1$

	private static ImageRegistry fImages;

	public static String getUniqueIdentifier() {
		return PLUGIN_ID;
	}

	/**
	 * @param path a path in the plug-in, e.g. "icons/obj16/zfile_nav.gif"
	 * @return the descriptor of the image, or the missing-image descriptor if there is none
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		URL url = Activator.class.getResource("/" + path); //$NON-NLS-1$
		return url != null ? ImageDescriptor.createFromURL(url) : ImageDescriptor.getMissingImageDescriptor();
	}

	/**
	 * @param path a path in the plug-in, e.g. "icons/obj16/zfile_nav.gif"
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
}
