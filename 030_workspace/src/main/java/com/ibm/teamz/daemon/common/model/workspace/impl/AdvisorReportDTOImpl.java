/*
 * Holds an advisor report made of a boolean and a string, packing the boolean's value and both
 * attributes' set states into the single int ALL_FLAGS. Typed setters and unsetters update the
 * field and flags, then send an EMF notification only when an adapter needs one. The reflective
 * eGet, eSet, eUnset and eIsSet map feature IDs 0 and 1 onto those typed methods and pass any
 * other ID to EObjectImpl.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.AdvisorReportDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * EMF data object with isOverrulable (feature 0), message (feature 1). Whether each attribute has
 * been set is kept in ALL_FLAGS, so a value equal to the default can still be told apart from
 * "never set".
 */
public class AdvisorReportDTOImpl extends EObjectImpl implements AdvisorReportDTO {
	/**
	 * Bit 0 holds the isOverrulable value, bit 1 whether isOverrulable is set, and bit 2 whether
	 * message is set; after setIsOverrulable(true) and setMessage(x) it equals 7.
	 */
	protected int ALL_FLAGS = 0;

	protected AdvisorReportDTOImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.ADVISOR_REPORT_DTO;
	}

	protected static final boolean IS_OVERRULABLE_EDEFAULT = false;

	protected static final int IS_OVERRULABLE_EFLAG = 1 << 0;

	protected static final int IS_OVERRULABLE_ESETFLAG = 1 << 1;

	public boolean isIsOverrulable() {
		return (ALL_FLAGS & IS_OVERRULABLE_EFLAG) != 0;
	}

	/**
	 * Setting false on a new object leaves bit 0 clear but sets bit 1, so ALL_FLAGS becomes 2:
	 * isIsOverrulable is false yet isSetIsOverrulable is true.
	 */
	public void setIsOverrulable(boolean newIsOverrulable) {
		boolean oldIsOverrulable = (ALL_FLAGS & IS_OVERRULABLE_EFLAG) != 0;
		if (newIsOverrulable)
			ALL_FLAGS |= IS_OVERRULABLE_EFLAG;
		else
			ALL_FLAGS &= ~IS_OVERRULABLE_EFLAG;
		// The old set state is read before the flag is raised, so the notification's last argument
		// is true only for the first assignment after creation or an unset.
		boolean oldIsOverrulableESet = (ALL_FLAGS & IS_OVERRULABLE_ESETFLAG) != 0;
		ALL_FLAGS |= IS_OVERRULABLE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldIsOverrulable, newIsOverrulable, !oldIsOverrulableESet));
	}

	/**
	 * Clears both bits, so a later read returns the default false and toString prints <unset>; the
	 * notification carries whether a value had been set.
	 */
	public void unsetIsOverrulable() {
		boolean oldIsOverrulable = (ALL_FLAGS & IS_OVERRULABLE_EFLAG) != 0;
		boolean oldIsOverrulableESet = (ALL_FLAGS & IS_OVERRULABLE_ESETFLAG) != 0;
		ALL_FLAGS &= ~IS_OVERRULABLE_EFLAG;
		ALL_FLAGS &= ~IS_OVERRULABLE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldIsOverrulable, IS_OVERRULABLE_EDEFAULT, oldIsOverrulableESet));
	}

	public boolean isSetIsOverrulable() {
		return (ALL_FLAGS & IS_OVERRULABLE_ESETFLAG) != 0;
	}

	protected static final String MESSAGE_EDEFAULT = null;

	protected String message = MESSAGE_EDEFAULT;

	protected static final int MESSAGE_ESETFLAG = 1 << 2;

	public String getMessage() {
		return message;
	}

	public void setMessage(String newMessage) {
		String oldMessage = message;
		message = newMessage;
		boolean oldMessageESet = (ALL_FLAGS & MESSAGE_ESETFLAG) != 0;
		ALL_FLAGS |= MESSAGE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldMessage, message, !oldMessageESet));
	}

	public void unsetMessage() {
		String oldMessage = message;
		boolean oldMessageESet = (ALL_FLAGS & MESSAGE_ESETFLAG) != 0;
		message = MESSAGE_EDEFAULT;
		ALL_FLAGS &= ~MESSAGE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldMessage, MESSAGE_EDEFAULT, oldMessageESet));
	}

	public boolean isSetMessage() {
		return (ALL_FLAGS & MESSAGE_ESETFLAG) != 0;
	}

	/**
	 * Boxes the boolean as Boolean.TRUE or Boolean.FALSE; message is returned as stored, possibly
	 * null.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return isIsOverrulable() ? Boolean.TRUE : Boolean.FALSE;
		case 1:
			return getMessage();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Case 0 needs a non-null Boolean, since the cast and booleanValue() would otherwise throw;
	 * case 1 accepts null, which still marks message as set.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setIsOverrulable(((Boolean) newValue).booleanValue());
			return;
		case 1:
			setMessage((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			unsetIsOverrulable();
			return;
		case 1:
			unsetMessage();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return isSetIsOverrulable();
		case 1:
			return isSetMessage();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * The flags decide the output, so the isOverrulable value is shown only when bit 1 is set.
	 */
	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (isOverrulable: ");
		if ((ALL_FLAGS & IS_OVERRULABLE_ESETFLAG) != 0)
			result.append((ALL_FLAGS & IS_OVERRULABLE_EFLAG) != 0);
		else
			result.append("<unset>");
		result.append(", message: ");
		if ((ALL_FLAGS & MESSAGE_ESETFLAG) != 0)
			result.append(message);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

}
