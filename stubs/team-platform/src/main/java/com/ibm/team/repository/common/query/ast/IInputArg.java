// Stand-in for the team platform: a query parameter; values are given in creation order when the query runs.
package com.ibm.team.repository.common.query.ast;

public interface IInputArg {

	/** The position of this parameter's value in the parameter array. */
	int getIndex();
}
