// Stand-in for the enterprise build toolkit: reads and writes a language build order ("uuid:Y;uuid:N;...").
package com.ibm.team.enterprise.zos.build.common.dependency;

import java.util.ArrayList;
import java.util.List;

public class BuildOrderPropertyParser {

	private static final String SEPARATOR = ";"; //$NON-NLS-1$

	private static final BuildOrderPropertyParser INSTANCE = new BuildOrderPropertyParser();

	protected BuildOrderPropertyParser() {
	}

	public static BuildOrderPropertyParser getInstance() {
		return INSTANCE;
	}

	/** The entries of the stored order, in their order (empty entries are skipped). */
	public List<IBuildOrderProperty> decodeString(String value) {
		List<IBuildOrderProperty> entries = new ArrayList<IBuildOrderProperty>();
		for (String token : value.split(SEPARATOR)) {
			if (!token.trim().isEmpty()) {
				entries.add(new BuildOrderProperty(token.trim()));
			}
		}
		return entries;
	}

	/** The stored form of the entries. */
	public String encodeString(List<IBuildOrderProperty> entries) {
		StringBuilder value = new StringBuilder();
		for (IBuildOrderProperty entry : entries) {
			if (value.length() > 0) {
				value.append(SEPARATOR);
			}
			value.append(entry.getTokenizedString());
		}
		return value.toString();
	}
}
