// Stand-in for the team platform: the path of a versionable in a configuration, from the root folder down to it.
package com.ibm.team.scm.common.dto;

import java.util.List;

public interface IAncestorReport {

	/** INameItemPair elements: the root folder first, the versionable itself last. */
	List<INameItemPair> getNameItemPairs();
}
