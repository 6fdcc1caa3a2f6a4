package com.ibm.teamz.interop.ide.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in of the mvs:// hyperlink support (handler, label provider, preview); it gives the
 * images of the plug-in's icons folder.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.teamz.interop.ide.ui"; //$NON-NLS-1$

	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/** The shared instance, while the plug-in runs. */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * The image of the file at the path in this plug-in, e.g. "icons/view16/zOSJLPEX.gif"; null
	 * when there is no such file.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
