// Stand-in for the team build toolkit: the query model of build definitions.
package com.ibm.team.build.common.model.query;

import com.ibm.team.build.internal.common.model.query.BaseBuildDefinitionQueryModel;
import com.ibm.team.repository.common.model.query.BaseAuditableQueryModel;
import com.ibm.team.repository.common.query.ast.IItemQueryModel;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;

public interface IBaseBuildDefinitionQueryModel extends BaseAuditableQueryModel {

	interface IBuildDefinitionQueryModel extends IBaseBuildDefinitionQueryModel, ISingleItemQueryModel {
		IBuildDefinitionQueryModel ROOT = new BaseBuildDefinitionQueryModel.BuildDefinitionQueryModel(null, null);
	}

	interface IManyBuildDefinitionQueryModel extends IBaseBuildDefinitionQueryModel, IManyItemQueryModel {
	}

	IStringField id();

	/** The process area the definition belongs to. */
	IItemQueryModel processArea();
}
