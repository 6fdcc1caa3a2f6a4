// Stand-in for the command-line framework: the scm command line; runs the subcommand named on it (registered in plugin.xml).
package com.ibm.team.filesystem.cli.core;

import com.ibm.team.filesystem.cli.core.internal.ScmClientConfiguration;
import com.ibm.team.filesystem.client.FileSystemClientException;
import com.ibm.team.repository.common.internal.registry.Registrations;
import com.ibm.team.repository.common.internal.registry.RegistryHost;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.rtc.cli.infrastructure.internal.core.CLIClientException;
import com.ibm.team.rtc.cli.infrastructure.internal.core.IOptionSource;
import com.ibm.team.rtc.cli.infrastructure.internal.core.ISubcommand;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.ICommandLine;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.Options;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.exceptions.CLIParserException;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.exceptions.ConflictingOptionException;

import java.io.PrintStream;
import java.util.Arrays;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Subcommands are registered at {@value #EXTENSION_POINT}: element {@code subcommand} with the
 * attributes {@code name} (one or more words, e.g. "zcreate dataset"), {@code class} (an
 * ISubcommand of either kind) and {@code optionSource} (its IOptionSource). The longest registered
 * name the command line starts with is run; the rest of the line is parsed with its options.
 */
public final class Main {

	public static final String EXTENSION_POINT = "com.ibm.team.rtc.cli.infrastructure.subcommands"; //$NON-NLS-1$

	private Main() {
	}

	public static void main(String[] args) {
		WorkspaceHost.start(); // the command line runs in an Eclipse runtime with its workspace
		System.exit(run(args, System.out, System.err));
	}

	/** Runs the command line; the answer is the exit status. */
	public static int run(String[] args, PrintStream out, PrintStream err) {
		IConfigurationElement subcommand = null;
		int words = 0;
		for (IConfigurationElement element : RegistryHost.start().getConfigurationElementsFor(EXTENSION_POINT)) {
			String[] name = element.getAttribute("name").trim().split("\\s+"); //$NON-NLS-1$ //$NON-NLS-2$
			if (name.length > words && name.length <= args.length && Arrays.equals(name, Arrays.copyOf(args, name.length))) {
				subcommand = element;
				words = name.length;
			}
		}
		if (subcommand == null) {
			err.println("Unknown subcommand: " + (args.length == 0 ? "" : args[0])); //$NON-NLS-1$ //$NON-NLS-2$
			err.println("The subcommands are:"); //$NON-NLS-1$
			for (IConfigurationElement element : RegistryHost.start().getConfigurationElementsFor(EXTENSION_POINT)) {
				err.println("  " + element.getAttribute("name")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return Constants.STATUS_ARG_SYNTAX;
		}
		String name = subcommand.getAttribute("name").trim(); //$NON-NLS-1$
		ICommandLine commandLine;
		try {
			Options options = ((IOptionSource) Registrations.create(subcommand, "optionSource")).getOptions(); //$NON-NLS-1$
			commandLine = options.parse(Arrays.copyOfRange(args, words, args.length));
		} catch (ConflictingOptionException e) {
			err.println(e.getMessage());
			return Constants.STATUS_FAILURE;
		} catch (CLIParserException e) {
			err.println(name + ": " + e.getMessage()); //$NON-NLS-1$
			return Constants.STATUS_ARG_SYNTAX;
		}
		ScmClientConfiguration config = new ScmClientConfiguration(name, commandLine, out, err);
		Object command = Registrations.create(subcommand, "class"); //$NON-NLS-1$
		try {
			if (command instanceof ISubcommand) {
				return ((ISubcommand) command).run(config);
			}
			((com.ibm.team.filesystem.cli.core.subcommands.ISubcommand) command).run(config);
			return Constants.STATUS_OK;
		} catch (CLIClientException e) {
			err.println(e.getMessage());
			return e.getStatus();
		} catch (FileSystemClientException e) {
			err.println(e.getMessage());
			return e.getCode();
		} finally {
			out.flush();
			err.flush();
		}
	}
}
