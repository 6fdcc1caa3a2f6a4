/*
 * Query model for search engines. ROOT is where a query on a single engine starts. The id and
 * availability string fields can be used in conditions, and supportedSearchConfigurations leads
 * into the many-valued configuration model so that a query can filter by an engine's
 * configurations.
 */
package com.ibm.teamz.supa.admin.common.model.query;

import com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;
import com.ibm.teamz.supa.admin.internal.common.model.query.impl.SearchEngineQueryModelImpl;

public interface IBaseSearchEngineQueryModel extends BaseSimpleItemQueryModel {

	public static interface ISearchEngineQueryModel extends IBaseSearchEngineQueryModel, ISingleItemQueryModel {

		/**
		 * Built with both constructor arguments null, which marks it as the top of a query path.
		 */
		ISearchEngineQueryModel ROOT = new SearchEngineQueryModelImpl(null, null);
	}

	public static interface IManySearchEngineQueryModel extends IBaseSearchEngineQueryModel, IManyItemQueryModel {
	}

	IStringField id();
	
	IStringField availability();	
	
	/**
	 * Returns the many-valued form, because an engine can support several search configurations.
	 */
	IBaseSearchConfigurationQueryModel.IManySearchConfigurationQueryModel supportedSearchConfigurations();

}
