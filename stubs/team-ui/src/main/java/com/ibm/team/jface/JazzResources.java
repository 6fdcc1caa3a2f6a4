// Stand-in for the team platform UI: remembers which plug-in file each image descriptor was made from; image URLs for previews.
package com.ibm.team.jface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jface.resource.ImageDescriptor;

public final class JazzResources {

	private static final Map<ImageDescriptor, String> PATHS = new ConcurrentHashMap<ImageDescriptor, String>();

	private JazzResources() {
	}

	/** Records that the descriptor shows the file at the path of the plug-in (nothing for a null descriptor). */
	public static void registerPath(ImageDescriptor descriptor, String pluginId, String path) {
		if (descriptor != null) {
			PATHS.put(descriptor, pluginId + "/" + path); //$NON-NLS-1$
		}
	}

	/** The URL of the image file the descriptor was made from, or null (e.g. for a composite image). */
	public static java.net.URL createURL(ImageDescriptor descriptor) {
		return descriptor == null ? null : org.eclipse.core.runtime.Adapters.adapt(descriptor, java.net.URL.class);
	}

	/** The URL in a form a browser loads: platform URLs become file URLs; null for null. */
	public static String getConformingURL(java.net.URL url) {
		if (url == null) {
			return null;
		}
		try {
			return org.eclipse.core.runtime.FileLocator.toFileURL(url).toExternalForm();
		} catch (java.io.IOException | RuntimeException e) {
			return url.toExternalForm();
		}
	}

	/** "pluginId/path" of a registered descriptor, else null. */
	public static String getPath(ImageDescriptor descriptor) {
		return PATHS.get(descriptor);
	}
}
