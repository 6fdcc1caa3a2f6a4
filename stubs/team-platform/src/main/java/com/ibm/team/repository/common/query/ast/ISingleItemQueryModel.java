// Stand-in for the team platform: a query model of a single item (a root or a single reference).
package com.ibm.team.repository.common.query.ast;

public interface ISingleItemQueryModel extends ISingleQueryModel, IItemQueryModel {
}
