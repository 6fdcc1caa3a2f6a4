// Stand-in for the team platform: fetches the current states of items named by item ids.
package com.ibm.team.scm.client.internal;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.internal.util.ItemId;

public final class RepoFetcher {

	private RepoFetcher() {
	}

	/** The current state of the item. */
	public static IItem fetchCurrent(ITeamRepository repository, ItemId<?> item, IProgressMonitor monitor) throws TeamRepositoryException {
		return repository.itemManager().fetchCompleteItem(item.toHandle(), IItemManager.REFRESH, monitor);
	}

	/** The current states of the items, by item id (in the order given). */
	@SuppressWarnings("unchecked")
	public static <T> Map<ItemId<T>, T> fetchCurrents(ITeamRepository repository, Collection<ItemId<T>> items, IProgressMonitor monitor)
			throws TeamRepositoryException {
		Map<ItemId<T>, T> fetched = new LinkedHashMap<ItemId<T>, T>();
		for (ItemId<T> item : items) {
			fetched.put(item, (T) fetchCurrent(repository, item, monitor));
		}
		return fetched;
	}
}
