// Stand-in for the team platform: the base class of the generated query model implementations.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.query.ast.IQueryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A query model: a path into an item model with the fields and references a query may use.
 * Subclasses declare their fields in {@link #initProperties}, which runs while this constructor
 * runs; root models name their item type with {@code _implementation.setItemType}.
 */
public abstract class AbstractQueryPathModel implements IQueryModel {

	protected final QueryPath _implementation;

	protected AbstractQueryPathModel(IQueryPath anExtent, String aField) {
		_implementation = new QueryPath(this, anExtent, aField);
		List fieldNames = new ArrayList();
		List referenceNames = new ArrayList();
		Map fields = new HashMap();
		initProperties(fieldNames, referenceNames, fields);
		_implementation.setProperties(fieldNames, referenceNames, fields);
	}

	/** Declares the fields (and names the references) of this model. */
	protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
		// the base model has no properties
	}

	/** The model of the named reference, or null if this model has no such reference. */
	protected AbstractQueryPathModel getReference(String name) {
		return null;
	}

	/** The implementation object of another model. */
	protected QueryPath getImplementation(AbstractQueryPathModel model) {
		return model._implementation;
	}

	/** The implementation object of a model (for the query engine). */
	public static QueryPath pathOf(IQueryModel model) {
		return ((AbstractQueryPathModel) model)._implementation;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + _implementation + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
