// Stand-in for the command-line framework: string helpers.
package com.ibm.team.rtc.cli.infrastructure.internal.util;

import java.util.ArrayList;
import java.util.List;

public final class StringUtil {

	private StringUtil() {
	}

	/** The segments of a '/' separated path; "\/" is a '/' inside a segment, "\\" a backslash. Empty segments are dropped. */
	public static String[] splitEscapedPath(String path) {
		List<String> segments = new ArrayList<String>();
		StringBuilder current = new StringBuilder();
		for (int i = 0; i < path.length(); i++) {
			char c = path.charAt(i);
			if (c == '\\' && i + 1 < path.length()) {
				current.append(path.charAt(++i));
			} else if (c == '/') {
				if (current.length() > 0) {
					segments.add(current.toString());
				}
				current.setLength(0);
			} else {
				current.append(c);
			}
		}
		if (current.length() > 0) {
			segments.add(current.toString());
		}
		return segments.toArray(new String[segments.size()]);
	}
}
