// Stand-in for the team platform: a query answering rows of selected values (or a count).
package com.ibm.team.repository.common.query;

import com.ibm.team.repository.common.internal.querypath.DataQuery;
import com.ibm.team.repository.common.query.ast.IQueryModel;
import com.ibm.team.repository.common.query.ast.ISelectable;

public interface IDataQuery extends IQuery {

	IFactory FACTORY = new IFactory() {
		public IDataQuery newInstance(IQueryModel model) {
			return new DataQuery(model);
		}
	};

	/** Sets the values each row holds, in order. */
	IDataQuery select(ISelectable... selections);

	/** The number of matching items, as a selection. */
	ISelectable count();

	interface IFactory {
		IDataQuery newInstance(IQueryModel model);
	}
}
