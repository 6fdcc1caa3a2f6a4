// Stand-in for the team platform: one change set added to the history of a component (who added it and when).
package com.ibm.team.filesystem.client.internal.era;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.ibm.team.repository.common.IContributor;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.internal.util.ItemId;

public final class DeliveryInfo {

	private final ItemId<IChangeSet> changeSet;

	private final ItemId<IContributor> deliveredBy;

	private final Date deliveryDate;

	public DeliveryInfo(ItemId<IChangeSet> changeSet, ItemId<IContributor> deliveredBy, Date deliveryDate) {
		this.changeSet = changeSet;
		this.deliveredBy = deliveredBy;
		this.deliveryDate = deliveryDate;
	}

	public ItemId<IChangeSet> getChangeSet() {
		return changeSet;
	}

	public ItemId<IContributor> getDeliveredBy() {
		return deliveredBy;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	/** The change sets of the deliveries, in their order. */
	public static List<ItemId<IChangeSet>> getChangeSetList(List<DeliveryInfo> deliveries) {
		List<ItemId<IChangeSet>> changeSets = new ArrayList<ItemId<IChangeSet>>();
		for (DeliveryInfo delivery : deliveries) {
			changeSets.add(delivery.changeSet);
		}
		return changeSets;
	}
}
