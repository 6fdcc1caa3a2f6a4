/*
 * Activates the finder UI plug-in and holds its shared state. start brings up the repository
 * connections manager, attaches the static search service manager as a state listener, then
 * initializes known repositories. stop detaches it and stops the manager in reverse order. The
 * constructor publishes the instance for getDefault until stop clears it. The static run helpers
 * execute an IRunnableWithProgress and turn its exceptions into IStatus values, moving onto the UI
 * thread through a system job when needed.
 */
package com.ibm.teamz.supa.finder.ui.internal;

import com.ibm.team.foundation.common.util.FoundationLog;
import com.ibm.team.foundation.rcp.ui.util.FoundationUIJob;
import com.ibm.team.jface.JazzResources;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.finder.ui.internal.search.view.ContextualSearchView;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.progress.UIJob;
import org.osgi.framework.BundleContext;

public class FinderActivator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.teamz.supa.finder.ui"; //$NON-NLS-1$

	/**
	 * Created once when the class loads and shared by every caller of getSearchServiceManager.
	 * stop only unregisters it, so the same object survives a restart of the bundle.
	 */
	private static SupaClientServiceManager searchServiceManager = new SupaClientServiceManager();

	private static FinderActivator plugin;
	
	/**
	 * This member holds a refernce to the contextual search view is its opened.
	 * By initializing it to null in the beigning its managed aoutmatically.
	 */
	private ContextualSearchView contextualSearchView= null;
	
	public FinderActivator() {
		// default constructor
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		RepositoryConnectionsManager.getManager().start();
		// Registered before known repositories are initialized, so it is already listening during
		// that step.
		RepositoryConnectionsManager.getManager().addRepositoryStateChangeNotifier(searchServiceManager);
		RepositoryConnectionsManager.getManager().initKnownRepositoriesOnActivation();
	}

	public void stop(BundleContext context) throws Exception {
		RepositoryConnectionsManager.getManager().removeRepositoryStateChangeNotifier(searchServiceManager);
		RepositoryConnectionsManager.getManager().stop();
		super.stop(context);
		plugin = null;
	}

	public static SupaClientServiceManager getSearchServiceManager() {
		return searchServiceManager;
	}

	public static FinderActivator getDefault() {
		return plugin;
	}

	public static ImageDescriptor getImageDescriptor(String pathRelativeToPlugin) {
		ImageDescriptor id = imageDescriptorFromPlugin(PLUGIN_ID, pathRelativeToPlugin);
		// Besides building the descriptor, this records its plug-in and path with JazzResources;
		// ImagePool calls this while its constants are initialized.
		JazzResources.registerPath(id, PLUGIN_ID, pathRelativeToPlugin);
		return id;
	}

	public static IStatus runInUI(final String name, final IRunnableWithProgress runnable, IProgressMonitor monitor) {
		// Display.getCurrent is non-null only on a UI thread, where the runnable runs at once and
		// its real status is returned. Otherwise a system job is queued and OK is returned
		// immediately, so the caller never sees the runnable's error or cancel status.
		if (Display.getCurrent() != null) {
			return run(name, runnable, monitor);
		}
		// not in the UI thread: spawn a job to do the work in the UI thread
		UIJob job = new FoundationUIJob(name) {

			public IStatus runProtectedInUI(IProgressMonitor monitor) {
				return FinderActivator.run(name, runnable, monitor);
			}
		};
		job.setSystem(true);
		job.schedule();
		return Status.OK_STATUS;
	}

	public static IStatus run(String name, IRunnableWithProgress runnable, IProgressMonitor monitor) {
		try {
			runnable.run(monitor);
		} catch (InvocationTargetException x) {
			// InvocationTargetException maps to ERROR and InterruptedException to CANCEL, each
			// with a message naming the operation.
			return new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, NLS.bind(Messages.FinderActivator_EXCEPTION_EXECUTING, name), x);
		} catch (InterruptedException x) {
			return new Status(IStatus.CANCEL, PLUGIN_ID, IStatus.CANCEL, NLS.bind(Messages.FinderActivator_INTERRUPTED_EXECUTING, name), x);
		}
		return Status.OK_STATUS;
	}

	public void log(String message, Throwable exception) {
		log(new Status(IStatus.ERROR, PLUGIN_ID, 0, message, exception));
	}

	public void log(IStatus status) {
		FoundationLog.log(status);
	}

	public ContextualSearchView getContextualSearchView() {
		return contextualSearchView;
	}

	public void setContextualSearchView(ContextualSearchView contextualSearchView) {
		this.contextualSearchView = contextualSearchView;
	}
}
