// Stand-in for the team platform: loads folders before what they hold (shorter paths first).
package com.ibm.team.filesystem.client.internal.load;

import com.ibm.team.filesystem.client.internal.operations.ILoadEvaluator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HierarchicalLoadEvaluator implements ILoadEvaluator {

	public List<String> order(List<String> paths) {
		List<String> ordered = new ArrayList<String>(paths);
		ordered.sort(Comparator.comparingInt((String p) -> p.split("/").length).thenComparing(Comparator.naturalOrder())); //$NON-NLS-1$
		return ordered;
	}
}
