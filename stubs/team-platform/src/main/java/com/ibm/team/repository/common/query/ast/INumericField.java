// Stand-in for the team platform: a queryable number property (or a number computed from one).
package com.ibm.team.repository.common.query.ast;

public interface INumericField extends IField {

	IPredicate _eq(Number value);

	IPredicate _eq(INumericInputArg arg);

	IPredicate _notEq(Number value);

	IPredicate _notEq(INumericInputArg arg);

	IPredicate _gt(Number value);

	IPredicate _gt(INumericInputArg arg);

	IPredicate _lt(Number value);

	IPredicate _lt(INumericInputArg arg);

	IPredicate _gtOrEq(Number value);

	IPredicate _gtOrEq(INumericInputArg arg);

	IPredicate _ltOrEq(Number value);

	IPredicate _ltOrEq(INumericInputArg arg);
}
