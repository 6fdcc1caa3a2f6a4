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

public class RTCzStartup implements IStartup {

	// * COPY_RIGHT ***************************************************
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corporation 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$

	private static final boolean DEBUG = false;

	// Maximum number of threads used for uploading, downloading, creating or
	// deleting remote files once any RDz share roots are found.
	private static final int maxContentThreads = 0;

	@Override
	public void earlyStartup() {

		final IWorkbench workbench = PlatformUI.getWorkbench();
		// Runs later on the UI thread, so early startup returns without waiting for shares to be
		// listed.
		workbench.getDisplay().asyncExec(new Runnable() {

			@Override
			public void run() {

				// Set max content threads back to 0 if any RDz share roots exist
				boolean foundShares = false;
				ISharingManager sharingMgr = SharingManager.getInstance();
				try {
					IShare[] shareRoots = sharingMgr.allShares(new NullProgressMonitor());

					for (IShare shareRoot : shareRoots) {
						if (shareRoot.getSandbox().getRoot().getStorageId().equals("com.ibm.teamz.filesystem.remote")) { //$NON-NLS-1$
							TeamzCoreTrace.trace(Activator.class, 1,
									"RTCzStartup#earlyStartup() - Found remote RDz share root " + shareRoot.getSandbox()); //$NON-NLS-1$
							foundShares = true;
							// One matching share is enough to change the thread limit.
							break;
						}
					}

					if (foundShares) {
						TeamzCoreTrace.trace(Activator.class, 1,
								"RTCzStartup#earlyStartup() - Setting max content threads to " + maxContentThreads); //$NON-NLS-1$
						SCMPlatform.setMaxContentThreads(maxContentThreads);
					}
					else {
						TeamzCoreTrace.trace(Activator.class, 1,
								"RTCzStartup#earlyStartup() - No RDz share roots found.  Max content threads left at " + SCMPlatform.getMaxContentThreads()); //$NON-NLS-1$
					}
				} catch (FileSystemException e1) {
					// A failure to list shares is only logged. The thread limit is then left as it
					// was, and the listener below is still registered.
					TeamzCorePlugin.log(e1);
				}

				// Register a listener that watches for files added to remote RDz data sets
				ISharingManager mgr = FileSystemCore.getSharingManager();
				ICopyFileAreaListener copyFileAreaListener = new ICopyFileAreaListener() {
					@Override
					public void change(ICopyFileAreaEvent[] events) {

						for (int i = 0; i < events.length; i++) {
							ICopyFileAreaEvent event = events[i];

							/*
							 * 1. Make sure the event is on a remote RDz dataset 2. That it's an add (not a
							 * delete or modify), and 3. it is associated to a IFileItemHandle
							 */
							if (event.getCopyFileAreaRoot() instanceof RDZRemoteDataSetLocation) {
								if ((event.getReason() == 1) && (event.getVersionable() instanceof IFileItemHandle)) {
									registerRDZCopyFileAreaListener(event);
								}
							}
						}
					}
				};
				// Registered whether or not any RDz share root was found.
				mgr.addListener(copyFileAreaListener);
			}
		});
	}

	private void registerRDZCopyFileAreaListener(ICopyFileAreaEvent event) {
		long timeLimit = 30 * 1000; // Max time to wait is 30 seconds
		long timeToPause = 100; // Time to pause between resource resolution attempts
		long timeElapsed = 0;
		IZOSResource zResource = RDZCopyFileAreaListener.getZOSResourceFromEvent(event);
		// Retries every 100 ms for up to 30 s, so at most 300 more lookups. Each pause runs on the
		// calling thread and blocks it.
		while ((zResource == null) && (timeElapsed < timeLimit)) {
			pauseProcessing(timeToPause);
			timeElapsed = timeElapsed + timeToPause;
			zResource = RDZCopyFileAreaListener.getZOSResourceFromEvent(event);
		}

		// If zResource is not found, ignore the event. If zResource *is* found,
		// then go ahead and register a new RDZCopyFileAreaListener
		if (zResource != null) {
			ISharingManager mgr = FileSystemCore.getSharingManager();
			ICopyFileAreaListener copyFileAreaListener = new RDZCopyFileAreaListener(zResource);
			// Each qualifying add event adds one more listener to the sharing manager.
			mgr.addListener(copyFileAreaListener);
		}
	}

	private void pauseProcessing(long interval) {
		/* Use a semi-busy waiting wait for any pending events */
		try {
			Thread.sleep(interval);
		} catch (InterruptedException e) {
			// operation canceled
			throw new OperationCanceledException();
		}
		Display display = Display.getCurrent();
		// Pending UI events are pumped only when this runs on a display thread. On any other
		// thread Display.getCurrent() is null, so this is a plain sleep.
		while (display != null && display.readAndDispatch()) {
			// run as many as possible
		}
	}
}
