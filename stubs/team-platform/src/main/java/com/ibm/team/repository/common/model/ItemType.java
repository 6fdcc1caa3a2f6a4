// Stand-in for the team platform: item types, found by EMF class name and package namespace.
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.UUID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * An item type: the EMF class of its items (looked up by name in the EMF package registered
 * under the namespace URI) and the class of its handles (the same name plus "Handle").
 */
public class ItemType implements IItemType {

	/** The one registry of item types. */
	public static final IRegistry REGISTRY = new Registry();

	private final String name;

	private final String namespaceURI;

	private EClass itemClass;

	private EClass handleClass;

	private ItemType(String name, String namespaceURI) {
		this.name = name;
		this.namespaceURI = namespaceURI;
	}

	public String getName() {
		return name;
	}

	public String getNamespaceURI() {
		return namespaceURI;
	}

	/** The EMF class of the items of this type. */
	public synchronized EClass getItemClass() {
		if (itemClass == null) {
			EPackage ePackage = EPackage.Registry.INSTANCE.getEPackage(namespaceURI);
			EClassifier classifier = ePackage == null ? null : ePackage.getEClassifier(name);
			if (!(classifier instanceof EClass)) {
				throw new IllegalStateException("No item class " + name + " in package " + namespaceURI); //$NON-NLS-1$ //$NON-NLS-2$
			}
			itemClass = (EClass) classifier;
		}
		return itemClass;
	}

	/** The EMF class of the handles of this type. */
	public synchronized EClass getHandleClass() {
		if (handleClass == null) {
			EClassifier classifier = getItemClass().getEPackage().getEClassifier(name + "Handle"); //$NON-NLS-1$
			handleClass = classifier instanceof EClass ? (EClass) classifier : getItemClass();
		}
		return handleClass;
	}

	/** The names of every property (EMF feature) of the items of this type. */
	public List<String> propertyNames() {
		List<String> names = new ArrayList<String>();
		for (EStructuralFeature feature : getItemClass().getEAllStructuralFeatures()) {
			names.add(feature.getName());
		}
		return names;
	}

	public IItem createItem() {
		Item item = (Item) EcoreUtil.create(getItemClass());
		item.setItemId(UUID.generate());
		item.setWorkingCopy(true);
		return item;
	}

	public IItemHandle createItemHandle(UUID itemId, UUID stateId) {
		return createItemHandle(null, itemId, stateId);
	}

	public IItemHandle createItemHandle(Object origin, UUID itemId, UUID stateId) {
		ItemHandle handle = (ItemHandle) EcoreUtil.create(getHandleClass());
		handle.setItemId(itemId);
		handle.setStateId(stateId);
		handle.setOrigin(origin);
		return handle;
	}

	public boolean isAuditable() {
		return RepositoryPackage.eINSTANCE.getAuditable().isSuperTypeOf(getItemClass());
	}

	public boolean isSubtypeOf(IItemType type) {
		if (type == this) {
			return true;
		}
		return ((ItemType) type).getItemClass().isSuperTypeOf(getItemClass());
	}

	/** The item type of an item or handle of the given EMF class. */
	public static IItemType forEClass(EClass eClass) {
		String className = eClass.getName();
		EPackage ePackage = eClass.getEPackage();
		if (!RepositoryPackage.eINSTANCE.getItem().isSuperTypeOf(eClass) && className.endsWith("Handle")) { //$NON-NLS-1$
			String itemName = className.substring(0, className.length() - "Handle".length()); //$NON-NLS-1$
			if (ePackage.getEClassifier(itemName) instanceof EClass) {
				className = itemName;
			}
		}
		return REGISTRY.getItemType(className, ePackage.getNsURI());
	}

	@Override
	public String toString() {
		return namespaceURI + "#" + name; //$NON-NLS-1$
	}

	private static final class Registry implements IRegistry {

		private final Map<String, IItemType> types = new ConcurrentHashMap<String, IItemType>();

		public IItemType getItemType(String name, String namespaceURI) {
			String key = namespaceURI + "#" + name; //$NON-NLS-1$
			IItemType type = types.get(key);
			if (type == null) {
				synchronized (this) {
					type = types.get(key);
					if (type == null) {
						type = new ItemType(name, namespaceURI);
						types.put(key, type);
					}
				}
			}
			return type;
		}

		public Collection<IItemType> getAllItemTypes() {
			return new ArrayList<IItemType>(types.values());
		}
	}
}
