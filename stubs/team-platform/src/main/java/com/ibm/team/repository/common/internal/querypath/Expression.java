// Stand-in for the team platform: a value computed from a stored item (a field, or a function of one).
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.query.ast.ISelectable;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public abstract class Expression implements ISelectable {

	/** The values of this expression for the given root item (several when a path has lists). */
	public abstract List<Object> evaluate(EvaluationContext context, EObject root);

	protected IPredicate compare(Predicate.Op op, Object operand) {
		return new Predicate.Comparison(this, op, new Object[] { operand });
	}

	protected IPredicate in(Object[] operands) {
		return new Predicate.Comparison(this, Predicate.Op.EQ, operands);
	}

	public IPredicate _isNull() {
		return new Predicate.Empty(this, true);
	}

	public IPredicate _notNull() {
		return new Predicate.Empty(this, false);
	}
}
