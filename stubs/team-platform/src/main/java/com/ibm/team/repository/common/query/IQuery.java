// Stand-in for the team platform: the common part of item and data queries.
package com.ibm.team.repository.common.query;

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

/**
 * A query over the items of one type. Parameters are created with the new*Arg methods; when the
 * query runs, the parameter values are given in the order the parameters were created.
 */
public interface IQuery {

	IQueryModel getQueryModel();

	IQuery filter(IPredicate predicate);

	IPredicate getFilter();

	void setResultLimit(int limit);

	int getResultLimit();

	IQuery orderByAsc(ISelectable field);

	IQuery orderByDsc(ISelectable field);

	IQuery distinct();

	IStringInputArg newStringArg();

	IItemHandleInputArg newItemHandleArg();

	IUUIDInputArg newUUIDArg();

	ILongInputArg newLongArg();

	IIntInputArg newIntArg();

	IBooleanInputArg newBooleanArg();

	IDateTimeInputArg newDateTimeArg();

	/** The number of parameters created so far. */
	int getParameterCount();
}
