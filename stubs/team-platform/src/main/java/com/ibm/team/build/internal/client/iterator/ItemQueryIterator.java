// Stand-in for the team build toolkit: walks the handles an item query of build items answers, page by page.
package com.ibm.team.build.internal.client.iterator;

import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/** The query runs on the first call; {@link #next} answers up to the asked number of handles. */
public class ItemQueryIterator<T> {

	private static final int PAGE_SIZE = 512;

	private final ITeamBuildClient fClient;
	private final IItemQuery fQuery;
	private final Object[] fParameters;
	private final LinkedList<T> fPending = new LinkedList<T>();
	private IItemQueryPage fPage;

	public ItemQueryIterator(ITeamBuildClient client, IItemQuery query) {
		this(client, query, null);
	}

	public ItemQueryIterator(ITeamBuildClient client, IItemQuery query, Object[] parameters) {
		fClient = client;
		fQuery = query;
		fParameters = parameters;
	}

	public boolean hasNext(IProgressMonitor monitor) throws TeamRepositoryException {
		fill(monitor);
		return !fPending.isEmpty();
	}

	public List<T> next(int count, IProgressMonitor monitor) throws TeamRepositoryException {
		List<T> result = new ArrayList<T>();
		while (result.size() < count && hasNext(monitor)) {
			result.add(fPending.removeFirst());
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private void fill(IProgressMonitor monitor) throws TeamRepositoryException {
		if (!fPending.isEmpty()) {
			return;
		}
		if (fPage == null) {
			fPage = fClient.queryItems(fQuery, fParameters == null ? new Object[0] : fParameters, PAGE_SIZE, monitor);
		} else if (fPage.hasNext()) {
			fPage = (IItemQueryPage) fClient.fetchPage(fPage.getToken(), fPage.getNextStartPosition(), PAGE_SIZE, monitor);
		} else {
			return;
		}
		fPending.addAll(fPage.getItemHandles());
	}
}
