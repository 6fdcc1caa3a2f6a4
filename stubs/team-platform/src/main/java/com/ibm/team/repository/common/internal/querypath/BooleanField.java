// Stand-in for the team platform: a boolean field of a query model.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.query.ast.IBooleanField;
import com.ibm.team.repository.common.query.ast.IBooleanInputArg;
import com.ibm.team.repository.common.query.ast.IPredicate;

public class BooleanField extends Field implements IBooleanField {

	public BooleanField(IQueryPath path, String name) {
		super(path, name);
	}

	public IPredicate _isTrue() {
		return compare(Predicate.Op.EQ, Boolean.TRUE);
	}

	public IPredicate _isFalse() {
		return new Predicate.Not((Predicate) _isTrue());
	}

	public IPredicate _eq(Boolean value) {
		return compare(Predicate.Op.EQ, value);
	}

	public IPredicate _eq(IBooleanInputArg arg) {
		return compare(Predicate.Op.EQ, arg);
	}
}
