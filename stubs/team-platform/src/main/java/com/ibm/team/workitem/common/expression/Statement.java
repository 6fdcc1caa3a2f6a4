// Stand-in for the team platform: a work item query (what to select, the condition, the order).
package com.ibm.team.workitem.common.expression;

public class Statement {

	private final SelectClause selectClause;

	private final Expression where;

	private final SortCriteria[] sortCriteria;

	public Statement(SelectClause selectClause, Expression where, SortCriteria[] sortCriteria) {
		this.selectClause = selectClause;
		this.where = where;
		this.sortCriteria = sortCriteria == null ? new SortCriteria[0] : sortCriteria.clone();
	}

	public SelectClause getSelectClause() {
		return selectClause;
	}

	public Expression getWhere() {
		return where;
	}

	public SortCriteria[] getSortCriteria() {
		return sortCriteria.clone();
	}
}
