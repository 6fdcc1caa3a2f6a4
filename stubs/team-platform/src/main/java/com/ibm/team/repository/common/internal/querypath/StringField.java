// Stand-in for the team platform: a string field of a query model.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.query.ast.INumericField;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.query.ast.IStringField;
import com.ibm.team.repository.common.query.ast.IStringInputArg;

import java.util.Locale;

public class StringField extends Field implements IStringField {

	public StringField(IQueryPath path, String name) {
		super(path, name);
	}

	protected StringField(Expression source, Function function) {
		super(source, function);
	}

	public IPredicate _eq(String value) {
		return compare(Predicate.Op.EQ, value);
	}

	public IPredicate _eq(IStringInputArg arg) {
		return compare(Predicate.Op.EQ, arg);
	}

	public IPredicate _notEq(String value) {
		return compare(Predicate.Op.NE, value);
	}

	public IPredicate _notEq(IStringInputArg arg) {
		return compare(Predicate.Op.NE, arg);
	}

	public IPredicate _in(IStringInputArg[] args) {
		return in(args);
	}

	public IPredicate _in(String[] values) {
		return in(values);
	}

	public IPredicate _like(String pattern) {
		return compare(Predicate.Op.LIKE, pattern);
	}

	public IPredicate _like(IStringInputArg arg) {
		return compare(Predicate.Op.LIKE, arg);
	}

	public IPredicate _gt(IStringInputArg arg) {
		return compare(Predicate.Op.GT, arg);
	}

	public IPredicate _lt(IStringInputArg arg) {
		return compare(Predicate.Op.LT, arg);
	}

	public IStringField _ignoreCase() {
		return new StringField(this, new Function() {
			public Object apply(Object value, EvaluationContext context) {
				return Predicate.IgnoreCase.of(value);
			}
		});
	}

	public IStringField _upper() {
		return new StringField(this, new Function() {
			public Object apply(Object value, EvaluationContext context) {
				return value.toString().toUpperCase(Locale.ROOT);
			}
		});
	}

	public IStringField _lower() {
		return new StringField(this, new Function() {
			public Object apply(Object value, EvaluationContext context) {
				return value.toString().toLowerCase(Locale.ROOT);
			}
		});
	}

	public INumericField _length() {
		return new NumericField(this, new Function() {
			public Object apply(Object value, EvaluationContext context) {
				return Integer.valueOf(value.toString().length());
			}
		});
	}

	public INumericField _indexOf(IStringInputArg arg) {
		return indexOf(arg);
	}

	public INumericField _indexOf(String value) {
		return indexOf(value);
	}

	private INumericField indexOf(final Object operand) {
		return new NumericField(this, new Function() {
			public Object apply(Object value, EvaluationContext context) {
				Object searched = InputArg.resolve(operand, context);
				if (searched == null) {
					return null;
				}
				return Integer.valueOf(value.toString().indexOf(searched.toString()) + 1);
			}
		});
	}
}
