// Stand-in for the team platform: a query model of a list of item references.
package com.ibm.team.repository.common.query.ast;

public interface IManyItemQueryModel extends IManyQueryModel, IItemQueryModel {

	/** True when the list holds the item given as argument. */
	IPredicate _contains(IItemHandleInputArg arg);
}
