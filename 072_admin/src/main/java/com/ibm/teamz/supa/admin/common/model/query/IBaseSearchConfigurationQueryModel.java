/*
 * Query model for search configurations. ROOT is the entry point for a query on a single
 * configuration, IManySearchConfigurationQueryModel stands for a collection of them, and id gives
 * the string field used in conditions.
 */
package com.ibm.teamz.supa.admin.common.model.query;

import com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;
import com.ibm.teamz.supa.admin.internal.common.model.query.impl.SearchConfigurationQueryModelImpl;

public interface IBaseSearchConfigurationQueryModel extends BaseSimpleItemQueryModel {

	public static interface ISearchConfigurationQueryModel extends IBaseSearchConfigurationQueryModel, ISingleItemQueryModel {

		/**
		 * Built with both constructor arguments null, which marks it as the top of a query path.
		 */
		ISearchConfigurationQueryModel ROOT = new SearchConfigurationQueryModelImpl(null, null);
	}

	public static interface IManySearchConfigurationQueryModel extends IBaseSearchConfigurationQueryModel, IManyItemQueryModel {
	}

	/**
	 * String field on which queries can filter configurations by id.
	 */
	IStringField id();
}
