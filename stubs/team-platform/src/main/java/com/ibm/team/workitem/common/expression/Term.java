// Stand-in for the team platform: the and / or of query conditions.
package com.ibm.team.workitem.common.expression;

import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.workflow.IWorkflowInfo;

public class Term extends Expression {

	/** Operators: every condition holds / one condition holds. */
	public static final int AND = 0;

	public static final int OR = 1;

	private final int operator;

	private final Expression[] expressions;

	public Term(int operator, Expression[] expressions) {
		if (operator != AND && operator != OR) {
			throw new IllegalArgumentException("Unknown term operator " + operator); //$NON-NLS-1$
		}
		this.operator = operator;
		this.expressions = expressions.clone();
	}

	@Override
	public boolean matches(IWorkItem workItem, IWorkflowInfo workflow) {
		for (Expression expression : expressions) {
			boolean holds = expression.matches(workItem, workflow);
			if (operator == OR && holds) {
				return true;
			}
			if (operator == AND && !holds) {
				return false;
			}
		}
		return operator == AND;
	}
}
