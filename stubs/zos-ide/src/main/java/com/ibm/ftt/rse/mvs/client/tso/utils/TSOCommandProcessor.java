// Stand-in for the z/OS IDE platform: runs TSO commands on a z/OS system through the z/OS program runner (com.ibm.jzos.Exec).
package com.ibm.ftt.rse.mvs.client.tso.utils;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.jzos.Exec;

/** The z/OS stand-in runs no programs, so every command fails with the runner's IOException wrapped. */
public class TSOCommandProcessor {

	/** Runs the command and returns its output lines joined with newlines. */
	public String tsoCommand(IZOSSystemImage system, String command, IProgressMonitor monitor) throws OperationFailedException {
		Exec exec = new Exec(new String[] { "tsocmd", command }, null); //$NON-NLS-1$
		try {
			exec.run();
			StringBuilder out = new StringBuilder();
			String line;
			while ((line = exec.readLine()) != null) {
				out.append(line).append('\n');
			}
			return out.toString();
		} catch (IOException e) {
			throw new OperationFailedException("TSO command failed on " + (system == null ? "" : system.getName()) + ": " + e.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					"com.ibm.ftt.rse.mvs.client", -1, e); //$NON-NLS-1$
		}
	}
}
