// Stand-in for the team platform: a queryable UUID property.
package com.ibm.team.repository.common.query.ast;

import com.ibm.team.repository.common.UUID;

public interface IUUIDField extends IField {

	IPredicate _eq(UUID value);

	IPredicate _eq(IUUIDInputArg arg);

	IPredicate _notEq(IUUIDInputArg arg);

	IPredicate _in(IUUIDInputArg[] args);
}
