package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.teamz.supa.server.internal.common.model.SUPAIndexRequestMessage;
import com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskRequestData;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>SUPA Index Request Message</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAIndexRequestMessageImpl#getIndexTaskRequestData <em>Index Task Request Data</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class SUPAIndexRequestMessageImpl extends SUPAMessageImpl implements SUPAIndexRequestMessage {
    /**
     * The cached value of the '{@link #getIndexTaskRequestData() <em>Index Task Request Data</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getIndexTaskRequestData()
     * @generated
     * @ordered
     */
    protected SUPAIndexTaskRequestData indexTaskRequestData;

    /**
     * The flag representing whether the Index Task Request Data reference has been set.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    protected static final int INDEX_TASK_REQUEST_DATA_ESETFLAG = 1 << 2;

    private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_INDEX_REQUEST_MESSAGE.getFeatureID(SupaPackage.Literals.SUPA_INDEX_REQUEST_MESSAGE__INDEX_TASK_REQUEST_DATA) - 2;

    protected SUPAIndexRequestMessageImpl() {
        super();
    }

    protected EClass eStaticClass() {
        return SupaPackage.Literals.SUPA_INDEX_REQUEST_MESSAGE;
    }

    public SUPAIndexTaskRequestData getIndexTaskRequestData() {
        if (indexTaskRequestData != null && ((EObject) indexTaskRequestData).eIsProxy()) {
            InternalEObject oldIndexTaskRequestData = (InternalEObject) indexTaskRequestData;
            indexTaskRequestData = (SUPAIndexTaskRequestData) eResolveProxy(oldIndexTaskRequestData);
            if (indexTaskRequestData != oldIndexTaskRequestData) {
                if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.RESOLVE, 2 + EOFFSET_CORRECTION, oldIndexTaskRequestData, indexTaskRequestData));
            }
        }
        return indexTaskRequestData;
    }

    public SUPAIndexTaskRequestData basicGetIndexTaskRequestData() {
        return indexTaskRequestData;
    }

    public void setIndexTaskRequestData(SUPAIndexTaskRequestData newIndexTaskRequestData) {
        SUPAIndexTaskRequestData oldIndexTaskRequestData = indexTaskRequestData;
        indexTaskRequestData = newIndexTaskRequestData;
        boolean oldIndexTaskRequestDataESet = (ALL_FLAGS & INDEX_TASK_REQUEST_DATA_ESETFLAG) != 0;
        ALL_FLAGS |= INDEX_TASK_REQUEST_DATA_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldIndexTaskRequestData, indexTaskRequestData, !oldIndexTaskRequestDataESet));
    }

    public void unsetIndexTaskRequestData() {
        SUPAIndexTaskRequestData oldIndexTaskRequestData = indexTaskRequestData;
        boolean oldIndexTaskRequestDataESet = (ALL_FLAGS & INDEX_TASK_REQUEST_DATA_ESETFLAG) != 0;
        indexTaskRequestData = null;
        ALL_FLAGS &= ~INDEX_TASK_REQUEST_DATA_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldIndexTaskRequestData, null, oldIndexTaskRequestDataESet));
    }

    public boolean isSetIndexTaskRequestData() {
        if ((ALL_FLAGS & INDEX_TASK_REQUEST_DATA_ESETFLAG) != 0) return true;
        return false;
    }

    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch(featureID - EOFFSET_CORRECTION) {
            case 2:
                if (resolve) return getIndexTaskRequestData();
                return basicGetIndexTaskRequestData();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    public void eSet(int featureID, Object newValue) {
        switch(featureID - EOFFSET_CORRECTION) {
            case 2:
                setIndexTaskRequestData((SUPAIndexTaskRequestData) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    public void eUnset(int featureID) {
        switch(featureID - EOFFSET_CORRECTION) {
            case 2:
                unsetIndexTaskRequestData();
                return;
        }
        super.eUnset(featureID);
    }

    public boolean eIsSet(int featureID) {
        switch(featureID - EOFFSET_CORRECTION) {
            case 2:
                return isSetIndexTaskRequestData();
        }
        return super.eIsSet(featureID);
    }

    public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
        if (baseClass == SUPAIndexRequestMessage.class) {
            switch(baseFeatureID - EOFFSET_CORRECTION) {
                case 2:
                    return 2 + EOFFSET_CORRECTION;
                default:
                    return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

}
