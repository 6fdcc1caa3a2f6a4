// Stand-in for the team platform: the server's users (a contributor item per user id).
package com.ibm.team.repository.service.internal;

import com.ibm.team.repository.common.IContext;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.service.IRepositoryItemService;

public final class Contributors {

	private Contributors() {
	}

	/** The contributor with the user id, or null. */
	public static IContributor find(String userId) {
		ItemStore store = ItemStore.get();
		synchronized (store) {
			for (Item item : store.currentItems(IContributor.ITEM_TYPE)) {
				if (userId.equals(((IContributor) item).getUserId())) {
					return (IContributor) Items.copyOut(item, IRepositoryItemService.COMPLETE);
				}
			}
			return null;
		}
	}

	/** The contributor with the user id, made (and saved) the first time the user logs in. */
	public static IContributor forLogin(String userId) throws TeamRepositoryException {
		ItemStore store = ItemStore.get();
		synchronized (store) {
			IContributor contributor = find(userId);
			if (contributor != null) {
				return contributor;
			}
			IContributor created = (IContributor) IContributor.ITEM_TYPE.createItem();
			created.setUserId(userId);
			created.setName(userId);
			created.setContextId(IContext.PUBLIC);
			return (IContributor) Server.getService(IRepositoryItemService.class).saveItem(created);
		}
	}
}
