/*
 * Keeps a set of the sandbox roots that are currently marked corrupt. The copy-file-area framework
 * calls corrupt with each event, which adds or removes that root. Callers then ask isCorrupt with
 * a sandbox location, and the lookup compares root paths in OS string form.
 */
package com.ibm.teamz.daemon.client.internal;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaEvent;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaListener;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Listener that will be called when a copy-file-area is marked as corrupted
 * or as no longer corrupt.
 */
public class CorruptionListener implements ICorruptCopyFileAreaListener {

	/**
	 * Roots are stored as toOSString text, so a location matches only if its OS path string is
	 * exactly equal. Repeated corrupt events leave a single entry, and a "no longer corrupt" event
	 * for a root never recorded changes nothing.
	 */
	private final Set<String> corruptedRoots = new HashSet<String>();
	private static Log LOG = LogFactory.getLog(CorruptionListener.class);

	public void corrupt(ICorruptCopyFileAreaEvent event) {
		String rootStr = event.getRoot().toOSString();
		if (event.isCorrupt()) {
			corruptedRoots.add(rootStr);
			if (LOG.isInfoEnabled())
				LOG.info("Corruption of sandbox with root " + rootStr + " detected."); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			corruptedRoots.remove(rootStr);
			if (LOG.isInfoEnabled())
				LOG.info("Sandbox with root " + rootStr + " is no longer corrupt."); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Answers from the latest event seen for this root, and answers false for any root that has
	 * had no event.
	 */
	public boolean isCorrupt(ILocation sandboxRoot) {
		return corruptedRoots.contains(sandboxRoot.toOSString());
	}
}
