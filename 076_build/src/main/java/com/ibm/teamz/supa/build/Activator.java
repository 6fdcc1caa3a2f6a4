package com.ibm.teamz.supa.build;

import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientServiceManager;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * This class controls all aspects of the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

    public static final String PLUGIN_ID = "com.ibm.teamz.build.supa"; //$NON-NLS-1$

    // The shared instance
    private static Activator plugin;

    /**
     * One manager for the plug-in's whole life. start() subscribes it to repository state changes
     * and stop() unsubscribes it, so both must use this same instance.
     */
    private static SupaClientServiceManager clientServiceManager = new SupaClientServiceManager();

    /**
     * The constructor
     */
    public Activator() {
    }

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context); 
        plugin = this;
        
        // starts repository connections manager
        RepositoryConnectionsManager.getManager().start();
        // The service manager is subscribed before the known repositories are preloaded, so it is
        // already listening when that preload runs.
        RepositoryConnectionsManager.getManager().addRepositoryStateChangeNotifier(clientServiceManager);
        
        // preloading known information on the repositories
        RepositoryConnectionsManager.getManager().initKnownRepositoriesOnActivation();
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // stop() undoes start() in reverse: unsubscribe, stop the manager, then stop the plug-in.
        plugin = null;
        
        RepositoryConnectionsManager.getManager().removeRepositoryStateChangeNotifier(clientServiceManager);
        RepositoryConnectionsManager.getManager().stop();
        
        super.stop(context);
    }

    /**
     * Returns the shared instance
     * 
     * @return the shared instance
     */
    public static Activator getDefault() {
        return plugin;
    }

    public static SupaClientServiceManager getClientServiceManager() {
        return clientServiceManager;
    }

    /**
     * Trace and log an error status.
     * 
     * @param message
     *            The message to log
     * @param cause
     *            The cause defining this error, may be null
     */
    public static void log(String message, Throwable cause) {
        // getDefault() is null outside start..stop, so logging there throws a
        // NullPointerException.
        getDefault().getLog().log(createStatusError(message, cause));
    }
    
    /**
     * Builds the status text from the message, or else the cause's localized message, or else "".
     * A null message with a null cause throws. Severity and code are both ERROR.
     */
    public static IStatus createStatusError(String message, Throwable cause) {
        String traceMessage = message;
        if (traceMessage == null) {
            traceMessage = cause.getLocalizedMessage();
            if (traceMessage == null) {
                traceMessage = ""; //$NON-NLS-1$
            }
        }
        return new Status(IStatus.ERROR, getDefault().getBundle()
                .getSymbolicName(), IStatus.ERROR, traceMessage, cause);
    }
}
