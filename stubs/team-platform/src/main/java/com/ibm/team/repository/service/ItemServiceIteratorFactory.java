// Stand-in for the team platform: creates iterators that fetch items through the repository item service.
package com.ibm.team.repository.service;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

public final class ItemServiceIteratorFactory {

	public static final ItemServiceIteratorFactory INSTANCE = new ItemServiceIteratorFactory();

	private ItemServiceIteratorFactory() {
	}

	/** Fetches the items one at a time, in the order of the handles. */
	public IItemServiceIterator createFetchItemsIterator(final IRepositoryItemService service, final IItemHandle[] handles, final String[] properties) {
		return new IItemServiceIterator() {
			private int next;

			public boolean hasNext() {
				return next < handles.length;
			}

			public IItem next() throws TeamRepositoryException {
				if (!hasNext()) {
					throw new java.util.NoSuchElementException();
				}
				return service.fetchItem(handles[next++], properties);
			}
		};
	}
}
