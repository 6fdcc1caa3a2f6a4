// Stand-in for the command-line framework: an option key.
package com.ibm.team.rtc.cli.infrastructure.internal.parser;

public class OptionKey implements IOptionKey {

	private final String id;

	public OptionKey(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return id;
	}
}
