/*
 * Holds an engine's ID, HTTP session ID, maximum supported version and a count of keepalives not
 * delivered in sequence, plus contained lists of StringHelper and ExtendedExecutorInfo children,
 * as an EMF item. The reflective eGet, eSet, eUnset and eIsSet switches subtract
 * EOFFSET_CORRECTION from the runtime feature ID, switch on local numbers 18 to 23, and call the
 * typed accessors below. The four scalar features keep their set state in bits 11 to 14 of
 * ALL_FLAGS, while each list tracks its own. toString prints the four scalars but not the lists.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.teamz.supa.server.internal.common.model.EngineInfo;
import com.ibm.teamz.supa.server.internal.common.model.EngineInfoHandle;
import com.ibm.teamz.supa.server.internal.common.model.ExtendedExecutorInfo;
import com.ibm.teamz.supa.server.internal.common.model.StringHelper;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class EngineInfoImpl extends SimpleItemImpl implements EngineInfo {

	/**
	 * The flag, not the value, decides set state, so an explicit 0 or null still counts as set.
	 */
	protected int ALL_FLAGS = 0;

	protected static final String ENGINE_ID_EDEFAULT = null;

	protected String engineID = ENGINE_ID_EDEFAULT;

	protected static final int ENGINE_ID_ESETFLAG = 1 << 11;

	protected EList searchableComponentIDs;

	/**
	 * Zero is both the default and what unsetMaxVersionSupported restores, so only
	 * isSetMaxVersionSupported can tell a stored 0 from an unset value.
	 */
	protected static final int MAX_VERSION_SUPPORTED_EDEFAULT = 0;

	protected int maxVersionSupported = MAX_VERSION_SUPPORTED_EDEFAULT;

	protected static final int MAX_VERSION_SUPPORTED_ESETFLAG = 1 << 12;

	protected static final int AMOUNT_OF_KEEPALIVE_NOT_DELIVERED_IN_SEQUENCE_EDEFAULT = 0;

	protected int amountOfKeepaliveNotDeliveredInSequence = AMOUNT_OF_KEEPALIVE_NOT_DELIVERED_IN_SEQUENCE_EDEFAULT;

	protected static final int AMOUNT_OF_KEEPALIVE_NOT_DELIVERED_IN_SEQUENCE_ESETFLAG = 1 << 13;

	protected static final String HTTP_SESSION_ID_EDEFAULT = null;

	protected String httpSessionID = HTTP_SESSION_ID_EDEFAULT;

	protected static final int HTTP_SESSION_ID_ESETFLAG = 1 << 14;

	protected EList extendedExecutorInfos;

	// Shift between the local feature numbers (18..23) and the runtime feature IDs
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.ENGINE_INFO
			.getFeatureID(SupaPackage.Literals.ENGINE_INFO__ENGINE_ID)
			- 18;

	protected EngineInfoImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return SupaPackage.Literals.ENGINE_INFO;
	}

	public String getEngineID() {
		return engineID;
	}

	/**
	 * The old flag is read before the bit is raised so the SET notification can report a change
	 * from unset to set; null still marks the ID as set.
	 */
	public void setEngineID(String newEngineID) {
		String oldEngineID = engineID;
		engineID = newEngineID;
		boolean oldEngineIDESet = (ALL_FLAGS & ENGINE_ID_ESETFLAG) != 0;
		ALL_FLAGS |= ENGINE_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18 + EOFFSET_CORRECTION,
					oldEngineID, engineID, !oldEngineIDESet));
	}

	/**
	 * The flag is read before it is cleared so the UNSET notification tells listeners whether the
	 * ID had been set.
	 */
	public void unsetEngineID() {
		String oldEngineID = engineID;
		boolean oldEngineIDESet = (ALL_FLAGS & ENGINE_ID_ESETFLAG) != 0;
		engineID = ENGINE_ID_EDEFAULT;
		ALL_FLAGS &= ~ENGINE_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 18 + EOFFSET_CORRECTION,
					oldEngineID, ENGINE_ID_EDEFAULT, oldEngineIDESet));
	}

	public boolean isSetEngineID() {
		if ((ALL_FLAGS & ENGINE_ID_ESETFLAG) != 0)
			return true;
		return false;
	}

	/**
	 * Built on first access as an unsettable containment list at feature 19, so added StringHelper
	 * items take this engine info as their container.
	 */
	public List getSearchableComponentIDs() {
		if (searchableComponentIDs == null) {
			searchableComponentIDs = new EObjectContainmentEList.Unsettable(StringHelper.class, this,
					19 + EOFFSET_CORRECTION);
		}
		return searchableComponentIDs;
	}

	public void unsetSearchableComponentIDs() {
		if (searchableComponentIDs != null)
			((InternalEList.Unsettable) searchableComponentIDs).unset();
	}

	/**
	 * A list never built reports unset without being created; once it exists, its own set state
	 * decides.
	 */
	public boolean isSetSearchableComponentIDs() {
		if (searchableComponentIDs != null && ((InternalEList.Unsettable) searchableComponentIDs).isSet())
			return true;
		return false;
	}

	public int getMaxVersionSupported() {
		return maxVersionSupported;
	}

	/**
	 * Same steps as setEngineID for an int: the notification carries the old value, the new value,
	 * and whether the feature was unset before.
	 */
	public void setMaxVersionSupported(int newMaxVersionSupported) {
		int oldMaxVersionSupported = maxVersionSupported;
		maxVersionSupported = newMaxVersionSupported;
		boolean oldMaxVersionSupportedESet = (ALL_FLAGS & MAX_VERSION_SUPPORTED_ESETFLAG) != 0;
		ALL_FLAGS |= MAX_VERSION_SUPPORTED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					20 + EOFFSET_CORRECTION, oldMaxVersionSupported,
					maxVersionSupported, !oldMaxVersionSupportedESet));
	}

	public void unsetMaxVersionSupported() {
		int oldMaxVersionSupported = maxVersionSupported;
		boolean oldMaxVersionSupportedESet = (ALL_FLAGS & MAX_VERSION_SUPPORTED_ESETFLAG) != 0;
		maxVersionSupported = MAX_VERSION_SUPPORTED_EDEFAULT;
		ALL_FLAGS &= ~MAX_VERSION_SUPPORTED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					20 + EOFFSET_CORRECTION, oldMaxVersionSupported,
					MAX_VERSION_SUPPORTED_EDEFAULT, oldMaxVersionSupportedESet));
	}

	public boolean isSetMaxVersionSupported() {
		if ((ALL_FLAGS & MAX_VERSION_SUPPORTED_ESETFLAG) != 0)
			return true;
		return false;
	}

	public int getAmountOfKeepaliveNotDeliveredInSequence() {
		return amountOfKeepaliveNotDeliveredInSequence;
	}

	/**
	 * The count is simply overwritten with the argument; nothing here increments it or checks its
	 * range.
	 */
	public void setAmountOfKeepaliveNotDeliveredInSequence(int newAmountOfKeepaliveNotDeliveredInSequence) {
		int oldAmountOfKeepaliveNotDeliveredInSequence = amountOfKeepaliveNotDeliveredInSequence;
		amountOfKeepaliveNotDeliveredInSequence = newAmountOfKeepaliveNotDeliveredInSequence;
		boolean oldAmountOfKeepaliveNotDeliveredInSequenceESet = (ALL_FLAGS & AMOUNT_OF_KEEPALIVE_NOT_DELIVERED_IN_SEQUENCE_ESETFLAG) != 0;
		ALL_FLAGS |= AMOUNT_OF_KEEPALIVE_NOT_DELIVERED_IN_SEQUENCE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					21 + EOFFSET_CORRECTION,
					oldAmountOfKeepaliveNotDeliveredInSequence, amountOfKeepaliveNotDeliveredInSequence,
					!oldAmountOfKeepaliveNotDeliveredInSequenceESet));
	}

	/**
	 * Restores the count to 0 and clears bit 13, so a later getter returns 0 while isSet reports
	 * false.
	 */
	public void unsetAmountOfKeepaliveNotDeliveredInSequence() {
		int oldAmountOfKeepaliveNotDeliveredInSequence = amountOfKeepaliveNotDeliveredInSequence;
		boolean oldAmountOfKeepaliveNotDeliveredInSequenceESet = (ALL_FLAGS & AMOUNT_OF_KEEPALIVE_NOT_DELIVERED_IN_SEQUENCE_ESETFLAG) != 0;
		amountOfKeepaliveNotDeliveredInSequence = AMOUNT_OF_KEEPALIVE_NOT_DELIVERED_IN_SEQUENCE_EDEFAULT;
		ALL_FLAGS &= ~AMOUNT_OF_KEEPALIVE_NOT_DELIVERED_IN_SEQUENCE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					21 + EOFFSET_CORRECTION,
					oldAmountOfKeepaliveNotDeliveredInSequence, AMOUNT_OF_KEEPALIVE_NOT_DELIVERED_IN_SEQUENCE_EDEFAULT,
					oldAmountOfKeepaliveNotDeliveredInSequenceESet));
	}

	public boolean isSetAmountOfKeepaliveNotDeliveredInSequence() {
		if ((ALL_FLAGS & AMOUNT_OF_KEEPALIVE_NOT_DELIVERED_IN_SEQUENCE_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getHttpSessionID() {
		return httpSessionID;
	}

	/**
	 * A null session ID still raises bit 14, so isSetHttpSessionID becomes true.
	 */
	public void setHttpSessionID(String newHttpSessionID) {
		String oldHttpSessionID = httpSessionID;
		httpSessionID = newHttpSessionID;
		boolean oldHttpSessionIDESet = (ALL_FLAGS & HTTP_SESSION_ID_ESETFLAG) != 0;
		ALL_FLAGS |= HTTP_SESSION_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22
					+ EOFFSET_CORRECTION, oldHttpSessionID, httpSessionID, !oldHttpSessionIDESet));
	}

	public void unsetHttpSessionID() {
		String oldHttpSessionID = httpSessionID;
		boolean oldHttpSessionIDESet = (ALL_FLAGS & HTTP_SESSION_ID_ESETFLAG) != 0;
		httpSessionID = HTTP_SESSION_ID_EDEFAULT;
		ALL_FLAGS &= ~HTTP_SESSION_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 22
					+ EOFFSET_CORRECTION, oldHttpSessionID, HTTP_SESSION_ID_EDEFAULT, oldHttpSessionIDESet));
	}

	public boolean isSetHttpSessionID() {
		if ((ALL_FLAGS & HTTP_SESSION_ID_ESETFLAG) != 0)
			return true;
		return false;
	}

	/**
	 * Built on first access at feature 23, like the searchable component ID list;
	 * ExtendedExecutorInfo children added here get this object as container.
	 */
	public List getExtendedExecutorInfos() {
		if (extendedExecutorInfos == null) {
			extendedExecutorInfos = new EObjectContainmentEList.Unsettable(ExtendedExecutorInfo.class, this,
					23 + EOFFSET_CORRECTION);
		}
		return extendedExecutorInfos;
	}

	public void unsetExtendedExecutorInfos() {
		if (extendedExecutorInfos != null)
			((InternalEList.Unsettable) extendedExecutorInfos).unset();
	}

	public boolean isSetExtendedExecutorInfos() {
		if (extendedExecutorInfos != null && ((InternalEList.Unsettable) extendedExecutorInfos).isSet())
			return true;
		return false;
	}

	/**
	 * Features 19 and 23 are the two containment lists, so a child leaving either one is dropped
	 * with basicRemove, which does not trigger another inverse update.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// For example, if ENGINE_INFO__ENGINE_ID has runtime ID 30, the offset is 12 and runtime
		// ID 35 reaches case 23.
		switch (featureID - EOFFSET_CORRECTION) {
		case 19:
			return ((InternalEList) getSearchableComponentIDs()).basicRemove(otherEnd, msgs);
		case 23:
			return ((InternalEList) getExtendedExecutorInfos()).basicRemove(otherEnd, msgs);
		default:
			return super.eInverseRemove(otherEnd, featureID, msgs);
		}
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			return getEngineID();
		case 19:
			return getSearchableComponentIDs();
		case 20:
			// The int features come back boxed as Integer, the type eSet casts to.
			return new Integer(getMaxVersionSupported());
		case 21:
			return new Integer(getAmountOfKeepaliveNotDeliveredInSequence());
		case 22:
			return getHttpSessionID();
		case 23:
			return getExtendedExecutorInfos();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			setEngineID((String) newValue);
			return;
		// Clearing first makes this a replacement, so newValue must be a Collection whose elements
		// become the whole list.
		case 19: {
			getSearchableComponentIDs().clear();
			getSearchableComponentIDs().addAll((Collection) newValue);
			return;
		}
		case 20:
			// newValue must be a non-null Integer; null fails in intValue, and any other type
			// fails the cast.
			setMaxVersionSupported(((Integer) newValue).intValue());
			return;
		case 21:
			setAmountOfKeepaliveNotDeliveredInSequence(((Integer) newValue).intValue());
			return;
		case 22:
			setHttpSessionID((String) newValue);
			return;
		// The executor info list is replaced the same way, so its old children are removed before
		// newValue's are added.
		case 23: {
			getExtendedExecutorInfos().clear();
			getExtendedExecutorInfos().addAll((Collection) newValue);
			return;
		}
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			unsetEngineID();
			return;
		case 19:
			unsetSearchableComponentIDs();
			return;
		case 20:
			unsetMaxVersionSupported();
			return;
		case 21:
			unsetAmountOfKeepaliveNotDeliveredInSequence();
			return;
		case 22:
			unsetHttpSessionID();
			return;
		case 23:
			unsetExtendedExecutorInfos();
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			return isSetEngineID();
		case 19:
			return isSetSearchableComponentIDs();
		case 20:
			return isSetMaxVersionSupported();
		case 21:
			return isSetAmountOfKeepaliveNotDeliveredInSequence();
		case 22:
			return isSetHttpSessionID();
		case 23:
			return isSetExtendedExecutorInfos();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * The Handle interface maps no feature of this class, and the EngineInfo interface's six
	 * features map to the same IDs; any other EngineInfo feature gives -1.
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == EngineInfoHandle.class)
			return -1;
		if (baseClass == EngineInfo.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
			case 18:
				return 18 + EOFFSET_CORRECTION;
			case 19:
				return 19 + EOFFSET_CORRECTION;
			case 20:
				return 20 + EOFFSET_CORRECTION;
			case 21:
				return 21 + EOFFSET_CORRECTION;
			case 22:
				return 22 + EOFFSET_CORRECTION;
			case 23:
				return 23 + EOFFSET_CORRECTION;
			default:
				return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	public String toString() {
		if (eIsProxy())
			return super.toString();

		// The superclass text comes first, and the scalar values are appended in brackets after
		// it.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (engineID: ");
		if ((ALL_FLAGS & ENGINE_ID_ESETFLAG) != 0)
			result.append(engineID);
		else
			result.append("<unset>");
		// An explicitly set 0 prints as 0, while an unset int prints <unset> even though the field
		// holds 0.
		result.append(", maxVersionSupported: ");
		if ((ALL_FLAGS & MAX_VERSION_SUPPORTED_ESETFLAG) != 0)
			result.append(maxVersionSupported);
		else
			result.append("<unset>");
		result.append(", amountOfKeepaliveNotDeliveredInSequence: ");
		if ((ALL_FLAGS & AMOUNT_OF_KEEPALIVE_NOT_DELIVERED_IN_SEQUENCE_ESETFLAG) != 0)
			result.append(amountOfKeepaliveNotDeliveredInSequence);
		else
			result.append("<unset>");
		result.append(", httpSessionID: ");
		if ((ALL_FLAGS & HTTP_SESSION_ID_ESETFLAG) != 0)
			result.append(httpSessionID);
		else
			result.append("<unset>");
		// The two lists are never printed, so an engine with many executor infos still gives a
		// short string.
		result.append(')');
		return result.toString();
	}
}
