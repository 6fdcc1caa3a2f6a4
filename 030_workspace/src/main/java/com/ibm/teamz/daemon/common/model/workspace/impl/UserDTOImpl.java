package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.UserDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Extends NamedItemDTOImpl with a byte lastResult and a string userId, and tracks explicit
 * assignment with bits 2 and 3 of the inherited ALL_FLAGS field. Setters, unsetters and isSet
 * methods maintain those bits and notify adapters. The reflective methods handle feature IDs 2 and
 * 3 themselves and pass every other ID to the superclass, and toString appends these two
 * attributes after the superclass text.
 */
public class UserDTOImpl extends NamedItemDTOImpl implements UserDTO {

	protected UserDTOImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.USER_DTO;
	}

	protected static final byte LAST_RESULT_EDEFAULT = 0;

	protected byte lastResult = LAST_RESULT_EDEFAULT;

	/**
	 * Bits 2 and 3 and feature IDs 2 and 3 are the only ones this class handles itself.
	 */
	protected static final int LAST_RESULT_ESETFLAG = 1 << 2;

	public byte getLastResult() {
		return lastResult;
	}

	/**
	 * Marks bit 2 even for 0, so setLastResult((byte) 0) leaves the value equal to the default
	 * while isSetLastResult returns true.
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
	 * Restores 0 and clears bit 2; if ALL_FLAGS held 12 (bits 2 and 3), it then holds 8.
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

	protected static final String USER_ID_EDEFAULT = null;

	protected String userId = USER_ID_EDEFAULT;

	protected static final int USER_ID_ESETFLAG = 1 << 3;

	public String getUserId() {
		return userId;
	}

	/**
	 * Uses bit 3 and feature ID 3, and a null argument still counts as set.
	 */
	public void setUserId(String newUserId) {
		String oldUserId = userId;
		userId = newUserId;
		boolean oldUserIdESet = (ALL_FLAGS & USER_ID_ESETFLAG) != 0;
		ALL_FLAGS |= USER_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldUserId, userId, !oldUserIdESet));
	}

	public void unsetUserId() {
		String oldUserId = userId;
		boolean oldUserIdESet = (ALL_FLAGS & USER_ID_ESETFLAG) != 0;
		userId = USER_ID_EDEFAULT;
		ALL_FLAGS &= ~USER_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldUserId, USER_ID_EDEFAULT, oldUserIdESet));
	}

	public boolean isSetUserId() {
		return (ALL_FLAGS & USER_ID_ESETFLAG) != 0;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 2:
			// The byte is boxed because eGet returns Object.
			return new Byte(getLastResult());
		case 3:
			return getUserId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 2:
			// A null or non-Byte newValue fails the unboxing before any state changes.
			setLastResult(((Byte) newValue).byteValue());
			return;
		case 3:
			setUserId((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Any other ID goes to the superclass unchanged.
		switch (featureID) {
		case 2:
			unsetLastResult();
			return;
		case 3:
			unsetUserId();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 2:
			return isSetLastResult();
		case 3:
			return isSetUserId();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass text.
		if (eIsProxy())
			return super.toString();

		// The two attributes here are appended after whatever the superclass prints.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (lastResult: ");
		// A set lastResult is widened to int for StringBuffer.append, so it prints as a signed
		// decimal; for example, (byte) 0xFF prints as -1.
		if ((ALL_FLAGS & LAST_RESULT_ESETFLAG) != 0)
			result.append(lastResult);
		else
			result.append("<unset>");
		result.append(", userId: ");
		if ((ALL_FLAGS & USER_ID_ESETFLAG) != 0)
			result.append(userId);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

}
