// Stand-in for the team build toolkit: helpers on build item property lists.
package com.ibm.team.build.internal.common.helper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PropertyHelper {

	private PropertyHelper() {
	}

	/** The property names of both lists, each once, in the order first met. */
	public static String[] union(String[] first, String[] second) {
		Set<String> names = new LinkedHashSet<String>();
		for (String[] list : new String[][] { first, second }) {
			if (list != null) {
				for (String name : list) {
					names.add(name);
				}
			}
		}
		return names.toArray(new String[names.size()]);
	}
}
