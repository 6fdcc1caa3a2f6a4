// Stand-in for the team platform: decides which items of a load tree are not loaded.
package com.ibm.team.filesystem.client;

import com.ibm.team.scm.common.IVersionableHandle;

public interface ILoadFilter {

	/** True if the item named so (with what is below it) is left out of the load. */
	boolean isExcluded(String name, IVersionableHandle item);
}
