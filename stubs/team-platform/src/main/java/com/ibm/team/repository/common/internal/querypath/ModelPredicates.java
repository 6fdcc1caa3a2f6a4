// Stand-in for the team platform: conditions on a query model itself (which item, whether empty).
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.query.ast.IPredicate;

public final class ModelPredicates {

	private ModelPredicates() {
	}

	/** True when an item at the path is one of the operands (items, handles or parameters). */
	public static IPredicate sameItem(QueryPath path, Object[] operands) {
		return new Predicate.SameItem(path, operands);
	}

	/** True when the path has no value (empty true) or has one (empty false). */
	public static IPredicate empty(QueryPath path, boolean empty) {
		return new Predicate.PathEmpty(path, empty);
	}
}
