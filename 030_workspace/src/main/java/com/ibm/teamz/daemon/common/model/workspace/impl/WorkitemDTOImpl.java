/*
 * Extends ItemDTOImpl with three string attributes, a summary, a type and a status, each tracked
 * by a set bit in the ALL_FLAGS mask that it inherits. This class uses bits 1, 2 and 3 and answers
 * reflective feature numbers 1 to 3, passing every other number to ItemDTOImpl, so any attribute
 * added here needs a bit and a number not already taken in that shared scheme. Each setter stores
 * the value, raises its bit and notifies listeners if any are attached; each unsetter restores
 * null and clears the bit.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.WorkitemDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class WorkitemDTOImpl extends ItemDTOImpl implements WorkitemDTO {
	protected WorkitemDTOImpl() {
		super();
	}
	
	@Override
	protected EClass eStaticClass() {
		// Returns WORKITEM_DTO, so reflection describes this subtype rather than ItemDTOImpl.
		return ZFilesystemRestClientDTOcorePackage.Literals.WORKITEM_DTO;
	}
	
	/**
	 * The default value of the '{@link #getSummary() <em>Summary</em>}' attribute.
	 * @see #getSummary()
	 */
	protected static final String SUMMARY_EDEFAULT = null;
	
	/**
	 * The cached value of the '{@link #getSummary() <em>Summary</em>}' attribute.
	 * @see #getSummary()
	 */
	protected String summary = SUMMARY_EDEFAULT;
	
	/**
	 * This is true if the Summary attribute has been set.
	 */
	protected static final int SUMMARY_ESETFLAG = 1 << 1;
	
	/**
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute.
	 * @see #getType()
	 */
	protected static final String TYPE_EDEFAULT = null;
	
	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
	 * @see #getType()
	 */
	protected String type = TYPE_EDEFAULT;
	
	/**
	 * This is true if the Type attribute has been set.
	 */
	protected static final int TYPE_ESETFLAG = 1 << 2;
	
	/**
	 * The default value of the '{@link #getStatus() <em>Status</em>}' attribute.
	 * @see #getStatus()
	 */
	protected static final String STATUS_EDEFAULT = null;
	
	/**
	 * The cached value of the '{@link #getStatus() <em>Status</em>}' attribute.
	 * @see #getStatus()
	 */
	protected String status = STATUS_EDEFAULT;
	
	/**
	 * This is true if the Status attribute has been set.
	 */
	protected static final int STATUS_ESETFLAG = 1 << 3;
	
	public String getSummary() {
		return summary;
	}
	
	/**
	 * Because the set bit is checked before it is raised, a second call reports no set change even
	 * if the text differs; setting null still counts as set, so isSetSummary becomes true while
	 * getSummary returns the same null as the default.
	 */
	public void setSummary(String newSummary) {
		String oldSummary = summary;
		summary = newSummary;
		boolean oldSummaryESet = (ALL_FLAGS & SUMMARY_ESETFLAG) != 0;
		ALL_FLAGS |= SUMMARY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldSummary, summary, !oldSummaryESet));
	}
	
	/**
	 * Old value and old set state are taken before clearing so the UNSET notification carries
	 * them; afterwards summary is null and bit 1 is cleared.
	 */
	public void unsetSummary() {
		String oldSummary = summary;
		boolean oldSummaryESet = (ALL_FLAGS & SUMMARY_ESETFLAG) != 0;
		summary = SUMMARY_EDEFAULT;
		ALL_FLAGS &= ~SUMMARY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldSummary, SUMMARY_EDEFAULT, oldSummaryESet));
	}
	
	public boolean isSetSummary() {
		return (ALL_FLAGS & SUMMARY_ESETFLAG) != 0;
	}
	
	public String getType() {
		return type;
	}
	
	/**
	 * Same pattern as setSummary, using bit 2 and feature number 2 in the notification.
	 */
	public void setType(String newType) {
		String oldType = type;
		type = newType;
		boolean oldTypeESet = (ALL_FLAGS & TYPE_ESETFLAG) != 0;
		ALL_FLAGS |= TYPE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldType, type, !oldTypeESet));
	}
	
	public void unsetType() {
		String oldType = type;
		boolean oldTypeESet = (ALL_FLAGS & TYPE_ESETFLAG) != 0;
		type = TYPE_EDEFAULT;
		ALL_FLAGS &= ~TYPE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldType, TYPE_EDEFAULT, oldTypeESet));
	}
	
	public boolean isSetType() {
		return (ALL_FLAGS & TYPE_ESETFLAG) != 0;
	}
	
	/**
	 * This status is text, unlike the integer status of a warning.
	 */
	public String getStatus() {
		return status;
	}
	
	/**
	 * Notifies under feature number 3, the same case that eGet, eSet, eUnset and eIsSet use for
	 * status.
	 */
	public void setStatus(String newStatus) {
		String oldStatus = status;
		status = newStatus;
		boolean oldStatusESet = (ALL_FLAGS & STATUS_ESETFLAG) != 0;
		ALL_FLAGS |= STATUS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldStatus, status, !oldStatusESet));
	}
	
	/**
	 * Old state is read before the reset so the notification reports whether the status had been
	 * set.
	 */
	public void unsetStatus() {
		String oldStatus = status;
		boolean oldStatusESet = (ALL_FLAGS & STATUS_ESETFLAG) != 0;
		status = STATUS_EDEFAULT;
		ALL_FLAGS &= ~STATUS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldStatus, STATUS_EDEFAULT, oldStatusESet));
	}
	
	public boolean isSetStatus() {
		return (ALL_FLAGS & STATUS_ESETFLAG) != 0;
	}
	
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 1:
				return getSummary();
			case 2:
				return getType();
			case 3:
				return getStatus();
		}
		// Feature numbers outside 1 to 3 are resolved by ItemDTOImpl.
		return super.eGet(featureID, resolve, coreType);
	}
	
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 1:
				// The value is cast to String, so a value of another type throws before anything
				// changes; null is accepted and marks the summary as set.
				setSummary((String) newValue);
				return;
			case 2:
				setType((String) newValue);
				return;
			case 3:
				setStatus((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}
	
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 1:
				unsetSummary();
				return;
			case 2:
				unsetType();
				return;
			case 3:
				unsetStatus();
				return;
		}
		// Unknown feature numbers fall through to the superclass, as in the other reflective
		// methods.
		super.eUnset(featureID);
	}
	
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 1:
				return isSetSummary();
			case 2:
				return isSetType();
			case 3:
				return isSetStatus();
		}
		return super.eIsSet(featureID);
	}
	
	@Override
	public String toString() {
		// A proxy prints only the superclass text.
		if (eIsProxy()) return super.toString();
		
		// The attribute list is appended after whatever the superclass toString produces; for
		// example, summary "Fix build" with type and status unset adds " (summary: Fix build,
		// type: <unset>, status: <unset>)".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (summary: ");
		if ((ALL_FLAGS & SUMMARY_ESETFLAG) != 0)
			result.append(summary);
		else
			result.append("<unset>");
		result.append(", type: ");
		if ((ALL_FLAGS & TYPE_ESETFLAG) != 0)
			result.append(type);
		else
			result.append("<unset>");
		result.append(", status: ");
		if ((ALL_FLAGS & STATUS_ESETFLAG) != 0)
			result.append(status);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}
	
}
