/*
 * OSGi plugin activator for this bundle; start only delegates to Plugin.start, and PLUGIN_ID holds
 * the same id as CLIConstants.PLUGIN_ZSCM_ID.
 */
package com.ibm.teamz.internal.filesystem.cli.client;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class Activator extends Plugin {
    public static final String PLUGIN_ID = "com.ibm.teamz.filesystem.cli.client";

    /**
     * {@inheritDoc}
     */
    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
    }
}
