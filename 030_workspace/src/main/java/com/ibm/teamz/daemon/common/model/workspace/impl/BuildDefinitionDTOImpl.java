/*
 * Stores a build definition's last result as a byte on top of the named-item features, keeping its
 * set state in the ALL_FLAGS int inherited from the superclass. The typed methods update the field
 * and the flag and notify listeners when required, and the reflective methods route feature ID 2
 * to them.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.BuildDefinitionDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Adds lastResult (feature 2) to the features inherited from NamedItemDTO. Any other ID goes to
 * the superclass through the super call at the end of each switch.
 */
public class BuildDefinitionDTOImpl extends NamedItemDTOImpl implements BuildDefinitionDTO {
	protected BuildDefinitionDTOImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.BUILD_DEFINITION_DTO;
	}

	protected static final byte LAST_RESULT_EDEFAULT = 0;

	protected byte lastResult = LAST_RESULT_EDEFAULT;

	/**
	 * Bit 2 of the shared ALL_FLAGS; any flag added here or in a superclass must use a bit that no
	 * other feature already claims.
	 */
	protected static final int LAST_RESULT_ESETFLAG = 1 << 2;

	public byte getLastResult() {
		return lastResult;
	}

	/**
	 * Setting 0 stores the same value as the default, but isSetLastResult then turns true and
	 * toString prints 0 rather than <unset>.
	 */
	public void setLastResult(byte newLastResult) {
		byte oldLastResult = lastResult;
		lastResult = newLastResult;
		boolean oldLastResultESet = (ALL_FLAGS & LAST_RESULT_ESETFLAG) != 0;
		ALL_FLAGS |= LAST_RESULT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldLastResult, lastResult, !oldLastResultESet));
	}

	/**
	 * Restores 0 and clears bit 2; the notification reports the old value and whether it had been
	 * set.
	 */
	public void unsetLastResult() {
		byte oldLastResult = lastResult;
		boolean oldLastResultESet = (ALL_FLAGS & LAST_RESULT_ESETFLAG) != 0;
		lastResult = LAST_RESULT_EDEFAULT;
		ALL_FLAGS &= ~LAST_RESULT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldLastResult, LAST_RESULT_EDEFAULT, oldLastResultESet));
	}

	public boolean isSetLastResult() {
		return (ALL_FLAGS & LAST_RESULT_ESETFLAG) != 0;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 2:
			// Boxes the byte into a new Byte object on every call.
			return new Byte(getLastResult());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 2:
			// newValue must be a non-null Byte; an Integer such as 3 would fail the cast with a
			// ClassCastException.
			setLastResult(((Byte) newValue).byteValue());
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 2:
			unsetLastResult();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 2:
			return isSetLastResult();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (lastResult: ");
		if ((ALL_FLAGS & LAST_RESULT_ESETFLAG) != 0)
			result.append(lastResult);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

}
