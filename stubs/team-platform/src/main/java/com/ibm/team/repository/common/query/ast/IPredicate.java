// Stand-in for the team platform: a query filter condition.
package com.ibm.team.repository.common.query.ast;

public interface IPredicate {

	IPredicate _and(IPredicate other);

	IPredicate _or(IPredicate other);

	IPredicate _not();
}
