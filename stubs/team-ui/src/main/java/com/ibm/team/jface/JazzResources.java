// Stand-in for the team platform UI: remembers which plug-in file each image descriptor was made from.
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

	/** "pluginId/path" of a registered descriptor, else null. */
	public static String getPath(ImageDescriptor descriptor) {
		return PATHS.get(descriptor);
	}
}
