// Stand-in for the team platform: a query model of a many-valued path.
package com.ibm.team.repository.common.query.ast;

public interface IManyQueryModel extends IQueryModel {

	IPredicate _isEmpty();

	IPredicate _notEmpty();
}
