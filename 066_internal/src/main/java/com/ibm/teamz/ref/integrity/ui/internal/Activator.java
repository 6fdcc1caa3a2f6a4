package com.ibm.teamz.ref.integrity.ui.internal;

import com.ibm.team.foundation.common.util.FoundationLog;

import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the reference integrity UI: its preferences and dialog settings (the
 * search page's choices and history), its images, and its log.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.teamz.ref.integrity.ui"; //$NON-NLS-1$

	private static Activator fPlugin;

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
	public static Activator getDefault() {
		return fPlugin;
	}

	/**
	 * @param path a path in the plug-in, e.g. "icons/obj16/repo_loggedout.gif"
	 * @return the descriptor of the image, or the missing-image descriptor if there is none
	 */
	public ImageDescriptor createDescriptor(String path) {
		URL url = Activator.class.getResource("/" + path); //$NON-NLS-1$
		return url != null ? ImageDescriptor.createFromURL(url) : ImageDescriptor.getMissingImageDescriptor();
	}

	public static void log(Throwable throwable) {
		FoundationLog.log(new Status(IStatus.ERROR, PLUGIN_ID, String.valueOf(throwable.getMessage()), throwable));
	}
}
