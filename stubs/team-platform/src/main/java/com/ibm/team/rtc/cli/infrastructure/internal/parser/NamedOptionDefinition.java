// Stand-in for the command-line framework: an option given by name (-x or --long), with a number of values.
package com.ibm.team.rtc.cli.infrastructure.internal.parser;

public class NamedOptionDefinition implements IOptionDefinition, IOptionKey {

	private final IOptionKey key;

	private final String shortName;

	private final String longName;

	private final int argCount;

	/** An option found under the key; argCount values follow it (0: a flag). */
	public NamedOptionDefinition(IOptionKey key, String shortName, String longName, int argCount) {
		this.key = key;
		this.shortName = shortName;
		this.longName = longName;
		this.argCount = argCount;
	}

	/** An option that is its own key. */
	public NamedOptionDefinition(String shortName, String longName, int argCount) {
		this(null, shortName, longName, argCount);
	}

	public IOptionKey getKey() {
		return key == null ? this : key;
	}

	public String getId() {
		return key == null ? (longName != null ? longName : shortName) : key.getId();
	}

	public String getShortName() {
		return shortName;
	}

	public String getLongName() {
		return longName;
	}

	public int getArgCount() {
		return argCount;
	}

	public String getDisplayName() {
		StringBuilder text = new StringBuilder();
		if (shortName != null) {
			text.append('-').append(shortName);
		}
		if (longName != null) {
			if (text.length() > 0) {
				text.append('/');
			}
			text.append("--").append(longName); //$NON-NLS-1$
		}
		return text.toString();
	}

	@Override
	public String toString() {
		return getDisplayName();
	}
}
