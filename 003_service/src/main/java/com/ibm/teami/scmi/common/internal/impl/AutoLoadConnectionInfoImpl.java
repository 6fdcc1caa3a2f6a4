/*
 * Holds the host name, user name and password of an auto-load connection in three string fields.
 * The typed setters and the reflective eSet both end in one path that stores the value and fires a
 * SET notification. eGet, eUnset and eIsSet dispatch on the feature ids from ScmiPackage and pass
 * every other id to SimpleItemImpl.
 */
package com.ibm.teami.scmi.common.internal.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.teami.scmi.common.internal.AutoLoadConnectionInfo;
import com.ibm.teami.scmi.common.internal.ScmiPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class AutoLoadConnectionInfoImpl extends SimpleItemImpl implements AutoLoadConnectionInfo {

	/**
	 * Null until set, and null is what eIsSet treats as unset.
	 */
	protected String hostname;

	protected String userName;

	protected String password;

	protected AutoLoadConnectionInfoImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ScmiPackage.eINSTANCE.getAutoLoadConnectionInfo();
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String value) {
		Object old = hostname;
		hostname = value;
		notifySet(ScmiPackage.AUTO_LOAD_CONNECTION_INFO__HOSTNAME, old, value);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String value) {
		Object old = userName;
		userName = value;
		notifySet(ScmiPackage.AUTO_LOAD_CONNECTION_INFO__USER_NAME, old, value);
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String value) {
		Object old = password;
		password = value;
		notifySet(ScmiPackage.AUTO_LOAD_CONNECTION_INFO__PASSWORD, old, value);
	}

	/**
	 * Builds the notification only when eNotificationRequired reports interest, so a set on an
	 * item without listeners costs just the assignment.
	 */
	private void notifySet(int featureID, Object oldValue, Object newValue) {
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, featureID, oldValue, newValue));
		}
	}

	/**
	 * Any other id, such as a base item feature, falls through to super; for example, id 6 returns
	 * userName.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO__HOSTNAME:
			return hostname;
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO__USER_NAME:
			return userName;
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO__PASSWORD:
			return password;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * A value that is not a String makes the cast throw ClassCastException before any field
	 * changes.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO__HOSTNAME:
			setHostname((String) newValue);
			return;
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO__USER_NAME:
			setUserName((String) newValue);
			return;
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO__PASSWORD:
			setPassword((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Unsetting routes through eSet with null, so listeners see an ordinary SET from the old value
	 * to null.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO__HOSTNAME:
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO__USER_NAME:
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO__PASSWORD:
			eSet(featureID, null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO__HOSTNAME:
			return hostname != null;
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO__USER_NAME:
			return userName != null;
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO__PASSWORD:
			return password != null;
		}
		return super.eIsSet(featureID);
	}
}
