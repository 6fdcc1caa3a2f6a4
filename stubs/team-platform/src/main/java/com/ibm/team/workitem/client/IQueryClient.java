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

	/** A query of the project area's items of the type (e.g. com.ibm.team.workitem.workItemType) meeting the expression. */
	default com.ibm.team.workitem.common.query.IQueryDescriptor createQuery(final IProjectAreaHandle projectArea, final String queryType,
			final String name, final com.ibm.team.workitem.common.expression.Expression expression) {
		return new com.ibm.team.workitem.common.query.IQueryDescriptor() {
			public IProjectAreaHandle getProjectArea() {
				return projectArea;
			}

			public String getQueryType() {
				return queryType;
			}

			public String getName() {
				return name;
			}

			public com.ibm.team.workitem.common.expression.Expression getExpression() {
				return expression;
			}
		};
	}

	/** The work items the query finds, as unresolved results (their handles), at most the limit set. */
	default IQueryResult<com.ibm.team.workitem.common.query.IResult> getQueryResults(com.ibm.team.workitem.common.query.IQueryDescriptor query)
			throws TeamRepositoryException {
		final IQueryResult<IResolvedResult<IWorkItem>> resolved = getResolvedExpressionResults(query.getProjectArea(),
				new com.ibm.team.workitem.common.expression.Statement(null, query.getExpression(), null), IWorkItem.SMALL_PROFILE);
		return new IQueryResult<com.ibm.team.workitem.common.query.IResult>() {
			private int limit = Integer.MAX_VALUE;
			private int answered;

			public boolean hasNext(org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
				return answered < limit && resolved.hasNext(monitor);
			}

			public com.ibm.team.workitem.common.query.IResult next(org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
				final IWorkItem workItem = resolved.next(monitor).getItem();
				answered++;
				return new com.ibm.team.workitem.common.query.IResult() {
					public com.ibm.team.repository.common.IItemHandle getItem() {
						return (com.ibm.team.repository.common.IItemHandle) workItem.getItemHandle();
					}
				};
			}

			public int getTotalSize(org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
				return Math.min(limit, resolved.getTotalSize(monitor));
			}

			public void setLimit(int limit) {
				this.limit = limit;
			}
		};
	}

	/** The work items of the project area meeting the statement's condition, in its order, with the profile's properties. */
	IQueryResult<IResolvedResult<IWorkItem>> getResolvedExpressionResults(IProjectAreaHandle projectArea, Statement statement,
			ItemProfile<IWorkItem> profile) throws TeamRepositoryException;
}
