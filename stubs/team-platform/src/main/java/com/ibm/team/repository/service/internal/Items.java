// Stand-in for the team platform: copying items in and out of the store.
package com.ibm.team.repository.service.internal;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.common.model.ItemHandle;
import com.ibm.team.repository.common.model.RepositoryPackage;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

public final class Items {

	private Items() {
	}

	/** True when the property list asks for every property. */
	public static boolean isComplete(String[] properties) {
		return properties == null || Arrays.asList(properties).contains("*"); //$NON-NLS-1$
	}

	/** A copy of a stored state for a caller, holding only the given properties. */
	public static Item copyOut(Item stored, String[] properties) {
		Item copy = (Item) EcoreUtil.copy(stored);
		copy.setWorkingCopy(false);
		copy.setComplete(true);
		if (!isComplete(properties)) {
			Set<String> wanted = new HashSet<String>(Arrays.asList(properties));
			for (EStructuralFeature feature : copy.eClass().getEAllStructuralFeatures()) {
				if (feature.getEContainingClass() == RepositoryPackage.eINSTANCE.getItemHandle()) {
					continue;
				}
				if (!wanted.contains(feature.getName()) && feature.isChangeable()) {
					copy.eUnset(feature);
				}
			}
			copy.setComplete(false);
		}
		return copy;
	}

	/**
	 * A copy of an item to be stored: references to whole items are replaced by handles, and the
	 * properties an incomplete copy lacks are taken from the previous state.
	 */
	public static Item copyIn(IItem item, Item previous) {
		Item copy = (Item) EcoreUtil.copy((EObject) item);
		copy.setOrigin(null);
		copy.setWorkingCopy(false);
		copy.setComplete(true);
		if (previous != null && !item.isComplete()) {
			for (EStructuralFeature feature : copy.eClass().getEAllStructuralFeatures()) {
				if (!copy.eIsSet(feature) && previous.eIsSet(feature) && feature.isChangeable()) {
					Object value = previous.eGet(feature);
					if (feature instanceof EReference && ((EReference) feature).isContainment()) {
						value = value instanceof Collection ? EcoreUtil.copyAll((Collection<?>) value) : EcoreUtil.copy((EObject) value);
					}
					copy.eSet(feature, value);
				}
			}
		}
		replaceItemsByHandles(copy);
		return copy;
	}

	private static void replaceItemsByHandles(Item root) {
		List<EObject> objects = new java.util.ArrayList<EObject>();
		objects.add(root);
		for (java.util.Iterator<EObject> it = root.eAllContents(); it.hasNext();) {
			objects.add(it.next());
		}
		for (EObject object : objects) {
			for (EReference reference : object.eClass().getEAllReferences()) {
				if (reference.isContainment() || reference.isContainer() || !reference.isChangeable() || !object.eIsSet(reference)) {
					continue;
				}
				Object value = object.eGet(reference, false);
				if (value instanceof List) {
					List list = (List) value;
					for (int i = 0; i < list.size(); i++) {
						Object handle = asHandle(list.get(i));
						if (handle != list.get(i)) {
							list.set(i, handle);
						}
					}
				} else {
					Object handle = asHandle(value);
					if (handle != value) {
						object.eSet(reference, handle);
					}
				}
			}
		}
	}

	private static Object asHandle(Object value) {
		if (value instanceof IItem) {
			ItemHandle handle = (ItemHandle) ((IItem) value).getItemType().createItemHandle(((IItem) value).getItemId(), null);
			return handle;
		}
		if (value instanceof ItemHandle && ((ItemHandle) value).getOrigin() != null) {
			ItemHandle handle = (ItemHandle) ((ItemHandle) value).getItemType().createItemHandle(((ItemHandle) value).getItemId(), ((ItemHandle) value).getStateId());
			return handle;
		}
		return value;
	}
}
