/*
 * Holds a component scope's name and a boolean "is flowed" property as an EMF object with typed
 * accessors and reflective switches for feature IDs 1 and 2. The name is an ordinary field. The
 * boolean has no field of its own: both its value and its set state are bits of the inherited
 * ALL_FLAGS word. Setters and unsetters update those bits before notifying listeners, and any
 * other feature ID is handled by ItemDTOImpl.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.ComponentScopeDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class ComponentScopeDTOImpl extends ItemDTOImpl implements
		ComponentScopeDTO {

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	/**
	 * Set bit for name. The value 1 is not used by this class.
	 */
	protected static final int NAME_ESETFLAG = 2;

	protected static final boolean IS_FLOWED_EDEFAULT = false;

	/**
	 * Bit 4 holds the isFlowed value itself, and bit 8 records whether it was ever assigned. An
	 * unset isFlowed therefore reads false, the same as an explicit false.
	 */
	protected static final int IS_FLOWED_EFLAG = 4;

	protected static final int IS_FLOWED_ESETFLAG = 8;

	protected ComponentScopeDTOImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.COMPONENT_SCOPE_DTO;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
		ALL_FLAGS |= NAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					1,
					oldName, name, !oldNameESet));
	}

	public void unsetName() {
		String oldName = name;
		boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
		name = NAME_EDEFAULT;
		ALL_FLAGS &= ~NAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					1,
					oldName, NAME_EDEFAULT, oldNameESet));
	}

	public boolean isSetName() {
		if ((ALL_FLAGS & NAME_ESETFLAG) != 0)
			return true;
		return false;
	}

	/**
	 * Reads the value bit directly. After unsetIsFlowed, or before any set, this is false.
	 */
	public boolean isIsFlowed() {
		if ((ALL_FLAGS & IS_FLOWED_EFLAG) != 0)
			return true;
		return false;
	}

	public void setIsFlowed(boolean newIsFlowed) {
		// The old value is taken from the bit before it changes, since there is no field to hold
		// it.
		boolean oldIsFlowed = (ALL_FLAGS & IS_FLOWED_EFLAG) != 0;
		if (newIsFlowed)
			ALL_FLAGS |= IS_FLOWED_EFLAG;
		else
			ALL_FLAGS &= ~IS_FLOWED_EFLAG;
		// The set bit is raised even for false. On a fresh object, setIsFlowed(false) leaves bit 4
		// clear but sets bit 8, so isSetIsFlowed becomes true and toString prints false instead of
		// <unset>.
		boolean oldIsFlowedESet = (ALL_FLAGS & IS_FLOWED_ESETFLAG) != 0;
		ALL_FLAGS |= IS_FLOWED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					2,
					oldIsFlowed, newIsFlowed, !oldIsFlowedESet));
	}

	public void unsetIsFlowed() {
		boolean oldIsFlowed = (ALL_FLAGS & IS_FLOWED_EFLAG) != 0;
		boolean oldIsFlowedESet = (ALL_FLAGS & IS_FLOWED_ESETFLAG) != 0;
		// Both bits are cleared, so the value returns to the false default. For example, ALL_FLAGS
		// 14 (name set, flowed true and set) becomes 2.
		ALL_FLAGS &= ~IS_FLOWED_EFLAG;
		ALL_FLAGS &= ~IS_FLOWED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					2,
					oldIsFlowed, IS_FLOWED_EDEFAULT, oldIsFlowedESet));
	}

	public boolean isSetIsFlowed() {
		if ((ALL_FLAGS & IS_FLOWED_ESETFLAG) != 0)
			return true;
		return false;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 1:
			return getName();
		case 2:
			// Boxed to the shared Boolean constants for reflective callers.
			return isIsFlowed() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 1:
			setName((String) newValue);
			return;
		case 2:
			// newValue must be a non-null Boolean, or the cast or unboxing throws before any bit
			// changes.
			setIsFlowed(((Boolean) newValue).booleanValue());
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
		case 1:
			unsetName();
			return;
		case 2:
			unsetIsFlowed();
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 1:
			return isSetName();
		case 2:
			return isSetIsFlowed();
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		if ((ALL_FLAGS & NAME_ESETFLAG) != 0)
			result.append(name);
		else
			result.append("<unset>");
		result.append(", isFlowed: ");
		// Prints true or false from bit 4 only when bit 8 is set; otherwise it prints <unset>.
		if ((ALL_FLAGS & IS_FLOWED_ESETFLAG) != 0)
			result.append((ALL_FLAGS & IS_FLOWED_EFLAG) != 0);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //ComponentScopeDTOImpl
