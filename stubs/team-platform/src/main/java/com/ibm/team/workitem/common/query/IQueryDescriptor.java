// Stand-in for the team platform: a work item query (its project area, item type, name and condition).
package com.ibm.team.workitem.common.query;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.workitem.common.expression.Expression;

public interface IQueryDescriptor {

	IProjectAreaHandle getProjectArea();

	String getQueryType();

	String getName();

	Expression getExpression();
}
