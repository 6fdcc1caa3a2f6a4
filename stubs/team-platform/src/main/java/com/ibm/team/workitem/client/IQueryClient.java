// Stand-in for the team platform: the client library of work item queries.
package com.ibm.team.workitem.client;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.expression.Statement;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.ItemProfile;
import com.ibm.team.workitem.common.query.IQueryResult;
import com.ibm.team.workitem.common.query.IResolvedResult;

public interface IQueryClient {

	/** The work items of the project area meeting the statement's condition, in its order, with the profile's properties. */
	IQueryResult<IResolvedResult<IWorkItem>> getResolvedExpressionResults(IProjectAreaHandle projectArea, Statement statement,
			ItemProfile<IWorkItem> profile) throws TeamRepositoryException;
}
