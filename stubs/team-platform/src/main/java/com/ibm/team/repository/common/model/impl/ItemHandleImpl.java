// Stand-in for the team platform: the base implementation of item handles.
package com.ibm.team.repository.common.model.impl;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.ItemHandle;
import com.ibm.team.repository.common.model.ItemType;
import com.ibm.team.repository.common.model.RepositoryPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Holds the item id and state id every handle and item has, and the repository (origin) the
 * object came from. The base features have the same feature ids in every item class (see
 * {@link RepositoryPackage}), so the switches below serve every subclass.
 */
public class ItemHandleImpl extends EObjectImpl implements ItemHandle {

	protected int ALL_FLAGS = 0;

	protected UUID itemId;

	protected UUID stateId;

	/** The repository this object came from; not part of the model, never saved. */
	protected Object origin;

	protected ItemHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RepositoryPackage.eINSTANCE.getItemHandle();
	}

	public UUID getItemId() {
		return itemId;
	}

	public void setItemId(UUID newItemId) {
		UUID old = itemId;
		itemId = newItemId;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, RepositoryPackage.ITEM_HANDLE__ITEM_ID, old, itemId));
		}
	}

	public UUID getStateId() {
		return stateId;
	}

	public void setStateId(UUID newStateId) {
		UUID old = stateId;
		stateId = newStateId;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, RepositoryPackage.ITEM_HANDLE__STATE_ID, old, stateId));
		}
	}

	public boolean hasStateId() {
		return stateId != null;
	}

	public boolean sameItemId(IItemHandle other) {
		return other != null && itemId != null && itemId.equals(other.getItemId());
	}

	public boolean sameStateId(IItemHandle other) {
		return sameItemId(other) && stateId != null && stateId.equals(other.getStateId());
	}

	public IItemType getItemType() {
		return ItemType.forEClass(eClass());
	}

	public Object getOrigin() {
		return origin;
	}

	public void setOrigin(Object origin) {
		this.origin = origin;
	}

	public IItemHandle getItemHandle() {
		return getItemType().createItemHandle(origin, itemId, null);
	}

	public IItemHandle getStateHandle() {
		return getItemType().createItemHandle(origin, itemId, stateId);
	}

	public boolean hasFullState() {
		return false;
	}

	public IItem getFullState() {
		return null;
	}

	@Override
	public Object clone() {
		ItemHandleImpl copy = (ItemHandleImpl) EcoreUtil.copy(this);
		copy.origin = origin;
		return copy;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case RepositoryPackage.ITEM_HANDLE__ITEM_ID:
			return getItemId();
		case RepositoryPackage.ITEM_HANDLE__STATE_ID:
			return getStateId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case RepositoryPackage.ITEM_HANDLE__ITEM_ID:
			setItemId((UUID) newValue);
			return;
		case RepositoryPackage.ITEM_HANDLE__STATE_ID:
			setStateId((UUID) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case RepositoryPackage.ITEM_HANDLE__ITEM_ID:
			setItemId(null);
			return;
		case RepositoryPackage.ITEM_HANDLE__STATE_ID:
			setStateId(null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case RepositoryPackage.ITEM_HANDLE__ITEM_ID:
			return itemId != null;
		case RepositoryPackage.ITEM_HANDLE__STATE_ID:
			return stateId != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}
		return eClass().getName() + "(itemId: " + itemId + ", stateId: " + stateId + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
