/*
 * Holds one optional string attribute, name, as an EMF object. The typed accessors and the
 * reflective switches on feature ID 0 reach the same field, and the set state is kept in bit 0 of
 * ALL_FLAGS. Each write updates the field and the bit before EMF listeners are notified.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;
import com.ibm.teamz.daemon.common.model.workspace.ZFolderDTO;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * EMF data object with name (feature 0). Whether each attribute has been set is kept in ALL_FLAGS,
 * so a value equal to the default can still be told apart from "never set".
 */
public class ZFolderDTOImpl extends EObjectImpl implements ZFolderDTO {
	protected int ALL_FLAGS = 0;

	protected ZFolderDTOImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.ZFOLDER_DTO;
	}

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	/**
	 * Only bit 0 is used, so the other bits of ALL_FLAGS stay clear.
	 */
	protected static final int NAME_ESETFLAG = 1 << 0;

	public String getName() {
		return name;
	}

	/**
	 * The old set bit is read before it is set, so the notification's last argument is true only
	 * on the first set. setName(null) still marks the name as set.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
		ALL_FLAGS |= NAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name, !oldNameESet));
	}

	/**
	 * Unsetting a name that is already unset still notifies listeners when required, with the
	 * set-change argument false.
	 */
	public void unsetName() {
		String oldName = name;
		boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
		name = NAME_EDEFAULT;
		ALL_FLAGS &= ~NAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldName, NAME_EDEFAULT, oldNameESet));
	}

	public boolean isSetName() {
		return (ALL_FLAGS & NAME_ESETFLAG) != 0;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setName((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			unsetName();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return isSetName();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		// After setName(null) this prints "name: null", while a never-set name prints "name:
		// <unset>".
		if ((ALL_FLAGS & NAME_ESETFLAG) != 0)
			result.append(name);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

}
