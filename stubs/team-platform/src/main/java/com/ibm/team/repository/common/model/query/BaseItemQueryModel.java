// Stand-in for the team platform: the query fields every item has.
package com.ibm.team.repository.common.model.query;

import com.ibm.team.repository.common.query.ast.IUUIDField;

public interface BaseItemQueryModel {

	IUUIDField itemId();

	IUUIDField stateId();

	IUUIDField contextId();
}
