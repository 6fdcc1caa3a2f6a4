// Stand-in for the remote-system framework's UI plug-in: holds the images its views share.
package org.eclipse.rse.ui;

import org.eclipse.jface.resource.ImageRegistry;

public class RSEUIPlugin {

	private static final RSEUIPlugin DEFAULT = new RSEUIPlugin();

	private ImageRegistry imageRegistry;

	public static RSEUIPlugin getDefault() {
		return DEFAULT;
	}

	/** The registry of the images shared by the remote-system views (made on the first call, on the UI thread). */
	public synchronized ImageRegistry getImageRegistry() {
		if (imageRegistry == null) {
			imageRegistry = new ImageRegistry();
		}
		return imageRegistry;
	}
}
