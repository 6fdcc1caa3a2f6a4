/*
 * Holds one warning as an EMF object with an integer status and a text message, each paired with
 * its own set bit in the ALL_FLAGS mask, so an explicit value can be told apart from the default.
 * The typed setters and unsetters update the field and that bit, then send a change notification
 * only when some adapter is listening. The reflective eGet, eSet, eUnset and eIsSet methods map
 * feature number 0 to status and 1 to message, and hand any other number to the EObjectImpl base
 * class.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.WarningDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class WarningDTOImpl extends EObjectImpl implements WarningDTO {
	protected WarningDTOImpl() {
		super();
	}
	
	@Override
	protected EClass eStaticClass() {
		// Ties this object to the WARNING_DTO entry of the package literals, which reflective
		// callers use to find its features.
		return ZFilesystemRestClientDTOcorePackage.Literals.WARNING_DTO;
	}
	
	
	/**
	 * The default value of the '{@link #getStatus() <em>Status</em>}' attribute.
	 * @see #getStatus()
	 */
	protected static final int STATUS_EDEFAULT = 0;
	
	/**
	 * The cached value of the '{@link #getStatus() <em>Status</em>}' attribute.
	 * @see #getStatus()
	 */
	protected int status = STATUS_EDEFAULT;
	
	/**
	 * This is true if the Status attribute has been set.
	 */
	protected static final int STATUS_ESETFLAG = 1 << 0;
	
	/**
	 * The default value of the '{@link #getMessage() <em>Message</em>}' attribute.
	 * @see #getMessage()
	 */
	protected static final String MESSAGE_EDEFAULT = null;
	
	/**
	 * The cached value of the '{@link #getMessage() <em>Message</em>}' attribute.
	 * @see #getMessage()
	 */
	protected String message = MESSAGE_EDEFAULT;
	
	/**
	 * This is true if the Message attribute has been set.
	 */
	protected static final int MESSAGE_ESETFLAG = 1 << 1;
	
	/**
	 * Bitmask of all flags.
	 */
	protected int ALL_FLAGS = 0;
	
	public int getStatus() {
		return status;
	}
	
	/**
	 * The old set state is read before the bit is raised, so the notification marks a set change
	 * only on the first call after construction or unsetStatus; for example, setting a fresh
	 * object to 5 reports old 0, new 5, set change true.
	 */
	public void setStatus(int newStatus) {
		int oldStatus = status;
		status = newStatus;
		boolean oldStatusESet = (ALL_FLAGS & STATUS_ESETFLAG) != 0;
		ALL_FLAGS |= STATUS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldStatus, status, !oldStatusESet));
	}
	
	/**
	 * Old value and old set state are captured before resetting, so listeners learn what was
	 * there; status goes back to 0, which getStatus returns exactly as if 0 had been set, and only
	 * isSetStatus tells the two apart.
	 */
	public void unsetStatus() {
		int oldStatus = status;
		boolean oldStatusESet = (ALL_FLAGS & STATUS_ESETFLAG) != 0;
		status = STATUS_EDEFAULT;
		ALL_FLAGS &= ~STATUS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldStatus, STATUS_EDEFAULT, oldStatusESet));
	}
	
	public boolean isSetStatus() {
		return (ALL_FLAGS & STATUS_ESETFLAG) != 0;
	}
	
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
	
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				// The int is boxed because the reflective API returns Object.
				return new Integer(getStatus());
			case 1:
				return getMessage();
		}
		// Any other feature number goes to the base class.
		return super.eGet(featureID, resolve, coreType);
	}
	
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// The value must be an Integer; null or any other type throws here before the
				// field changes.
				setStatus(((Integer) newValue).intValue());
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
				unsetStatus();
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
				return isSetStatus();
			case 1:
				return isSetMessage();
		}
		return super.eIsSet(featureID);
	}
	
	@Override
	public String toString() {
		// A proxy prints only the base description, without attribute values.
		if (eIsProxy()) return super.toString();
		
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (status: ");
		// An unset attribute prints as <unset>; for example, status 3 with no message adds "
		// (status: 3, message: <unset>)".
		if ((ALL_FLAGS & STATUS_ESETFLAG) != 0)
			result.append(status);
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
