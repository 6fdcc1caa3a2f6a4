// Stand-in for the team platform: a user of the repository.
package com.ibm.team.repository.common.model.impl;

import com.ibm.team.repository.common.model.Contributor;
import com.ibm.team.repository.common.model.RepositoryPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class ContributorImpl extends AuditableImpl implements Contributor {

	protected String userId;

	protected String name;

	protected String emailAddress;

	protected Boolean archived;

	protected ContributorImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RepositoryPackage.eINSTANCE.getContributor();
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String value) {
		Object old = userId;
		userId = value;
		notifySet(RepositoryPackage.CONTRIBUTOR__USER_ID, old, value);
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		Object old = name;
		name = value;
		notifySet(RepositoryPackage.CONTRIBUTOR__NAME, old, value);
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String value) {
		Object old = emailAddress;
		emailAddress = value;
		notifySet(RepositoryPackage.CONTRIBUTOR__EMAIL_ADDRESS, old, value);
	}

	public boolean isArchived() {
		return archived != null && archived.booleanValue();
	}

	public void setArchived(boolean value) {
		Object old = archived;
		archived = Boolean.valueOf(value);
		notifySet(RepositoryPackage.CONTRIBUTOR__ARCHIVED, old, archived);
	}

	private void notifySet(int featureID, Object oldValue, Object newValue) {
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, featureID, oldValue, newValue));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case RepositoryPackage.CONTRIBUTOR__USER_ID:
			return userId;
		case RepositoryPackage.CONTRIBUTOR__NAME:
			return name;
		case RepositoryPackage.CONTRIBUTOR__EMAIL_ADDRESS:
			return emailAddress;
		case RepositoryPackage.CONTRIBUTOR__ARCHIVED:
			return Boolean.valueOf(isArchived());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case RepositoryPackage.CONTRIBUTOR__USER_ID:
			setUserId((String) newValue);
			return;
		case RepositoryPackage.CONTRIBUTOR__NAME:
			setName((String) newValue);
			return;
		case RepositoryPackage.CONTRIBUTOR__EMAIL_ADDRESS:
			setEmailAddress((String) newValue);
			return;
		case RepositoryPackage.CONTRIBUTOR__ARCHIVED:
			setArchived(((Boolean) newValue).booleanValue());
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		// In this stub, unsetting a contributor feature clears the field directly, so no
		// notification goes out. Setting the same feature does notify, through notifySet. The
		// platform's model code notifies adapters on an unset as well.
		case RepositoryPackage.CONTRIBUTOR__USER_ID:
			userId = null;
			return;
		case RepositoryPackage.CONTRIBUTOR__NAME:
			name = null;
			return;
		case RepositoryPackage.CONTRIBUTOR__EMAIL_ADDRESS:
			emailAddress = null;
			return;
		case RepositoryPackage.CONTRIBUTOR__ARCHIVED:
			archived = null;
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case RepositoryPackage.CONTRIBUTOR__USER_ID:
			return userId != null;
		case RepositoryPackage.CONTRIBUTOR__NAME:
			return name != null;
		case RepositoryPackage.CONTRIBUTOR__EMAIL_ADDRESS:
			return emailAddress != null;
		case RepositoryPackage.CONTRIBUTOR__ARCHIVED:
			return archived != null;
		}
		return super.eIsSet(featureID);
	}
}
