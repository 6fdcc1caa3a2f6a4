// Stand-in for the team platform: decides the order in which a load writes items.
package com.ibm.team.filesystem.client.internal.operations;

import java.util.List;

public interface ILoadEvaluator {

	/** The paths (relative, '/' separated) in the order to write them. */
	List<String> order(List<String> paths);
}
