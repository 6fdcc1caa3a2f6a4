// Stand-in for the team platform: evaluates the parts' query models over the stored items.
package com.ibm.team.repository.service.internal;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.querypath.AbstractQuery;
import com.ibm.team.repository.common.internal.querypath.DataQuery;
import com.ibm.team.repository.common.internal.querypath.EvaluationContext;
import com.ibm.team.repository.common.internal.querypath.QueryEvaluator;
import com.ibm.team.repository.common.internal.querypath.QueryPage;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.common.query.IDataQuery;
import com.ibm.team.repository.common.query.IDataQueryPage;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.query.IQueryPage;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.service.AbstractService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

/**
 * Runs queries over the current states of the stored items. The whole result is computed when
 * the query runs and kept under the page token, from which later pages are cut.
 */
public class QueryService extends AbstractService implements IQueryService {

	private static final int KEPT_RESULTS = 100;

	private final Map<UUID, List<?>> results = Collections.synchronizedMap(new LinkedHashMap<UUID, List<?>>() {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<UUID, List<?>> eldest) {
			return size() > KEPT_RESULTS;
		}
	});

	public IItemQueryPage queryItems(IItemQuery query, Object[] parameters, int pageSize) throws TeamRepositoryException {
		List<IItemHandle> handles = new ArrayList<IItemHandle>();
		for (EObject match : matches((AbstractQuery) query, parameters)) {
			handles.add(((Item) match).getStateHandle());
		}
		return page(handles, pageSize);
	}

	public IDataQueryPage queryData(IDataQuery query, Object[] parameters, int pageSize) throws TeamRepositoryException {
		ItemStore store = ItemStore.get();
		synchronized (store) {
			EvaluationContext context = context(store, parameters);
			List<EObject> matches = QueryEvaluator.matches((AbstractQuery) query, store.currentItems(((AbstractQuery) query).getRootPath().getItemType()), context);
			return page(QueryEvaluator.rows((DataQuery) query, matches, context), pageSize);
		}
	}

	public IItemQueryPage uncommittedQueryItems(IItemQuery query, Object[] parameters, int pageSize) throws TeamRepositoryException {
		return queryItems(query, parameters, pageSize);
	}

	public IDataQueryPage uncommittedQueryData(IDataQuery query, Object[] parameters, int pageSize) throws TeamRepositoryException {
		return queryData(query, parameters, pageSize);
	}

	public IQueryPage fetchPage(UUID token, int startPosition, int pageSize) throws TeamRepositoryException {
		List<?> all = results.get(token);
		if (all == null) {
			throw new TeamRepositoryException("The results of query " + token + " are no longer available"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return new QueryPage(token, all, startPosition, pageSize);
	}

	private List<EObject> matches(AbstractQuery query, Object[] parameters) {
		ItemStore store = ItemStore.get();
		synchronized (store) {
			return QueryEvaluator.matches(query, store.currentItems(query.getRootPath().getItemType()), context(store, parameters));
		}
	}

	private QueryPage page(List<?> all, int pageSize) {
		UUID token = UUID.generate();
		results.put(token, all);
		return new QueryPage(token, all, 0, pageSize);
	}

	private static EvaluationContext context(final ItemStore store, final Object[] parameters) {
		return new EvaluationContext() {
			public Object parameter(int index) {
				if (parameters == null || index >= parameters.length) {
					throw new IllegalArgumentException("No value for query parameter " + index); //$NON-NLS-1$
				}
				return parameters[index];
			}

			public EObject resolve(IItemHandle handle) {
				return handle.getItemId() == null ? null : store.current(handle.getItemId());
			}
		};
	}
}
