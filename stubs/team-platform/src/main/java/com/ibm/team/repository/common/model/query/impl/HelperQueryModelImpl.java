// Stand-in for the team platform: the base implementation of helper query models.
package com.ibm.team.repository.common.model.query.impl;

import com.ibm.team.repository.common.internal.querypath.AbstractQueryPathModel;
import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.ModelPredicates;
import com.ibm.team.repository.common.model.query.BaseHelperQueryModel;
import com.ibm.team.repository.common.query.ast.IPredicate;

/** A path to a helper (or a list of helpers) held inside an item. */
public class HelperQueryModelImpl extends AbstractQueryPathModel implements BaseHelperQueryModel.HelperQueryModel, BaseHelperQueryModel.ManyHelperQueryModel {

	public HelperQueryModelImpl(IQueryPath anExtent, String aField) {
		super(anExtent, aField);
	}

	public IPredicate _isNull() {
		return ModelPredicates.empty(_implementation, true);
	}

	public IPredicate _notNull() {
		return ModelPredicates.empty(_implementation, false);
	}

	public IPredicate _isEmpty() {
		return ModelPredicates.empty(_implementation, true);
	}

	public IPredicate _notEmpty() {
		return ModelPredicates.empty(_implementation, false);
	}
}
