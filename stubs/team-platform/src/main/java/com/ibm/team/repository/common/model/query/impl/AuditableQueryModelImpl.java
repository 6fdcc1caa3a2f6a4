// Stand-in for the team platform: the base implementation of Auditable query models.
package com.ibm.team.repository.common.model.query.impl;

import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.model.query.BaseAuditableQueryModel;

public class AuditableQueryModelImpl extends ManagedItemQueryModelImpl implements BaseAuditableQueryModel.AuditableQueryModel, BaseAuditableQueryModel.ManyAuditableQueryModel {

	public AuditableQueryModelImpl(IQueryPath anExtent, String aField) {
		super(anExtent, aField);
	}
}
