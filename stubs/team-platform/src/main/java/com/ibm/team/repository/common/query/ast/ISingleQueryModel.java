// Stand-in for the team platform: a query model of a single-valued path.
package com.ibm.team.repository.common.query.ast;

public interface ISingleQueryModel extends IQueryModel {

	IPredicate _isNull();

	IPredicate _notNull();
}
