// Stand-in for the team platform: a timestamp field of a query model.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.query.ast.IDateTimeField;
import com.ibm.team.repository.common.query.ast.IDateTimeInputArg;
import com.ibm.team.repository.common.query.ast.ILongInputArg;
import com.ibm.team.repository.common.query.ast.IPredicate;

import java.util.Date;

public class DateTimeField extends Field implements IDateTimeField {

	public DateTimeField(IQueryPath path, String name) {
		super(path, name);
	}

	public IPredicate _eq(Date value) {
		return compare(Predicate.Op.EQ, value);
	}

	public IPredicate _eq(IDateTimeInputArg arg) {
		return compare(Predicate.Op.EQ, arg);
	}

	public IPredicate _gt(Date value) {
		return compare(Predicate.Op.GT, value);
	}

	public IPredicate _gt(IDateTimeInputArg arg) {
		return compare(Predicate.Op.GT, arg);
	}

	public IPredicate _lt(Date value) {
		return compare(Predicate.Op.LT, value);
	}

	public IPredicate _lt(IDateTimeInputArg arg) {
		return compare(Predicate.Op.LT, arg);
	}

	public IPredicate _gtOrEq(IDateTimeInputArg arg) {
		return compare(Predicate.Op.GE, arg);
	}

	public IPredicate _ltOrEq(IDateTimeInputArg arg) {
		return compare(Predicate.Op.LE, arg);
	}

	public IPredicate _gt(ILongInputArg arg) {
		return compare(Predicate.Op.GT, arg);
	}

	public IPredicate _lt(ILongInputArg arg) {
		return compare(Predicate.Op.LT, arg);
	}

	public IPredicate _gtOrEq(ILongInputArg arg) {
		return compare(Predicate.Op.GE, arg);
	}

	public IPredicate _ltOrEq(ILongInputArg arg) {
		return compare(Predicate.Op.LE, arg);
	}
}
