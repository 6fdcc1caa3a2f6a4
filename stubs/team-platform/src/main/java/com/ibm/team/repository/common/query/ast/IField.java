// Stand-in for the team platform: a queryable property of a model.
package com.ibm.team.repository.common.query.ast;

public interface IField extends ISelectable {

	IPredicate _isNull();

	IPredicate _notNull();
}
