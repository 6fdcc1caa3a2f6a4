// Stand-in for the team platform: a query answering item handles.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.ast.IItemQueryModel;

public class ItemQuery extends AbstractQuery implements IItemQuery {

	public ItemQuery(IItemQueryModel model) {
		super(model);
	}
}
