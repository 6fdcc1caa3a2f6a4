// Stand-in for the team platform: a result of a work item query (the handle of the item found).
package com.ibm.team.workitem.common.query;

import com.ibm.team.repository.common.IItemHandle;

public interface IResult {

	IItemHandle getItem();

	/** How well the item meets a full-text condition (0 to 1); queries that do not rank their results answer 1 for each. */
	default double getScore() {
		return 1;
	}
}
