// Stand-in for the team platform: a query answering item handles.
package com.ibm.team.repository.common.query;

import com.ibm.team.repository.common.internal.querypath.ItemQuery;
import com.ibm.team.repository.common.query.ast.IItemQueryModel;

public interface IItemQuery extends IQuery {

	IFactory FACTORY = new IFactory() {
		public IItemQuery newInstance(IItemQueryModel model) {
			return new ItemQuery(model);
		}
	};

	interface IFactory {
		IItemQuery newInstance(IItemQueryModel model);
	}
}
