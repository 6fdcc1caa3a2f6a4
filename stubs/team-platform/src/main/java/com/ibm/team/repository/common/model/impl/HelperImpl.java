// Stand-in for the team platform: the base implementation of helpers.
package com.ibm.team.repository.common.model.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.Helper;
import com.ibm.team.repository.common.model.RepositoryPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * A value held inside an item. Its one base feature, the internal id (feature id 0), tells helpers
 * of the same item apart; a copy keeps the id.
 */
public class HelperImpl extends EObjectImpl implements Helper {

	protected int ALL_FLAGS = 0;

	protected UUID internalId = UUID.generate();

	protected HelperImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RepositoryPackage.eINSTANCE.getHelper();
	}

	public UUID getInternalId() {
		return internalId;
	}

	public void setInternalId(UUID newInternalId) {
		UUID old = internalId;
		internalId = newInternalId;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, RepositoryPackage.HELPER__INTERNAL_ID, old, internalId));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		if (featureID == RepositoryPackage.HELPER__INTERNAL_ID) {
			return internalId;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		if (featureID == RepositoryPackage.HELPER__INTERNAL_ID) {
			setInternalId((UUID) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		if (featureID == RepositoryPackage.HELPER__INTERNAL_ID) {
			setInternalId(null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		if (featureID == RepositoryPackage.HELPER__INTERNAL_ID) {
			return internalId != null;
		}
		return super.eIsSet(featureID);
	}
}
