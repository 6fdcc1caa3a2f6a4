// Stand-in for the team platform: a property of the objects at a query path.
package com.ibm.team.repository.common.internal.querypath;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * The values of one property (EMF feature, by name) of the objects at a path; when the field is
 * derived from another expression (upper case, length...), the values of that function instead.
 */
public abstract class Field extends Expression {

	protected final QueryPath path;

	protected final String name;

	private final Expression source;

	private final Function function;

	protected Field(IQueryPath path, String name) {
		this.path = (QueryPath) path;
		this.name = name;
		this.source = null;
		this.function = null;
	}

	protected Field(Expression source, Function function) {
		this.path = source instanceof Field ? ((Field) source).path : null;
		this.name = source instanceof Field ? ((Field) source).name : null;
		this.source = source;
		this.function = function;
	}

	public String getName() {
		return name;
	}

	@Override
	public List<Object> evaluate(EvaluationContext context, EObject root) {
		List<Object> result = new ArrayList<Object>();
		if (source != null) {
			for (Object value : source.evaluate(context, root)) {
				Object mapped = function.apply(value, context);
				if (mapped != null) {
					result.add(mapped);
				}
			}
			return result;
		}
		for (EObject owner : path.objects(context, root)) {
			QueryPath.collect(owner, name, result);
		}
		return result;
	}

	/** Maps one value of the source expression to the derived value. */
	interface Function {
		Object apply(Object value, EvaluationContext context);
	}

	@Override
	public String toString() {
		return path + "." + name + (function == null ? "" : "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
