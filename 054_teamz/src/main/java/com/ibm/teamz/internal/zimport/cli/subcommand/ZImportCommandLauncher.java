/*
 * Runs the zimport command against a fresh scratch workspace. run first wipes and recreates a
 * directory under the user's home and registers it as the Eclipse workspace root, then passes the
 * configuration to the command from getActualCommand, which subclasses can override.
 */
package com.ibm.teamz.internal.zimport.cli.subcommand;

import com.ibm.team.filesystem.cli.core.subcommands.IClientConfiguration;
import com.ibm.team.filesystem.cli.core.subcommands.ISubcommand;
import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.team.filesystem.client.FileSystemClientException;
import com.ibm.teamz.internal.zimport.cli.nls.Messages;

import java.io.File;

import org.eclipse.osgi.util.NLS;

public class ZImportCommandLauncher implements ISubcommand {

	/**
	 * Deletes depth-first so each directory is empty before its own delete. A null from listFiles
	 * counts as no children, and failed deletes are ignored.
	 */
	private static void delete(File f) {
		if (f.isDirectory()) {
			File[] kids = f.listFiles();
			int numKids = kids == null ? 0 : kids.length;
			for (int i = 0; i < numKids; i++) {
				delete(kids[i]);
			}

		}
		f.delete();	
	}
	
	// Recreates an empty scratch area in the user's home and makes it the Eclipse workspace root
	protected void setupCFA() throws FileSystemClientException {
		File root = new File(System.getProperty("user.home") + File.separatorChar + ".zimport-scratch"); //$NON-NLS-1$ //$NON-NLS-2$

		File loc = SubcommandUtil.canonicalize(root);
		if (loc.exists()) {
			delete(loc);
		}
		// Fails if a leftover directory survived deletion or the directories could not be created.
		if (! loc.mkdirs())
			throw StatusHelper.misconfiguredLocalFS(NLS.bind(Messages.ZImportCommandLauncher_PROBLEM_CREATING_SCRATCH_AREA, loc.getAbsolutePath()));
		SubcommandUtil.initializeEclipseWorkspaceRoot(loc);
	}

	protected ZImportCommand getActualCommand() {
		return new ZImportCommand();
	}
	
	@Override
	public void run(IClientConfiguration config) throws FileSystemClientException {
		// Must come first so the command runs against the new workspace root.
		setupCFA();
		getActualCommand().run(config);
	}	
	
}
