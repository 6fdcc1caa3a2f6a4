// Stand-in for the team platform: a query model whose values are items.
package com.ibm.team.repository.common.query.ast;

import com.ibm.team.repository.common.IItemHandle;

public interface IItemQueryModel extends IQueryModel {

	/** True when the item at this path is the item given as argument (same item id). */
	IPredicate _eq(IItemHandleInputArg arg);

	IPredicate _eq(IItemHandle item);

	/** True when the item at this path is one of the items given as arguments. */
	IPredicate _in(IItemHandleInputArg[] args);
}
