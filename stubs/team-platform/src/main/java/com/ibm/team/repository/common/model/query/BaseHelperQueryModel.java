// Stand-in for the team platform: the query model of helpers (values held inside items).
package com.ibm.team.repository.common.model.query;

import com.ibm.team.repository.common.query.ast.IManyQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleQueryModel;

public interface BaseHelperQueryModel {

	interface HelperQueryModel extends BaseHelperQueryModel, ISingleQueryModel {
	}

	interface ManyHelperQueryModel extends BaseHelperQueryModel, IManyQueryModel {
	}
}
