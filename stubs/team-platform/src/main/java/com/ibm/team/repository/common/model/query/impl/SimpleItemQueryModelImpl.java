// Stand-in for the team platform: the base implementation of SimpleItem query models.
package com.ibm.team.repository.common.model.query.impl;

import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel;

public class SimpleItemQueryModelImpl extends ManagedItemQueryModelImpl implements BaseSimpleItemQueryModel.SimpleItemQueryModel, BaseSimpleItemQueryModel.ManySimpleItemQueryModel {

	public SimpleItemQueryModelImpl(IQueryPath anExtent, String aField) {
		super(anExtent, aField);
	}
}
