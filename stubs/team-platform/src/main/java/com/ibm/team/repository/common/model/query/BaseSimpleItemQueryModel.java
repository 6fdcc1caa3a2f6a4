// Stand-in for the team platform: the query model of SimpleItem items.
package com.ibm.team.repository.common.model.query;

import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;

public interface BaseSimpleItemQueryModel extends BaseManagedItemQueryModel {

	interface SimpleItemQueryModel extends BaseSimpleItemQueryModel, ISingleItemQueryModel {
	}

	interface ManySimpleItemQueryModel extends BaseSimpleItemQueryModel, IManyItemQueryModel {
	}
}
