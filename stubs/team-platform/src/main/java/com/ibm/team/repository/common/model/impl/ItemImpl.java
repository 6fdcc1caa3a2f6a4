// Stand-in for the team platform: the base implementation of items.
package com.ibm.team.repository.common.model.impl;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.common.model.RepositoryPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Adds the context id and the copy flags. An item is new while it has no state id; the
 * repository gives it one each time it is saved.
 */
public class ItemImpl extends ItemHandleImpl implements Item {

	protected UUID contextId;

	protected boolean workingCopy;

	protected boolean complete = true;

	protected boolean immutable;

	protected ItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RepositoryPackage.eINSTANCE.getItem();
	}

	public UUID getContextId() {
		return contextId;
	}

	public void setContextId(UUID newContextId) {
		UUID old = contextId;
		contextId = newContextId;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, RepositoryPackage.ITEM__CONTEXT_ID, old, contextId));
		}
	}

	public boolean isNewItem() {
		return stateId == null;
	}

	public boolean isWorkingCopy() {
		return workingCopy;
	}

	public void setWorkingCopy(boolean workingCopy) {
		this.workingCopy = workingCopy;
	}

	public IItem getWorkingCopy() {
		if (workingCopy) {
			return this;
		}
		ItemImpl copy = (ItemImpl) EcoreUtil.copy(this);
		copy.origin = origin;
		copy.complete = complete;
		copy.workingCopy = true;
		copy.immutable = false;
		return copy;
	}

	public boolean isPropertySet(String propertyName) {
		EStructuralFeature feature = eClass().getEStructuralFeature(propertyName);
		if (feature == null) {
			throw new IllegalArgumentException("No property " + propertyName + " in " + eClass().getName()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return eIsSet(feature);
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public boolean isImmutable() {
		return immutable;
	}

	public void protect() {
		immutable = true;
		workingCopy = false;
	}

	@Override
	public boolean hasFullState() {
		return true;
	}

	@Override
	public IItem getFullState() {
		return this;
	}

	@Override
	public Object clone() {
		ItemImpl copy = (ItemImpl) super.clone();
		copy.complete = complete;
		copy.workingCopy = workingCopy;
		return copy;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		if (featureID == RepositoryPackage.ITEM__CONTEXT_ID) {
			return getContextId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		if (featureID == RepositoryPackage.ITEM__CONTEXT_ID) {
			setContextId((UUID) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		if (featureID == RepositoryPackage.ITEM__CONTEXT_ID) {
			setContextId(null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		if (featureID == RepositoryPackage.ITEM__CONTEXT_ID) {
			return contextId != null;
		}
		return super.eIsSet(featureID);
	}
}
