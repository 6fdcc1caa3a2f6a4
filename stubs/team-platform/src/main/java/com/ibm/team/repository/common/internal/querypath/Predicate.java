// Stand-in for the team platform: query filter conditions and how they are tested on stored items.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.ast.IPredicate;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EObject;

/**
 * A filter condition. A comparison holds when any value of its expression (a path through lists
 * has several) compares as asked with any of its operands; operands are constants or parameters.
 */
public abstract class Predicate implements IPredicate {

	/** True if the condition holds for the given root item. */
	public abstract boolean test(EvaluationContext context, EObject root);

	public IPredicate _and(IPredicate other) {
		return new And(this, (Predicate) other);
	}

	public IPredicate _or(IPredicate other) {
		return new Or(this, (Predicate) other);
	}

	public IPredicate _not() {
		return new Not(this);
	}

	public enum Op {
		EQ, NE, LT, LE, GT, GE, LIKE
	}

	static final class And extends Predicate {
		private final Predicate left;
		private final Predicate right;

		And(Predicate left, Predicate right) {
			this.left = left;
			this.right = right;
		}

		@Override
		public boolean test(EvaluationContext context, EObject root) {
			return left.test(context, root) && right.test(context, root);
		}

		@Override
		public String toString() {
			return "(" + left + " and " + right + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	static final class Or extends Predicate {
		private final Predicate left;
		private final Predicate right;

		Or(Predicate left, Predicate right) {
			this.left = left;
			this.right = right;
		}

		@Override
		public boolean test(EvaluationContext context, EObject root) {
			return left.test(context, root) || right.test(context, root);
		}

		@Override
		public String toString() {
			return "(" + left + " or " + right + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	static final class Not extends Predicate {
		private final Predicate inner;

		Not(Predicate inner) {
			this.inner = inner;
		}

		@Override
		public boolean test(EvaluationContext context, EObject root) {
			return !inner.test(context, root);
		}

		@Override
		public String toString() {
			return "not " + inner; //$NON-NLS-1$
		}
	}

	/** True when the expression has no value (or, negated, when it has one). */
	static final class Empty extends Predicate {
		private final Expression expression;
		private final boolean empty;

		Empty(Expression expression, boolean empty) {
			this.expression = expression;
			this.empty = empty;
		}

		@Override
		public boolean test(EvaluationContext context, EObject root) {
			return expression.evaluate(context, root).isEmpty() == empty;
		}
	}

	/** True when the values at a path include no value (or, negated, at least one). */
	static final class PathEmpty extends Predicate {
		private final QueryPath path;
		private final boolean empty;

		PathEmpty(QueryPath path, boolean empty) {
			this.path = path;
			this.empty = empty;
		}

		@Override
		public boolean test(EvaluationContext context, EObject root) {
			return path.values(context, root).isEmpty() == empty;
		}
	}

	/** True when an item at a path is one of the given items (compared by item id). */
	static final class SameItem extends Predicate {
		private final QueryPath path;
		private final Object[] operands;

		SameItem(QueryPath path, Object[] operands) {
			this.path = path;
			this.operands = operands;
		}

		@Override
		public boolean test(EvaluationContext context, EObject root) {
			List<Object> values = path.values(context, root);
			for (Object operand : operands) {
				Object wanted = InputArg.resolve(operand, context);
				if (!(wanted instanceof IItemHandle)) {
					continue;
				}
				UUID wantedId = ((IItemHandle) wanted).getItemId();
				for (Object value : values) {
					if (value instanceof IItemHandle && wantedId != null && wantedId.equals(((IItemHandle) value).getItemId())) {
						return true;
					}
				}
			}
			return false;
		}

		@Override
		public String toString() {
			return path + " is item"; //$NON-NLS-1$
		}
	}

	static final class Comparison extends Predicate {
		private final Expression expression;
		private final Op op;
		private final Object[] operands;

		Comparison(Expression expression, Op op, Object[] operands) {
			this.expression = expression;
			this.op = op;
			this.operands = operands;
		}

		@Override
		public boolean test(EvaluationContext context, EObject root) {
			List<Object> values = expression.evaluate(context, root);
			for (Object operand : operands) {
				Object right = InputArg.resolve(operand, context);
				for (Object left : values) {
					if (holds(left, op, right)) {
						return true;
					}
				}
			}
			return false;
		}

		@Override
		public String toString() {
			return expression + " " + op + " " + java.util.Arrays.toString(operands); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/** A string compared without regard to case. */
	static final class IgnoreCase {
		final String lower;

		private IgnoreCase(String lower) {
			this.lower = lower;
		}

		static IgnoreCase of(Object value) {
			return new IgnoreCase(value.toString().toLowerCase(Locale.ROOT));
		}

		@Override
		public String toString() {
			return lower;
		}
	}

	/** Whether left op right holds; null or incomparable values never satisfy a comparison. */
	static boolean holds(Object left, Op op, Object right) {
		if (left == null || right == null) {
			return false;
		}
		if (left instanceof IgnoreCase) {
			left = ((IgnoreCase) left).lower;
			right = right.toString().toLowerCase(Locale.ROOT);
		}
		left = normalize(left);
		right = normalize(right);
		if (op == Op.LIKE) {
			return likePattern(right.toString()).matcher(left.toString()).matches();
		}
		Integer order = order(left, right);
		switch (op) {
		case EQ:
			return order != null ? order.intValue() == 0 : left.equals(right);
		case NE:
			return order != null ? order.intValue() != 0 : !left.equals(right);
		case LT:
			return order != null && order.intValue() < 0;
		case LE:
			return order != null && order.intValue() <= 0;
		case GT:
			return order != null && order.intValue() > 0;
		case GE:
			return order != null && order.intValue() >= 0;
		default:
			return false;
		}
	}

	/** The order of two normalized values, or null when they cannot be ordered. */
	static Integer order(Object left, Object right) {
		if (left instanceof Number && right instanceof Number) {
			return Integer.valueOf(new BigDecimal(left.toString()).compareTo(new BigDecimal(right.toString())));
		}
		if (left instanceof String && right instanceof String) {
			return Integer.valueOf(((String) left).compareTo((String) right));
		}
		if (left instanceof Boolean && right instanceof Boolean) {
			return Integer.valueOf(((Boolean) left).compareTo((Boolean) right));
		}
		return null;
	}

	/** Brings values of different kinds to comparable forms. */
	static Object normalize(Object value) {
		if (value instanceof IItemHandle) {
			UUID id = ((IItemHandle) value).getItemId();
			return id == null ? null : id.getUuidValue();
		}
		if (value instanceof UUID) {
			return ((UUID) value).getUuidValue();
		}
		if (value instanceof Date) {
			return Long.valueOf(((Date) value).getTime());
		}
		if (value instanceof Enumerator) {
			return ((Enumerator) value).getLiteral();
		}
		if (value instanceof Enum) {
			return ((Enum) value).name();
		}
		if (value instanceof Character) {
			return value.toString();
		}
		return value;
	}

	private static Pattern likePattern(String like) {
		StringBuilder regex = new StringBuilder();
		for (char c : like.toCharArray()) {
			if (c == '%') {
				regex.append(".*"); //$NON-NLS-1$
			} else if (c == '_') {
				regex.append('.');
			} else {
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return Pattern.compile(regex.toString(), Pattern.DOTALL);
	}
}
