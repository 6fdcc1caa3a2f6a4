// Stand-in for the team platform: the types of repository items.
package com.ibm.team.repository.common;

import com.ibm.team.repository.common.model.ItemType;

/**
 * The type of an item, named by the EMF class name of the item and the namespace URI of the EMF
 * package that defines it. Item types are unique: the registry hands out one instance per name
 * and namespace, so types may be compared with ==.
 */
public interface IItemType {

	String getName();

	String getNamespaceURI();

	/** A new item of this type, with a fresh item id and no state id. */
	IItem createItem();

	/** A handle to an item of this type; the state id may be null. */
	IItemHandle createItemHandle(UUID itemId, UUID stateId);

	/** A handle to an item of this type that came from the given repository. */
	IItemHandle createItemHandle(Object origin, UUID itemId, UUID stateId);

	/** True if items of this type keep their history (they are auditable). */
	boolean isAuditable();

	/** True if this type is, or extends, the given type. */
	boolean isSubtypeOf(IItemType type);

	interface IRegistry {

		IRegistry INSTANCE = ItemType.REGISTRY;

		/** The item type with the given EMF class name in the given package namespace. */
		IItemType getItemType(String name, String namespaceURI);

		/** Every item type handed out so far. */
		java.util.Collection<IItemType> getAllItemTypes();
	}
}
