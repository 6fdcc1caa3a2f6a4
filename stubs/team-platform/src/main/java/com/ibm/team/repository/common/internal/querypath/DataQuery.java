// Stand-in for the team platform: a query answering rows of selected values or a count.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.query.IDataQuery;
import com.ibm.team.repository.common.query.ast.IQueryModel;
import com.ibm.team.repository.common.query.ast.ISelectable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class DataQuery extends AbstractQuery implements IDataQuery {

	private List<ISelectable> selections = Collections.emptyList();

	public DataQuery(IQueryModel model) {
		super(model);
	}

	public IDataQuery select(ISelectable... selected) {
		this.selections = Arrays.asList(selected);
		return this;
	}

	public List<ISelectable> getSelections() {
		return selections;
	}

	public ISelectable count() {
		return new Count();
	}

	/** The number of matching items. */
	public static final class Count extends Expression {
		@Override
		public List<Object> evaluate(EvaluationContext context, EObject root) {
			throw new UnsupportedOperationException("a count has no value per item"); //$NON-NLS-1$
		}
	}
}
