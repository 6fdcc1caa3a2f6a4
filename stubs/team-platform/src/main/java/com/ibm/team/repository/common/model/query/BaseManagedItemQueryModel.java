// Stand-in for the team platform: the query fields every managed item has.
package com.ibm.team.repository.common.model.query;

import com.ibm.team.repository.common.query.ast.IDateTimeField;

public interface BaseManagedItemQueryModel extends BaseItemQueryModel {

	/** When the current state was saved. */
	IDateTimeField modified();
}
