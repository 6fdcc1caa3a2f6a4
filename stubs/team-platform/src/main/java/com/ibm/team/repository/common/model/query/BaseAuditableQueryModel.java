// Stand-in for the team platform: the query model of Auditable items.
package com.ibm.team.repository.common.model.query;

import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;

public interface BaseAuditableQueryModel extends BaseManagedItemQueryModel {

	interface AuditableQueryModel extends BaseAuditableQueryModel, ISingleItemQueryModel {
	}

	interface ManyAuditableQueryModel extends BaseAuditableQueryModel, IManyItemQueryModel {
	}
}
