// Stand-in for the command-line framework: helpers of source control subcommands (login options, daemon, local folders).
package com.ibm.team.filesystem.cli.core.util;

import com.ibm.team.filesystem.cli.core.subcommands.CommonOptions;
import com.ibm.team.filesystem.cli.core.subcommands.IClientConfiguration;
import com.ibm.team.filesystem.cli.core.subcommands.IScmClientConfiguration;
import com.ibm.team.filesystem.cli.core.subcommands.IScmCommandLineArgument;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.rest.IFilesystemRestClient;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.Options;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.exceptions.ConflictingOptionException;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

public final class SubcommandUtil {

	/** An item shown to the user (when a selector matches several). */
	public static class ItemInfo {
		private final String name;
		private final String uuid;
		private final String repositoryUri;
		private final RepoUtil.ItemType type;

		public ItemInfo(String name, String uuid, String repositoryUri, RepoUtil.ItemType type) {
			this.name = name;
			this.uuid = uuid;
			this.repositoryUri = repositoryUri;
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public String getId() {
			return uuid;
		}

		public String getRepositoryUri() {
			return repositoryUri;
		}

		public RepoUtil.ItemType getType() {
			return type;
		}
	}

	private static File workspaceRoot;

	private SubcommandUtil() {
	}

	/** Adds the options naming the repository and the user (-r, -u, -P). */
	public static void addRepoLocationToOptions(Options options) throws ConflictingOptionException {
		options.addOption(CommonOptions.OPT_URI, CommonOptions.OPT_URI_HELP);
		options.addOption(CommonOptions.OPT_USERNAME, CommonOptions.OPT_USERNAME_HELP);
		options.addOption(CommonOptions.OPT_PASSWORD, CommonOptions.OPT_PASSWORD_HELP);
	}

	/** The client of the file system daemon: the daemon runs in this process. */
	public static IFilesystemRestClient setupDaemon(IScmClientConfiguration config) {
		return new IFilesystemRestClient() {
			public String getDaemonUri() {
				return "local:"; //$NON-NLS-1$
			}
		};
	}

	public static void validateArgument(IScmCommandLineArgument argument, RepoUtil.ItemType type) throws FileSystemException {
		if (argument == null || argument.getItemSelector() == null || argument.getItemSelector().trim().length() == 0) {
			throw StatusHelper.argSyntax("A " + type.name().toLowerCase() + " selector is missing"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public static void validateArgument(List<IScmCommandLineArgument> arguments, RepoUtil.ItemType type) throws FileSystemException {
		for (IScmCommandLineArgument argument : arguments) {
			validateArgument(argument, type);
		}
	}

	/** The canonical form of the file (its absolute form when it cannot be had). */
	public static File canonicalize(File file) {
		try {
			return file.getCanonicalFile();
		} catch (IOException e) {
			return file.getAbsoluteFile();
		}
	}

	/** The folder local shares of this run are kept below. */
	public static void initializeEclipseWorkspaceRoot(File root) {
		workspaceRoot = root;
	}

	public static File getEclipseWorkspaceRoot() {
		return workspaceRoot;
	}

	/** Lists the items a selector matched. */
	public static void displayAmbiguousSelectorException(String selector, List<ItemInfo> matches, IClientConfiguration config) {
		PrintStream err = config == null ? System.err : config.getContext().stderr();
		err.println("\"" + selector + "\" matches several items:"); //$NON-NLS-1$ //$NON-NLS-2$
		for (ItemInfo item : matches) {
			err.println("  " + item.getName() + " " + item.getId() + " (" + item.getType().name().toLowerCase() + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
	}
}
