/*
 * Holds two optional strings, name and value, plus a boolean isGenericEditAllowed as an EMF
 * object. Typed accessors and reflective switches on feature IDs 0 to 2 lead to the same setters
 * and unsetters. All three attributes keep their set state in ALL_FLAGS, and the boolean keeps its
 * value there too. Each write updates that state first and notifies EMF listeners afterwards.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.PropertyDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * EMF data object with name (feature 0), value (feature 1), isGenericEditAllowed (feature 2).
 * Whether each attribute has been set is kept in ALL_FLAGS, so a value equal to the default can
 * still be told apart from "never set".
 */
public class PropertyDTOImpl extends EObjectImpl implements PropertyDTO {
	/**
	 * Bits: 0 means name is set, 1 means value is set, 2 holds the isGenericEditAllowed value, and
	 * 3 means isGenericEditAllowed is set. Example: setIsGenericEditAllowed(false) on a fresh
	 * object gives 0b1000 = 8, so the value bit stays clear but the attribute now counts as set.
	 */
	protected int ALL_FLAGS = 0;

	protected PropertyDTOImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.PROPERTY_DTO;
	}

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected static final int NAME_ESETFLAG = 1 << 0;

	public String getName() {
		return name;
	}

	/**
	 * Captures the old set bit before setting it, so the notification's last argument is true only
	 * when the name goes from unset to set.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
		ALL_FLAGS |= NAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name, !oldNameESet));
	}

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

	protected static final String VALUE_EDEFAULT = null;

	protected String value = VALUE_EDEFAULT;

	protected static final int VALUE_ESETFLAG = 1 << 1;

	public String getValue() {
		return value;
	}

	/**
	 * Same pattern as setName, using bit 1 and feature ID 1. Null is stored and still marks the
	 * value as set.
	 */
	public void setValue(String newValue) {
		String oldValue = value;
		value = newValue;
		boolean oldValueESet = (ALL_FLAGS & VALUE_ESETFLAG) != 0;
		ALL_FLAGS |= VALUE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldValue, value, !oldValueESet));
	}

	public void unsetValue() {
		String oldValue = value;
		boolean oldValueESet = (ALL_FLAGS & VALUE_ESETFLAG) != 0;
		value = VALUE_EDEFAULT;
		ALL_FLAGS &= ~VALUE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldValue, VALUE_EDEFAULT, oldValueESet));
	}

	public boolean isSetValue() {
		return (ALL_FLAGS & VALUE_ESETFLAG) != 0;
	}

	protected static final boolean IS_GENERIC_EDIT_ALLOWED_EDEFAULT = false;

	protected static final int IS_GENERIC_EDIT_ALLOWED_EFLAG = 1 << 2;

	protected static final int IS_GENERIC_EDIT_ALLOWED_ESETFLAG = 1 << 3;

	/**
	 * Returns false both when unset and when set to false; isSetIsGenericEditAllowed tells the two
	 * apart.
	 */
	public boolean isIsGenericEditAllowed() {
		return (ALL_FLAGS & IS_GENERIC_EDIT_ALLOWED_EFLAG) != 0;
	}

	/**
	 * Takes the old value from bit 2 before changing it, then the old set state from bit 3 before
	 * setting it. Reversing either order would make the notification report the new state as the
	 * old one.
	 */
	public void setIsGenericEditAllowed(boolean newIsGenericEditAllowed) {
		boolean oldIsGenericEditAllowed = (ALL_FLAGS & IS_GENERIC_EDIT_ALLOWED_EFLAG) != 0;
		if (newIsGenericEditAllowed)
			ALL_FLAGS |= IS_GENERIC_EDIT_ALLOWED_EFLAG;
		else
			ALL_FLAGS &= ~IS_GENERIC_EDIT_ALLOWED_EFLAG;
		boolean oldIsGenericEditAllowedESet = (ALL_FLAGS & IS_GENERIC_EDIT_ALLOWED_ESETFLAG) != 0;
		ALL_FLAGS |= IS_GENERIC_EDIT_ALLOWED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldIsGenericEditAllowed, newIsGenericEditAllowed, !oldIsGenericEditAllowedESet));
	}

	public void unsetIsGenericEditAllowed() {
		boolean oldIsGenericEditAllowed = (ALL_FLAGS & IS_GENERIC_EDIT_ALLOWED_EFLAG) != 0;
		boolean oldIsGenericEditAllowedESet = (ALL_FLAGS & IS_GENERIC_EDIT_ALLOWED_ESETFLAG) != 0;
		// Clearing bit 2 as well keeps the getter at the default false after an unset.
		ALL_FLAGS &= ~IS_GENERIC_EDIT_ALLOWED_EFLAG;
		ALL_FLAGS &= ~IS_GENERIC_EDIT_ALLOWED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldIsGenericEditAllowed, IS_GENERIC_EDIT_ALLOWED_EDEFAULT, oldIsGenericEditAllowedESet));
	}

	public boolean isSetIsGenericEditAllowed() {
		return (ALL_FLAGS & IS_GENERIC_EDIT_ALLOWED_ESETFLAG) != 0;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getName();
		case 1:
			return getValue();
		case 2:
			// The boolean is boxed because eGet returns Object; eSet below unboxes it again.
			return isIsGenericEditAllowed() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setName((String) newValue);
			return;
		case 1:
			setValue((String) newValue);
			return;
		case 2:
			// Casts to Boolean and unboxes it, so the caller must pass a Boolean. Null throws
			// NullPointerException.
			setIsGenericEditAllowed(((Boolean) newValue).booleanValue());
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
		case 1:
			unsetValue();
			return;
		case 2:
			unsetIsGenericEditAllowed();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return isSetName();
		case 1:
			return isSetValue();
		case 2:
			return isSetIsGenericEditAllowed();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		if ((ALL_FLAGS & NAME_ESETFLAG) != 0)
			result.append(name);
		else
			result.append("<unset>");
		result.append(", value: ");
		if ((ALL_FLAGS & VALUE_ESETFLAG) != 0)
			result.append(value);
		else
			result.append("<unset>");
		result.append(", isGenericEditAllowed: ");
		// Prints true or false from bit 2 only when bit 3 is set; otherwise it prints "<unset>".
		if ((ALL_FLAGS & IS_GENERIC_EDIT_ALLOWED_ESETFLAG) != 0)
			result.append((ALL_FLAGS & IS_GENERIC_EDIT_ALLOWED_EFLAG) != 0);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

}
