package com.ibm.teamz.filesystem.remote.initialization;

import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ICopyFileAreaEvent;
import com.ibm.team.filesystem.client.ICopyFileAreaListener;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.teamz.filesystem.remote.core.RDZCopyFileAreaListener;
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.TeamzCoreTrace;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin implements IStartup {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2013 All rights reserved." +  //$NON-NLS-1$
			"  " + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";  //$NON-NLS-1$

	public static final String PLUGIN_ID = "com.ibm.teamz.filesystem.remote.initialization"; //$NON-NLS-1$
	private static Activator plugin;

	/**
	 * The number of content threads to use when RDz share roots are present.
	 */
	private final static int maxContentThreads = 0;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// The instance is cleared before super.stop, so getDefault returns null while and after
		// the bundle stops.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static Activator getDefault() {
		return plugin;
	}
	
	private final static boolean DEBUG = false;

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IStartup#earlyStartup()
	 */
	public void earlyStartup() {
		// Run the setup on the UI thread.
		IWorkbench workbench = PlatformUI.getWorkbench();
		// Eclipse calls earlyStartup off the UI thread, so asyncExec moves this work onto it. The
		// share scan and the listener registration then run in that order on the UI thread.
		workbench.getDisplay().asyncExec(new Runnable() {
			public void run() {
				
				boolean foundShares = false;

				// Need to loop over all of the shares and see if I can find any
				// RDz share roots.
				ISharingManager shareMgr = SharingManager.getInstance();
				try {
					IShare[] shareRoots = shareMgr.allShares(new NullProgressMonitor());
					for (IShare shareRoot : shareRoots) {
						if (shareRoot.getSandbox().getRoot().getStorageId().equals("com.ibm.teamz.filesystem.remote")) {
							TeamzCoreTrace.trace(Activator.class, 1, "Activator#earlyStartup() - Found remote RDz share root " + shareRoot.getSandbox());
						    foundShares = true;
						    // We found one share root.. That is enough, break.
						    break;
						}
					}
					if (foundShares) {
						// The thread count is changed only when at least one RDz share root
						// exists. Otherwise the platform value stays as it was.
						TeamzCoreTrace.trace(Activator.class, 1, "Activator#earlyStartup() - Setting max content threads to " + maxContentThreads);
						SCMPlatform.setMaxContentThreads(maxContentThreads);
					}
					else {
						TeamzCoreTrace.trace(Activator.class, 1, "Activator#earlyStartup() - No RDz share roots found.  Max content threads left at " + SCMPlatform.getMaxContentThreads());
					}
				} catch (FileSystemException e) {
					// A failure to list shares is only logged. The copy file area listener below
					// is still added.
					TeamzCorePlugin.log(e);
				}
				
				// Add our copy file area listener
				ISharingManager mgr = FileSystemCore.getSharingManager();
				ICopyFileAreaListener copyFileAreaListener = new ICopyFileAreaListener() {
					public void change(ICopyFileAreaEvent[] events) {
						for (int i = 0; i < events.length; i++) {
							ICopyFileAreaEvent event = events[i];
							
							// Now is the dataset a RDZ one?
							if (event.getCopyFileAreaRoot() instanceof RDZRemoteDataSetLocation != true) {
								continue;
							}
							
							// It is an RDZ one so is it being loaded?
							if (event.getReason() != 1) 	// NOT loading the event?
							{
								continue;
							}
							
							// If we are being loaded with an IFileItemHandle then we can proceed.
							if (event.getVersionable() instanceof IFileItemHandle != true) {
								continue;
							}

							// Each qualifying event adds one more listener through this call.
							// Nothing here removes them.
							registerRDZCopyFileAreaListener(event);
						}
						
					}
				};
				mgr.addListener(copyFileAreaListener);
				
			}
		});
	}
		
	/**
	 * Waits until the z/OS resource of the event becomes available, then
	 * registers a copy file area listener for it.
	 * @param event
	 */
	private void registerRDZCopyFileAreaListener(ICopyFileAreaEvent event) {
		
		long timeLimit = 30000L; // 30 seconds
		long timeToPause = 100L; // 100 milliseconds
		long timeElapsed = 0L;
		
		IZOSResource zResource = RDZCopyFileAreaListener.getZOSResourceFromEvent(event);
		// There are at most 300 pauses of 100 ms (30000 / 100) after the first lookup, so up to
		// 301 lookups in all. If the resource never appears, no listener is registered and nothing
		// is reported.
		while(zResource == null && timeElapsed < timeLimit )	// Retry until the time limit is reached.
		{
			pauseProcessing(timeToPause);		// Give some time for the resource to become available
			timeElapsed += timeToPause;
			zResource = RDZCopyFileAreaListener.getZOSResourceFromEvent(event);	// try again
		}
		
		if (zResource != null)	 // The resource is available so we can register the listener.
		{
			ISharingManager mgr = FileSystemCore.getSharingManager();
			ICopyFileAreaListener copyFileAreaListener = new RDZCopyFileAreaListener(zResource);
			mgr.addListener(copyFileAreaListener);
		}		
	}
	
	/**
	 * Sleeps, then flushes the SWT event loop.
	 * @param milliseconds
	 */
	private void pauseProcessing(long milliseconds)
	{
		// An interrupt during the pause ends the whole wait as a cancellation instead of retrying.
		try{Thread.sleep(milliseconds);}catch(InterruptedException e){ throw new OperationCanceledException();}
		
		// Events are pumped only when this thread owns a Display. This keeps the UI responsive
		// when the wait runs on the UI thread. On other threads this is a plain sleep.
		Display d = Display.getCurrent();
		// readAndDispatch returns false once the queue is empty, so this drains every pending
		// event.
		while(d != null && d.readAndDispatch())
		{	
		}
	}
}
