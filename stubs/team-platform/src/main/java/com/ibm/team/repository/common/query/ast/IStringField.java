// Stand-in for the team platform: a queryable string property.
package com.ibm.team.repository.common.query.ast;

public interface IStringField extends IField {

	IPredicate _eq(String value);

	IPredicate _eq(IStringInputArg arg);

	IPredicate _notEq(String value);

	IPredicate _notEq(IStringInputArg arg);

	IPredicate _in(IStringInputArg[] args);

	IPredicate _in(String[] values);

	/** SQL-like match: % stands for any run of characters, _ for one character. */
	IPredicate _like(String pattern);

	IPredicate _like(IStringInputArg arg);

	IPredicate _gt(IStringInputArg arg);

	IPredicate _lt(IStringInputArg arg);

	/** This field compared without regard to case. */
	IStringField _ignoreCase();

	IStringField _upper();

	IStringField _lower();

	INumericField _length();

	/** 1-based position of the argument in the value, 0 when it does not occur. */
	INumericField _indexOf(IStringInputArg arg);

	INumericField _indexOf(String value);
}
