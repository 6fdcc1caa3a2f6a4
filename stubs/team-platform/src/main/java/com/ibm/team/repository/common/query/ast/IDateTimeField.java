// Stand-in for the team platform: a queryable timestamp property.
package com.ibm.team.repository.common.query.ast;

import java.util.Date;

public interface IDateTimeField extends IField {

	IPredicate _eq(Date value);

	IPredicate _eq(IDateTimeInputArg arg);

	IPredicate _gt(Date value);

	IPredicate _gt(IDateTimeInputArg arg);

	IPredicate _lt(Date value);

	IPredicate _lt(IDateTimeInputArg arg);

	IPredicate _gtOrEq(IDateTimeInputArg arg);

	IPredicate _ltOrEq(IDateTimeInputArg arg);

	/** Comparisons against a time given in milliseconds. */
	IPredicate _gt(ILongInputArg arg);

	IPredicate _lt(ILongInputArg arg);

	IPredicate _gtOrEq(ILongInputArg arg);

	IPredicate _ltOrEq(ILongInputArg arg);
}
