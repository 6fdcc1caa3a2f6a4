// Stand-in for the command-line framework: the options of a subcommand, and the parser of its command lines.
package com.ibm.team.rtc.cli.infrastructure.internal.parser;

import com.ibm.team.rtc.cli.infrastructure.internal.parser.exceptions.CLIParserException;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.exceptions.ConflictingOptionException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named options are written -x or --long (--long=value also works) followed by their values;
 * every other word fills the positional options in the order they were added. A positional
 * option given fewer values than its minimum, an unknown option (unless unknown ones are allowed)
 * or an option missing its values make the command line invalid.
 */
public class Options {

	private final boolean allowUnknown;

	private final List<NamedOptionDefinition> named = new ArrayList<NamedOptionDefinition>();

	private final List<PositionalOptionDefinition> positional = new ArrayList<PositionalOptionDefinition>();

	private final Map<IOptionDefinition, String> help = new LinkedHashMap<IOptionDefinition, String>();

	public Options(boolean allowUnknown) {
		this.allowUnknown = allowUnknown;
	}

	public Options addOption(IOptionDefinition definition, String helpText) throws ConflictingOptionException {
		if (definition instanceof NamedOptionDefinition) {
			NamedOptionDefinition def = (NamedOptionDefinition) definition;
			for (NamedOptionDefinition other : named) {
				if ((def.getShortName() != null && def.getShortName().equals(other.getShortName()))
						|| (def.getLongName() != null && def.getLongName().equals(other.getLongName()))) {
					throw new ConflictingOptionException("The option " + def.getDisplayName() + " conflicts with " + other.getDisplayName()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			named.add(def);
		} else if (definition instanceof PositionalOptionDefinition) {
			positional.add((PositionalOptionDefinition) definition);
		} else {
			throw new IllegalArgumentException("Unknown kind of option: " + definition); //$NON-NLS-1$
		}
		help.put(definition, helpText);
		return this;
	}

	public Options addOption(IOptionKey key, String shortName, String longName, String helpText, int argCount) throws ConflictingOptionException {
		return addOption(new NamedOptionDefinition(key, shortName, longName, argCount), helpText);
	}

	public List<NamedOptionDefinition> getNamedOptions() {
		return named;
	}

	public List<PositionalOptionDefinition> getPositionalOptions() {
		return positional;
	}

	/** The help of every option, one line each. */
	public String getHelp() {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<IOptionDefinition, String> e : help.entrySet()) {
			text.append("  ").append(e.getKey().getDisplayName()).append("  ").append(e.getValue() == null ? "" : e.getValue()) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					.append(System.getProperty("line.separator")); //$NON-NLS-1$
		}
		return text.toString();
	}

	private NamedOptionDefinition find(String name, boolean isLong) {
		for (NamedOptionDefinition def : named) {
			if (name.equals(isLong ? def.getLongName() : def.getShortName())) {
				return def;
			}
		}
		return null;
	}

	/** Parses the words of a command line. */
	public ICommandLine parse(String[] args) throws CLIParserException {
		CommandLine line = new CommandLine();
		List<String> free = new ArrayList<String>();
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (arg.startsWith("-") && arg.length() > 1 && !isNumber(arg)) { //$NON-NLS-1$
				boolean isLong = arg.startsWith("--"); //$NON-NLS-1$
				String name = arg.substring(isLong ? 2 : 1);
				String inlineValue = null;
				int eq = name.indexOf('=');
				if (isLong && eq > 0) {
					inlineValue = name.substring(eq + 1);
					name = name.substring(0, eq);
				}
				NamedOptionDefinition def = find(name, isLong);
				if (def == null) {
					if (allowUnknown) {
						continue;
					}
					throw new CLIParserException("Unknown option: " + arg); //$NON-NLS-1$
				}
				line.set(def.getKey());
				int count = def.getArgCount();
				if (inlineValue != null) {
					line.add(def.getKey(), inlineValue);
					count--;
				}
				for (int n = 0; n < count; n++) {
					if (i + 1 >= args.length) {
						throw new CLIParserException("The option " + def.getDisplayName() + " needs a value"); //$NON-NLS-1$ //$NON-NLS-2$
					}
					line.add(def.getKey(), args[++i]);
				}
			} else {
				free.add(arg);
			}
		}
		int next = 0;
		for (PositionalOptionDefinition def : positional) {
			int taken = 0;
			while (next < free.size() && (def.getMaxOccurrences() < 0 || taken < def.getMaxOccurrences())) {
				line.add(def.getKey(), free.get(next++));
				taken++;
			}
			if (taken < def.getMinOccurrences()) {
				throw new CLIParserException("Missing argument: " + def.getName()); //$NON-NLS-1$
			}
		}
		if (next < free.size() && !allowUnknown) {
			throw new CLIParserException("Unexpected argument: " + free.get(next)); //$NON-NLS-1$
		}
		return line;
	}

	private static boolean isNumber(String arg) {
		try {
			Double.parseDouble(arg);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** A parsed command line. */
	static final class CommandLine implements ICommandLine {

		private final Map<String, List<ICommandLineArgument>> values = new LinkedHashMap<String, List<ICommandLineArgument>>();

		void set(IOptionKey key) {
			if (!values.containsKey(key.getId())) {
				values.put(key.getId(), new ArrayList<ICommandLineArgument>());
			}
		}

		void add(IOptionKey key, final String value) {
			set(key);
			values.get(key.getId()).add(new ICommandLineArgument() {
				public String getValue() {
					return value;
				}

				@Override
				public String toString() {
					return value;
				}
			});
		}

		public boolean hasOption(IOptionKey key) {
			return values.containsKey(key.getId());
		}

		public String getOption(IOptionKey key) {
			ICommandLineArgument value = getOptionValue(key);
			return value == null ? null : value.getValue();
		}

		public String getOption(IOptionKey key, String defaultValue) {
			String value = getOption(key);
			return value == null ? defaultValue : value;
		}

		public ICommandLineArgument getOptionValue(IOptionKey key) {
			List<ICommandLineArgument> list = values.get(key.getId());
			return list == null || list.isEmpty() ? null : list.get(0);
		}

		public List<ICommandLineArgument> getOptionValues(IOptionKey key) {
			List<ICommandLineArgument> list = values.get(key.getId());
			return list == null ? new ArrayList<ICommandLineArgument>() : new ArrayList<ICommandLineArgument>(list);
		}
	}
}
