/*
 * Wraps a single string value as an EMF model object. setValue stores the string, raises
 * VALUE_ESETFLAG in ALL_FLAGS and notifies listeners when eNotificationRequired reports any, while
 * unsetValue restores the default and clears the bit. Generic feature access by ID subtracts
 * EOFFSET_CORRECTION so that case 1 means value, and every other ID is passed to HelperImpl.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.server.internal.common.model.StringHelper;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class StringHelperImpl extends HelperImpl implements StringHelper {
    /**
     * Only bit 1 is used here; isSetValue reads it, so a value explicitly set to the default still
     * counts as set while a fresh object does not.
     */
    protected int ALL_FLAGS = 0;

    protected static final String VALUE_EDEFAULT = "";

    protected String value = VALUE_EDEFAULT;

    protected static final int VALUE_ESETFLAG = 1 << 1;

    /**
     * Value's feature ID minus one, so case 1 in the switch statements below lands on value
     * whatever ID the package assigns it.
     */
    private static final int EOFFSET_CORRECTION = SupaPackage.Literals.STRING_HELPER.getFeatureID(SupaPackage.Literals.STRING_HELPER__VALUE) - 1;

    protected StringHelperImpl() {
        super();
    }

    protected EClass eStaticClass() {
        return SupaPackage.Literals.STRING_HELPER;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String newValue) {
        String oldValue = value;
        value = newValue;
        // Read before the bit is raised, so the notification's final flag is true only on the
        // first set after creation or after an unset.
        boolean oldValueESet = (ALL_FLAGS & VALUE_ESETFLAG) != 0;
        ALL_FLAGS |= VALUE_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldValue, value, !oldValueESet));
    }

    public void unsetValue() {
        String oldValue = value;
        boolean oldValueESet = (ALL_FLAGS & VALUE_ESETFLAG) != 0;
        value = VALUE_EDEFAULT;
        ALL_FLAGS &= ~VALUE_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldValue, VALUE_EDEFAULT, oldValueESet));
    }

    public boolean isSetValue() {
        return (ALL_FLAGS & VALUE_ESETFLAG) != 0;
    }

    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 1:
                return getValue();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * A non-String newValue throws ClassCastException; null is accepted and stored, after which
     * getValue returns null rather than the default.
     */
    public void eSet(int featureID, Object newValue) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 1:
                setValue((String) newValue);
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

    /**
     * Returns this class's ID for value when asked about StringHelper, -1 for any other ID from
     * that interface, and defers other base classes to HelperImpl.
     */
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
        if (baseClass == StringHelper.class) {
            switch (baseFeatureID - EOFFSET_CORRECTION) {
                case 1:
                    return 1 + EOFFSET_CORRECTION;
                default :
                    return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    /**
     * When the bit is clear the text shows <unset> even though value still holds the default.
     */
    public String toString() {
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (value: ");
        if ((ALL_FLAGS & VALUE_ESETFLAG) != 0) result.append(value); else result.append("<unset>");
        result.append(')');
        return result.toString();
    }

}
