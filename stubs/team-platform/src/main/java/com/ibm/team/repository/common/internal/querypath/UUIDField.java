// Stand-in for the team platform: a UUID field of a query model.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.query.ast.IUUIDField;
import com.ibm.team.repository.common.query.ast.IUUIDInputArg;

public class UUIDField extends Field implements IUUIDField {

	public UUIDField(IQueryPath path, String name) {
		super(path, name);
	}

	public IPredicate _eq(UUID value) {
		return compare(Predicate.Op.EQ, value);
	}

	public IPredicate _eq(IUUIDInputArg arg) {
		return compare(Predicate.Op.EQ, arg);
	}

	public IPredicate _notEq(IUUIDInputArg arg) {
		return compare(Predicate.Op.NE, arg);
	}

	public IPredicate _in(IUUIDInputArg[] args) {
		return in(args);
	}
}
