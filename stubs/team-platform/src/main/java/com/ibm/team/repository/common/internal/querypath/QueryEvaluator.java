// Stand-in for the team platform: runs a query over a set of stored items.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.model.ItemType;
import com.ibm.team.repository.common.query.ast.ISelectable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;

/**
 * Evaluates queries: keeps the candidate items of the queried type that satisfy the filter,
 * orders them, and applies the result limit; for data queries builds the selected rows.
 */
public final class QueryEvaluator {

	private QueryEvaluator() {
	}

	/** The items among the candidates that the query answers, in the query's order. */
	public static List<EObject> matches(AbstractQuery query, Collection<? extends EObject> candidates, final EvaluationContext context) {
		IItemType type = query.getRootPath().getItemType();
		Predicate filter = (Predicate) query.getFilter();
		List<EObject> result = new ArrayList<EObject>();
		for (EObject candidate : candidates) {
			if (type != null && !ItemType.forEClass(candidate.eClass()).isSubtypeOf(type)) {
				continue;
			}
			if (filter == null || filter.test(context, candidate)) {
				result.add(candidate);
			}
		}
		final List<Object[]> ordering = query.getOrdering();
		if (!ordering.isEmpty()) {
			Collections.sort(result, new Comparator<EObject>() {
				public int compare(EObject a, EObject b) {
					for (Object[] entry : ordering) {
						Expression expression = (Expression) entry[0];
						int order = compareValues(first(expression.evaluate(context, a)), first(expression.evaluate(context, b)));
						if (order != 0) {
							return ((Boolean) entry[1]).booleanValue() ? order : -order;
						}
					}
					return 0;
				}
			});
		}
		if (query.getResultLimit() >= 0 && result.size() > query.getResultLimit()) {
			result = new ArrayList<EObject>(result.subList(0, query.getResultLimit()));
		}
		return result;
	}

	/** The rows a data query answers for its matching items. */
	public static List<Object[]> rows(DataQuery query, List<EObject> matches, EvaluationContext context) {
		List<ISelectable> selections = query.getSelections();
		List<Object[]> rows = new ArrayList<Object[]>();
		boolean counting = false;
		for (ISelectable selection : selections) {
			counting |= selection instanceof DataQuery.Count;
		}
		if (counting) {
			Object[] row = new Object[selections.size()];
			for (int i = 0; i < row.length; i++) {
				ISelectable selection = selections.get(i);
				row[i] = selection instanceof DataQuery.Count ? Integer.valueOf(matches.size())
						: matches.isEmpty() ? null : first(((Expression) selection).evaluate(context, matches.get(0)));
			}
			rows.add(row);
			return rows;
		}
		for (EObject match : matches) {
			if (selections.isEmpty()) {
				rows.add(new Object[] { ((IItemHandle) match).getStateHandle() });
				continue;
			}
			Object[] row = new Object[selections.size()];
			for (int i = 0; i < row.length; i++) {
				row[i] = first(((Expression) selections.get(i)).evaluate(context, match));
			}
			rows.add(row);
		}
		if (query.isDistinct()) {
			Set<List<Object>> seen = new LinkedHashSet<List<Object>>();
			for (Object[] row : rows) {
				seen.add(java.util.Arrays.asList(row));
			}
			rows.clear();
			for (List<Object> row : seen) {
				rows.add(row.toArray());
			}
		}
		return rows;
	}

	private static Object first(List<Object> values) {
		return values.isEmpty() ? null : values.get(0);
	}

	private static int compareValues(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		Object left = a instanceof Predicate.IgnoreCase ? a.toString() : Predicate.normalize(a);
		Object right = b instanceof Predicate.IgnoreCase ? b.toString() : Predicate.normalize(b);
		Integer order = Predicate.order(left, right);
		return order != null ? order.intValue() : left.toString().compareTo(right.toString());
	}
}
