// Stand-in for the team platform: a page of item query results (item handles with state ids).
package com.ibm.team.repository.common.query;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.internal.querypath.QueryPage;

import java.util.List;

public interface IItemQueryPage extends IQueryPage {

	/** A page without results (no further pages). */
	IItemQueryPage EMPTY_RESULT = new QueryPage(null, java.util.Collections.emptyList(), 0, 0);

	List getItemHandles();

	IItemHandle[] handlesAsArray();
}
