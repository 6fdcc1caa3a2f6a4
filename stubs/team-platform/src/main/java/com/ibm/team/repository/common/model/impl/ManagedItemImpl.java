// Stand-in for the team platform: the base implementation of managed items.
package com.ibm.team.repository.common.model.impl;

import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.model.ManagedItem;
import com.ibm.team.repository.common.model.RepositoryPackage;

import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/** Adds when a state was saved and by whom; the repository sets both on save. */
public class ManagedItemImpl extends ItemImpl implements ManagedItem {

	protected Timestamp modified;

	protected IContributorHandle modifiedBy;

	protected ManagedItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RepositoryPackage.eINSTANCE.getManagedItem();
	}

	public Timestamp getModified() {
		return modified;
	}

	public void setModified(Timestamp newModified) {
		Timestamp old = modified;
		modified = newModified;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, RepositoryPackage.MANAGED_ITEM__MODIFIED, old, modified));
		}
	}

	public IContributorHandle getModifiedBy() {
		if (modifiedBy != null && ((EObject) modifiedBy).eIsProxy()) {
			modifiedBy = (IContributorHandle) eResolveProxy((InternalEObject) modifiedBy);
		}
		return modifiedBy;
	}

	public void setModifiedBy(IContributorHandle newModifiedBy) {
		IContributorHandle old = modifiedBy;
		modifiedBy = newModifiedBy;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, RepositoryPackage.MANAGED_ITEM__MODIFIED_BY, old, modifiedBy));
		}
	}

	public Date modified() {
		return modified;
	}

	public IContributorHandle modifiedBy() {
		return getModifiedBy();
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case RepositoryPackage.MANAGED_ITEM__MODIFIED:
			return getModified();
		case RepositoryPackage.MANAGED_ITEM__MODIFIED_BY:
			return resolve ? getModifiedBy() : modifiedBy;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case RepositoryPackage.MANAGED_ITEM__MODIFIED:
			setModified((Timestamp) newValue);
			return;
		case RepositoryPackage.MANAGED_ITEM__MODIFIED_BY:
			setModifiedBy((IContributorHandle) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case RepositoryPackage.MANAGED_ITEM__MODIFIED:
			setModified(null);
			return;
		case RepositoryPackage.MANAGED_ITEM__MODIFIED_BY:
			setModifiedBy(null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case RepositoryPackage.MANAGED_ITEM__MODIFIED:
			return modified != null;
		case RepositoryPackage.MANAGED_ITEM__MODIFIED_BY:
			return modifiedBy != null;
		}
		return super.eIsSet(featureID);
	}
}
