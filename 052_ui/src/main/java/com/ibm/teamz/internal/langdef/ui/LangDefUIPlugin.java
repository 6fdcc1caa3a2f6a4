package com.ibm.teamz.internal.langdef.ui;

import com.ibm.team.foundation.common.util.FoundationLog;

import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in class of the language definition UI. Images are loaded from the plug-in's own
 * icons folder and shared per path; errors go to the platform log through the team foundation log.
 */
public class LangDefUIPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.teamz.langdef.ui"; //$NON-NLS-1$

	private static ImageRegistry fImages;

	public static String getUniqueIdentifier() {
		return PLUGIN_ID;
	}

	/**
	 * @param path a path in the plug-in, e.g. "icons/obj16/langdef_obj.gif"
	 * @return the descriptor of the image, or the missing-image descriptor if there is none
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		URL url = LangDefUIPlugin.class.getResource("/" + path); //$NON-NLS-1$
		return url != null ? ImageDescriptor.createFromURL(url) : ImageDescriptor.getMissingImageDescriptor();
	}

	/**
	 * @param path a path in the plug-in, e.g. "icons/obj16/langdef_obj.gif"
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

	public static void log(Throwable throwable) {
		FoundationLog.log(new Status(IStatus.ERROR, PLUGIN_ID, String.valueOf(throwable.getMessage()), throwable));
	}
}
