// Stand-in for the team platform: a queryable boolean property.
package com.ibm.team.repository.common.query.ast;

public interface IBooleanField extends IField {

	IPredicate _isTrue();

	IPredicate _isFalse();

	IPredicate _eq(Boolean value);

	IPredicate _eq(IBooleanInputArg arg);
}
