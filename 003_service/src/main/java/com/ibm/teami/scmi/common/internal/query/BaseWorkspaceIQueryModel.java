package com.ibm.teami.scmi.common.internal.query;

import com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;
import com.ibm.teami.scmi.common.internal.query.impl.WorkspaceIQueryModelImpl;

/**
 * Stateless API for querying WorkspaceI items.
 */
public interface BaseWorkspaceIQueryModel extends BaseSimpleItemQueryModel {

	/**
	 * The single WorkspaceI query model type; ROOT queries every WorkspaceI.
	 */
	public static interface WorkspaceIQueryModel extends BaseWorkspaceIQueryModel, ISingleItemQueryModel {
		public static WorkspaceIQueryModel ROOT = new WorkspaceIQueryModelImpl(null, null);
	}

	/**
	 * The many WorkspaceI query model type.
	 */
	public static interface ManyWorkspaceIQueryModel extends BaseWorkspaceIQueryModel, IManyItemQueryModel {
	}
}
