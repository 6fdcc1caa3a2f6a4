// Stand-in for the team platform: which properties of an item type to fetch.
package com.ibm.team.workitem.common.model;

import com.ibm.team.repository.common.IItemType;

/** The item type and the properties to fetch (null: every property). */
public class ItemProfile<T> {

	/** Every property of an iteration. */
	public static final ItemProfile<com.ibm.team.process.common.IIteration> ITERATION_DEFAULT = new ItemProfile<com.ibm.team.process.common.IIteration>(
			com.ibm.team.process.common.IIteration.ITEM_TYPE, null);

	private final IItemType itemType;

	private final String[] properties;

	public ItemProfile(IItemType itemType, String[] properties) {
		this.itemType = itemType;
		this.properties = properties;
	}

	public IItemType getItemType() {
		return itemType;
	}

	public String[] getProperties() {
		return properties;
	}
}
