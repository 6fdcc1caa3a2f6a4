/*
 * Stores one long attribute of an EMF model object together with a bit recording whether it was
 * explicitly set. The typed accessors and the reflective eGet, eSet, eUnset and eIsSet share the
 * value field and that bit. The reflective methods subtract EOFFSET_CORRECTION from the incoming
 * feature ID, so local index 1 means value and any other ID is passed to HelperImpl. Changes are
 * announced to listeners only when eNotificationRequired reports that someone needs them.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.ICounter;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.Counter;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class CounterImpl extends HelperImpl implements Counter {

	/**
	 * Only bit VALUE_ESETFLAG (2) is read or written in this class; that bit, not the value, tells
	 * a default 0 apart from an explicit 0.
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * @see #getValue()
	 */
	protected static final long VALUE_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * @see #getValue()
	 */
	protected long value = VALUE_EDEFAULT;

	/**
	 * The flag representing whether the Value attribute has been set.
	 */
	protected static final int VALUE_ESETFLAG = 2;

	/**
	 * Offset between the local feature indices and the actual feature IDs, which include superclass features.
	 */
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.COUNTER.getFeatureID(AdminPackage.Literals.COUNTER__VALUE) - 1;

	protected CounterImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return AdminPackage.Literals.COUNTER;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long newValue) {
		long oldValue = value;
		value = newValue;
		// Read before the flag is raised so the SET notification's last argument is true only on
		// the call that moves the attribute from unset to set.
		boolean oldValueESet = (ALL_FLAGS & VALUE_ESETFLAG) != 0;
		ALL_FLAGS |= VALUE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldValue, value, !oldValueESet));
	}

	public void unsetValue() {
		long oldValue = value;
		boolean oldValueESet = (ALL_FLAGS & VALUE_ESETFLAG) != 0;
		value = VALUE_EDEFAULT;
		ALL_FLAGS &= ~VALUE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldValue, VALUE_EDEFAULT, oldValueESet));
	}

	public boolean isSetValue() {
		if ((ALL_FLAGS & VALUE_ESETFLAG) != 0)
			return true;
		return false;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Example: if the value feature's real ID is 3, the offset is 2, so eGet(3, ...) hits case
		// 1 and returns the value boxed as a Long.
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			return new Long(getValue());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			// newValue must be a non-null Long, or the cast or unboxing throws before the value
			// changes.
			setValue(((Long) newValue).longValue());
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			unsetValue();
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			return isSetValue();
		}
		return super.eIsSet(featureID);
	}

	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == ICounter.class) {
			return -1;
		}
		if (baseClass == Counter.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
			case 1:
				return 1 + EOFFSET_CORRECTION;
			default:
				return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (value: ");
		if ((ALL_FLAGS & VALUE_ESETFLAG) != 0)
			result.append(value);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //CounterImpl
