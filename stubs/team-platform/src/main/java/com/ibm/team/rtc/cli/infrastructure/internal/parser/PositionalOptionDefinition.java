// Stand-in for the command-line framework: arguments given by position (between a minimum and a maximum count, -1: any).
package com.ibm.team.rtc.cli.infrastructure.internal.parser;

public class PositionalOptionDefinition implements IOptionDefinition, IOptionKey {

	private final IOptionKey key;

	private final String name;

	private final int min;

	private final int max;

	public PositionalOptionDefinition(IOptionKey key, String name, int min, int max) {
		this.key = key;
		this.name = name;
		this.min = min;
		this.max = max;
	}

	public PositionalOptionDefinition(String name, int min, int max) {
		this(null, name, min, max);
	}

	public IOptionKey getKey() {
		return key == null ? this : key;
	}

	public String getId() {
		return key == null ? name : key.getId();
	}

	public String getName() {
		return name;
	}

	public int getMinOccurrences() {
		return min;
	}

	public int getMaxOccurrences() {
		return max;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
