// Stand-in for the team platform: a number field of a query model.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.query.ast.INumericField;
import com.ibm.team.repository.common.query.ast.INumericInputArg;
import com.ibm.team.repository.common.query.ast.IPredicate;

public class NumericField extends Field implements INumericField {

	public NumericField(IQueryPath path, String name) {
		super(path, name);
	}

	/** A number field of the given Java type (the values compare as numbers whatever the type). */
	public NumericField(IQueryPath path, String name, String typeName) {
		super(path, name);
	}

	protected NumericField(Expression source, Function function) {
		super(source, function);
	}

	public IPredicate _eq(Number value) {
		return compare(Predicate.Op.EQ, value);
	}

	public IPredicate _eq(INumericInputArg arg) {
		return compare(Predicate.Op.EQ, arg);
	}

	public IPredicate _notEq(Number value) {
		return compare(Predicate.Op.NE, value);
	}

	public IPredicate _notEq(INumericInputArg arg) {
		return compare(Predicate.Op.NE, arg);
	}

	public IPredicate _gt(Number value) {
		return compare(Predicate.Op.GT, value);
	}

	public IPredicate _gt(INumericInputArg arg) {
		return compare(Predicate.Op.GT, arg);
	}

	public IPredicate _lt(Number value) {
		return compare(Predicate.Op.LT, value);
	}

	public IPredicate _lt(INumericInputArg arg) {
		return compare(Predicate.Op.LT, arg);
	}

	public IPredicate _gtOrEq(Number value) {
		return compare(Predicate.Op.GE, value);
	}

	public IPredicate _gtOrEq(INumericInputArg arg) {
		return compare(Predicate.Op.GE, arg);
	}

	public IPredicate _ltOrEq(Number value) {
		return compare(Predicate.Op.LE, value);
	}

	public IPredicate _ltOrEq(INumericInputArg arg) {
		return compare(Predicate.Op.LE, arg);
	}
}
