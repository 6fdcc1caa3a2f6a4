// Stand-in for the team platform: load filters.
package com.ibm.team.filesystem.client.internal.load;

import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class LoadFilter {

	private LoadFilter() {
	}

	/** A filter leaving out the items with one of the names (wherever they are) and what is below them. */
	public static ILoadFilter exclude(String[] names) {
		final Set<String> excluded = new HashSet<String>(Arrays.asList(names));
		return new ILoadFilter() {
			public boolean isExcluded(String name, IVersionableHandle item) {
				return excluded.contains(name);
			}
		};
	}
}
