/*
 * Query model for WorkspaceI items; this one class serves as both the single and the many model.
 */
package com.ibm.teami.scmi.common.internal.query.impl;

import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.model.query.impl.SimpleItemQueryModelImpl;
import com.ibm.teami.scmi.common.internal.ScmiPackage;
import com.ibm.teami.scmi.common.internal.query.BaseWorkspaceIQueryModel;

/**
 * @see com.ibm.teami.scmi.common.internal.query.BaseWorkspaceIQueryModel
 */
public class WorkspaceIQueryModelImpl
	extends SimpleItemQueryModelImpl
	implements BaseWorkspaceIQueryModel.ManyWorkspaceIQueryModel, BaseWorkspaceIQueryModel.WorkspaceIQueryModel {

	public WorkspaceIQueryModelImpl(IQueryPath anExtent, String aField) {
		super(anExtent, aField);
		// Tags every query built from this model with the WorkspaceI type name under the
		// ScmiPackage namespace URI.
		_implementation.setItemType("WorkspaceI", ScmiPackage.eNS_URI); //$NON-NLS-1$
	}
}
