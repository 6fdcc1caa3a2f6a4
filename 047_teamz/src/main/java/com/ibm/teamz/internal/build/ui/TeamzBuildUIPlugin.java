package com.ibm.teamz.internal.build.ui;

import com.ibm.team.foundation.common.util.FoundationLog;

import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the enterprise build UI: its preferences (the request-build choices), its
 * images, shared per path, and its log.
 */
public class TeamzBuildUIPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.teamz.build.ui"; //$NON-NLS-1$

	private static TeamzBuildUIPlugin fPlugin;

	private static ImageRegistry fImages;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		fPlugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		fPlugin = null;
		super.stop(context);
	}

	/** The started plug-in. */
	public static TeamzBuildUIPlugin getDefault() {
		return fPlugin;
	}

	/**
	 * @param path a path in the plug-in, e.g. "icons/obj16/info.gif"
	 * @return the shared image; callers must not dispose it
	 */
	public static synchronized Image getImage(String path) {
		if (fImages == null) {
			fImages = new ImageRegistry(Display.getDefault());
		}
		Image image = fImages.get(path);
		if (image == null) {
			URL url = TeamzBuildUIPlugin.class.getResource("/" + path); //$NON-NLS-1$
			fImages.put(path, url != null ? ImageDescriptor.createFromURL(url) : ImageDescriptor.getMissingImageDescriptor());
			image = fImages.get(path);
		}
		return image;
	}

	public static void log(Throwable throwable) {
		FoundationLog.log(new Status(IStatus.ERROR, PLUGIN_ID, String.valueOf(throwable.getMessage()), throwable));
	}
}
