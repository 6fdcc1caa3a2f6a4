package com.ibm.teamz.metadata.query.ui;

import com.ibm.team.foundation.common.util.FoundationLog;
import com.ibm.team.foundation.rcp.ui.util.FoundationUIJob;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.progress.UIJob;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.teamz.metadata.query.ui"; //$NON-NLS-1$
	private static final String MID_SHADOW = "com.ibm.team.workitem.ide.ui.MID_SHADOW";
	
	// The shared instance
	private static Activator plugin;
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start() completes, so getDefault() returns null before startup and
		// after stop().
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop() so that callers see null while the plug-in shuts down.
		plugin = null;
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

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
	
	/**
	 * Convenience method to log error statuses from this plug-in
	 * @param message an error message
	 * @param exception an exception
	 */
	public void log(String message, Throwable exception) {
		log(new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR,
				message, exception));
	}

	/**
	 * Convenience method to log statuses from this plug-in
	 * @param status status to log
	 */
	public void log(IStatus status) {
		FoundationLog.log(status);
	}
	
	/**
	 * Returns the mid shadow colour of the current theme. This is used for shading labels.
	 * @return the mid shadow colour 
	 */
	public Color getMidShadow()
	{
		// The Color belongs to the theme's color registry, so callers must not dispose it. The
		// result is null if no color is registered under MID_SHADOW.
		return PlatformUI.getWorkbench().getThemeManager().getCurrentTheme().getColorRegistry().get(MID_SHADOW); 
	}
	
	/**
	 * Runs the given runnable in the UI thread.
	 * 
	 * @param name the name of the task (for logging)
	 * @param runnable the runnable to execute
	 * @param monitor progress monitor
	 * @return status
	 */
	public static IStatus runInUI(final String name, final IRunnableWithProgress runnable, final IProgressMonitor monitor) {
		// Display.getCurrent() is non-null only on a UI thread. In that case the runnable runs
		// synchronously and its real status is returned.
		if (Display.getCurrent() != null)
			return run(name, runnable, monitor);
		// Off the UI thread the runnable is queued and this method returns before it runs. The
		// job's status is not passed back to the caller.
		UIJob job = new FoundationUIJob(name) {
			@Override
			public IStatus runProtectedInUI(IProgressMonitor monitor) {
				return Activator.run(name, runnable, monitor);
			}
		};
		// System jobs are not shown in the progress views.
		job.setSystem(true);
		job.schedule();
		return Status.OK_STATUS; // not really OK but we don't know yet
	}
	
	/**
	 * Executes the given runnable in the current thread.
	 * 
	 * @param name the name of the task (for logging)
	 * @param runnable the runnable to execute
	 * @param monitor progress monitor
	 * @return status
	 */
	public static IStatus run(String name, IRunnableWithProgress runnable, IProgressMonitor monitor) {
		try {
			runnable.run(monitor);
		} catch (InvocationTargetException x) {
			// A failure inside the runnable becomes an ERROR status. An interruption becomes
			// CANCEL, so callers can tell the two apart.
			return new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR,
					NLS.bind(Messages.Activator_EXCEPTION_EXECUTING, name),
					x);
		} catch (InterruptedException x) {
			return new Status(IStatus.CANCEL, PLUGIN_ID, IStatus.CANCEL,
					NLS.bind(Messages.Activator_INTERRUPTED_EXECUTING, name),
					x);
		}
		return Status.OK_STATUS;
	}
	
}
