// Stand-in for the team platform: the common part of item and data queries.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.query.IQuery;
import com.ibm.team.repository.common.query.ast.IBooleanInputArg;
import com.ibm.team.repository.common.query.ast.IDateTimeInputArg;
import com.ibm.team.repository.common.query.ast.IIntInputArg;
import com.ibm.team.repository.common.query.ast.IItemHandleInputArg;
import com.ibm.team.repository.common.query.ast.ILongInputArg;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.query.ast.IQueryModel;
import com.ibm.team.repository.common.query.ast.ISelectable;
import com.ibm.team.repository.common.query.ast.IStringInputArg;
import com.ibm.team.repository.common.query.ast.IUUIDInputArg;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractQuery implements IQuery {

	private final IQueryModel model;

	private Predicate filter;

	private int resultLimit = Integer.MAX_VALUE;

	private boolean distinct;

	private int parameterCount;

	/** Order-by entries: the expression and whether it is ascending. */
	private final List<Object[]> ordering = new ArrayList<Object[]>();

	protected AbstractQuery(IQueryModel model) {
		this.model = model;
	}

	public IQueryModel getQueryModel() {
		return model;
	}

	/** The path of the root model (it names the item type queried). */
	public QueryPath getRootPath() {
		return AbstractQueryPathModel.pathOf(model);
	}

	public IQuery filter(IPredicate predicate) {
		this.filter = (Predicate) predicate;
		return this;
	}

	public IPredicate getFilter() {
		return filter;
	}

	public void setResultLimit(int limit) {
		this.resultLimit = limit;
	}

	public int getResultLimit() {
		return resultLimit;
	}

	public IQuery orderByAsc(ISelectable field) {
		ordering.add(new Object[] { field, Boolean.TRUE });
		return this;
	}

	public IQuery orderByDsc(ISelectable field) {
		ordering.add(new Object[] { field, Boolean.FALSE });
		return this;
	}

	public List<Object[]> getOrdering() {
		return ordering;
	}

	public IQuery distinct() {
		distinct = true;
		return this;
	}

	public boolean isDistinct() {
		return distinct;
	}

	private InputArg newArg() {
		return new InputArg(parameterCount++);
	}

	public IStringInputArg newStringArg() {
		return newArg();
	}

	public IItemHandleInputArg newItemHandleArg() {
		return newArg();
	}

	public IUUIDInputArg newUUIDArg() {
		return newArg();
	}

	public ILongInputArg newLongArg() {
		return newArg();
	}

	public IIntInputArg newIntArg() {
		return newArg();
	}

	public IBooleanInputArg newBooleanArg() {
		return newArg();
	}

	public IDateTimeInputArg newDateTimeArg() {
		return newArg();
	}

	public int getParameterCount() {
		return parameterCount;
	}
}
