// Stand-in for the team platform: runs item and data queries on the server.
package com.ibm.team.repository.common.service;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IDataQuery;
import com.ibm.team.repository.common.query.IDataQueryPage;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.query.IQueryPage;

/**
 * Runs queries over the stored items. Parameter values are given in the order the query's
 * parameters were created. Results come in pages; later pages are fetched with the first page's
 * token.
 */
public interface IQueryService {

	Object[] EMPTY_PARAMETERS = new Object[0];

	IItemQueryPage queryItems(IItemQuery query, Object[] parameters, int pageSize) throws TeamRepositoryException;

	IDataQueryPage queryData(IDataQuery query, Object[] parameters, int pageSize) throws TeamRepositoryException;

	/** Queries that also see changes of the running transaction (the stand-in has no others). */
	IItemQueryPage uncommittedQueryItems(IItemQuery query, Object[] parameters, int pageSize) throws TeamRepositoryException;

	IDataQueryPage uncommittedQueryData(IDataQuery query, Object[] parameters, int pageSize) throws TeamRepositoryException;

	IQueryPage fetchPage(UUID token, int startPosition, int pageSize) throws TeamRepositoryException;
}
