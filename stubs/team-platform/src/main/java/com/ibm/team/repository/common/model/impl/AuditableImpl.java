// Stand-in for the team platform: the base implementation of auditable items.
package com.ibm.team.repository.common.model.impl;

import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.Auditable;
import com.ibm.team.repository.common.model.RepositoryPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/** An item whose every saved state is kept; each state names the state it was saved from. */
public class AuditableImpl extends ManagedItemImpl implements Auditable {

	protected UUID predecessorState;

	protected AuditableImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RepositoryPackage.eINSTANCE.getAuditable();
	}

	public UUID getPredecessorStateId() {
		return predecessorState;
	}

	public void setPredecessorStateId(UUID newPredecessorState) {
		UUID old = predecessorState;
		predecessorState = newPredecessorState;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, RepositoryPackage.AUDITABLE__PREDECESSOR_STATE, old, predecessorState));
		}
	}

	public IAuditableHandle getPredecessorState() {
		if (predecessorState == null) {
			return null;
		}
		return (IAuditableHandle) getItemType().createItemHandle(origin, itemId, predecessorState);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		if (featureID == RepositoryPackage.AUDITABLE__PREDECESSOR_STATE) {
			return predecessorState;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		if (featureID == RepositoryPackage.AUDITABLE__PREDECESSOR_STATE) {
			setPredecessorStateId((UUID) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		if (featureID == RepositoryPackage.AUDITABLE__PREDECESSOR_STATE) {
			setPredecessorStateId(null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		if (featureID == RepositoryPackage.AUDITABLE__PREDECESSOR_STATE) {
			return predecessorState != null;
		}
		return super.eIsSet(featureID);
	}
}
