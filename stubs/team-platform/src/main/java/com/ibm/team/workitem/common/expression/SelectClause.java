// Stand-in for the team platform: the select clause of a work item query (the work items themselves).
package com.ibm.team.workitem.common.expression;

public class SelectClause {

	public SelectClause() {
	}
}
