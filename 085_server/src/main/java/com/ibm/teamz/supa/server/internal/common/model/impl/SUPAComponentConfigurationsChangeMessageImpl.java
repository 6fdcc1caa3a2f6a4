package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.teamz.supa.server.internal.common.model.SUPAComponentConfigurationsChangeMessage;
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

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>SUPA Component Configurations Change Message</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentConfigurationsChangeMessageImpl#isDoRemoveAll <em>Do Remove All</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentConfigurationsChangeMessageImpl#getSearchConfigurationUUID <em>Search Configuration UUID</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentConfigurationsChangeMessageImpl#getNewComponentConfigurationIDs <em>New Component Configuration IDs</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentConfigurationsChangeMessageImpl#getRemovedComponentConfigurationIDs <em>Removed Component Configuration IDs</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentConfigurationsChangeMessageImpl#getUpdatedComponentConfigurationIDs <em>Updated Component Configuration IDs</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class SUPAComponentConfigurationsChangeMessageImpl extends SUPAMessageImpl implements SUPAComponentConfigurationsChangeMessage {
    /**
     * The default value of the '{@link #isDoRemoveAll() <em>Do Remove All</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #isDoRemoveAll()
     * @generated
     * @ordered
     */
    protected static final boolean DO_REMOVE_ALL_EDEFAULT = false;

    /**
     * The flag representing the value of the '{@link #isDoRemoveAll() <em>Do Remove All</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #isDoRemoveAll()
     * @generated
     * @ordered
     */
    protected static final int DO_REMOVE_ALL_EFLAG = 1 << 2;

    /**
     * The flag representing whether the Do Remove All attribute has been set.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    protected static final int DO_REMOVE_ALL_ESETFLAG = 1 << 3;

    /**
     * The default value of the '{@link #getSearchConfigurationUUID() <em>Search Configuration UUID</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getSearchConfigurationUUID()
     * @generated
     * @ordered
     */
    protected static final String SEARCH_CONFIGURATION_UUID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getSearchConfigurationUUID() <em>Search Configuration UUID</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getSearchConfigurationUUID()
     * @generated
     * @ordered
     */
    protected String searchConfigurationUUID = SEARCH_CONFIGURATION_UUID_EDEFAULT;

    /**
     * The flag representing whether the Search Configuration UUID attribute has been set.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    protected static final int SEARCH_CONFIGURATION_UUID_ESETFLAG = 1 << 4;

    /**
     * The cached value of the '{@link #getNewComponentConfigurationIDs() <em>New Component Configuration IDs</em>}' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getNewComponentConfigurationIDs()
     * @generated
     * @ordered
     */
    protected EList newComponentConfigurationIDs;

    /**
     * The cached value of the '{@link #getRemovedComponentConfigurationIDs() <em>Removed Component Configuration IDs</em>}' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getRemovedComponentConfigurationIDs()
     * @generated
     * @ordered
     */
    protected EList removedComponentConfigurationIDs;

    /**
     * The cached value of the '{@link #getUpdatedComponentConfigurationIDs() <em>Updated Component Configuration IDs</em>}' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getUpdatedComponentConfigurationIDs()
     * @generated
     * @ordered
     */
    protected EList updatedComponentConfigurationIDs;

    private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE.getFeatureID(SupaPackage.Literals.SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE__DO_REMOVE_ALL) - 2;

    protected SUPAComponentConfigurationsChangeMessageImpl() {
        super();
    }

    protected EClass eStaticClass() {
        return SupaPackage.Literals.SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE;
    }

    public boolean isDoRemoveAll() {
        if ((ALL_FLAGS & DO_REMOVE_ALL_EFLAG) != 0) return true;
        return false;
    }

    public void setDoRemoveAll(boolean newDoRemoveAll) {
        boolean oldDoRemoveAll = (ALL_FLAGS & DO_REMOVE_ALL_EFLAG) != 0;
        if (newDoRemoveAll) ALL_FLAGS |= DO_REMOVE_ALL_EFLAG; else ALL_FLAGS &= ~DO_REMOVE_ALL_EFLAG;
        boolean oldDoRemoveAllESet = (ALL_FLAGS & DO_REMOVE_ALL_ESETFLAG) != 0;
        ALL_FLAGS |= DO_REMOVE_ALL_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldDoRemoveAll, newDoRemoveAll, !oldDoRemoveAllESet));
    }

    public void unsetDoRemoveAll() {
        boolean oldDoRemoveAll = (ALL_FLAGS & DO_REMOVE_ALL_EFLAG) != 0;
        boolean oldDoRemoveAllESet = (ALL_FLAGS & DO_REMOVE_ALL_ESETFLAG) != 0;
        ALL_FLAGS &= ~DO_REMOVE_ALL_EFLAG;
        ALL_FLAGS &= ~DO_REMOVE_ALL_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldDoRemoveAll, false, oldDoRemoveAllESet));
    }

    public boolean isSetDoRemoveAll() {
        if ((ALL_FLAGS & DO_REMOVE_ALL_ESETFLAG) != 0) return true;
        return false;
    }

    public String getSearchConfigurationUUID() {
        return searchConfigurationUUID;
    }

    public void setSearchConfigurationUUID(String newSearchConfigurationUUID) {
        String oldSearchConfigurationUUID = searchConfigurationUUID;
        searchConfigurationUUID = newSearchConfigurationUUID;
        boolean oldSearchConfigurationUUIDESet = (ALL_FLAGS & SEARCH_CONFIGURATION_UUID_ESETFLAG) != 0;
        ALL_FLAGS |= SEARCH_CONFIGURATION_UUID_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldSearchConfigurationUUID, searchConfigurationUUID, !oldSearchConfigurationUUIDESet));
    }

    public void unsetSearchConfigurationUUID() {
        String oldSearchConfigurationUUID = searchConfigurationUUID;
        boolean oldSearchConfigurationUUIDESet = (ALL_FLAGS & SEARCH_CONFIGURATION_UUID_ESETFLAG) != 0;
        searchConfigurationUUID = SEARCH_CONFIGURATION_UUID_EDEFAULT;
        ALL_FLAGS &= ~SEARCH_CONFIGURATION_UUID_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldSearchConfigurationUUID, SEARCH_CONFIGURATION_UUID_EDEFAULT, oldSearchConfigurationUUIDESet));
    }

    public boolean isSetSearchConfigurationUUID() {
        if ((ALL_FLAGS & SEARCH_CONFIGURATION_UUID_ESETFLAG) != 0) return true;
        return false;
    }

    public List getNewComponentConfigurationIDs() {
        if (newComponentConfigurationIDs == null) {
            newComponentConfigurationIDs = new EObjectContainmentEList.Unsettable(StringHelper.class, this, 4 + EOFFSET_CORRECTION);
        }
        return newComponentConfigurationIDs;
    }

    public void unsetNewComponentConfigurationIDs() {
        if (newComponentConfigurationIDs != null) ((InternalEList.Unsettable) newComponentConfigurationIDs).unset();
    }

    public boolean isSetNewComponentConfigurationIDs() {
        if (newComponentConfigurationIDs != null && ((InternalEList.Unsettable) newComponentConfigurationIDs).isSet()) return true;
        return false;
    }

    public List getRemovedComponentConfigurationIDs() {
        if (removedComponentConfigurationIDs == null) {
            removedComponentConfigurationIDs = new EObjectContainmentEList.Unsettable(StringHelper.class, this, 5 + EOFFSET_CORRECTION);
        }
        return removedComponentConfigurationIDs;
    }

    public void unsetRemovedComponentConfigurationIDs() {
        if (removedComponentConfigurationIDs != null) ((InternalEList.Unsettable) removedComponentConfigurationIDs).unset();
    }

    public boolean isSetRemovedComponentConfigurationIDs() {
        if (removedComponentConfigurationIDs != null && ((InternalEList.Unsettable) removedComponentConfigurationIDs).isSet()) return true;
        return false;
    }

    public List getUpdatedComponentConfigurationIDs() {
        if (updatedComponentConfigurationIDs == null) {
            updatedComponentConfigurationIDs = new EObjectContainmentEList.Unsettable(StringHelper.class, this, 6 + EOFFSET_CORRECTION);
        }
        return updatedComponentConfigurationIDs;
    }

    public void unsetUpdatedComponentConfigurationIDs() {
        if (updatedComponentConfigurationIDs != null) ((InternalEList.Unsettable) updatedComponentConfigurationIDs).unset();
    }

    public boolean isSetUpdatedComponentConfigurationIDs() {
        if (updatedComponentConfigurationIDs != null && ((InternalEList.Unsettable) updatedComponentConfigurationIDs).isSet()) return true;
        return false;
    }

    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch(featureID - EOFFSET_CORRECTION) {
            case 4:
                return ((InternalEList) getNewComponentConfigurationIDs()).basicRemove(otherEnd, msgs);
            case 5:
                return ((InternalEList) getRemovedComponentConfigurationIDs()).basicRemove(otherEnd, msgs);
            case 6:
                return ((InternalEList) getUpdatedComponentConfigurationIDs()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch(featureID - EOFFSET_CORRECTION) {
            case 2:
                return isDoRemoveAll() ? Boolean.TRUE : Boolean.FALSE;
            case 3:
                return getSearchConfigurationUUID();
            case 4:
                return getNewComponentConfigurationIDs();
            case 5:
                return getRemovedComponentConfigurationIDs();
            case 6:
                return getUpdatedComponentConfigurationIDs();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    public void eSet(int featureID, Object newValue) {
        switch(featureID - EOFFSET_CORRECTION) {
            case 2:
                setDoRemoveAll(((Boolean) newValue).booleanValue());
                return;
            case 3:
                setSearchConfigurationUUID((String) newValue);
                return;
            case 4:
                getNewComponentConfigurationIDs().clear();
                getNewComponentConfigurationIDs().addAll((Collection) newValue);
                return;
            case 5:
                getRemovedComponentConfigurationIDs().clear();
                getRemovedComponentConfigurationIDs().addAll((Collection) newValue);
                return;
            case 6:
                getUpdatedComponentConfigurationIDs().clear();
                getUpdatedComponentConfigurationIDs().addAll((Collection) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    public void eUnset(int featureID) {
        switch(featureID - EOFFSET_CORRECTION) {
            case 2:
                unsetDoRemoveAll();
                return;
            case 3:
                unsetSearchConfigurationUUID();
                return;
            case 4:
                unsetNewComponentConfigurationIDs();
                return;
            case 5:
                unsetRemovedComponentConfigurationIDs();
                return;
            case 6:
                unsetUpdatedComponentConfigurationIDs();
                return;
        }
        super.eUnset(featureID);
    }

    public boolean eIsSet(int featureID) {
        switch(featureID - EOFFSET_CORRECTION) {
            case 2:
                return isSetDoRemoveAll();
            case 3:
                return isSetSearchConfigurationUUID();
            case 4:
                return isSetNewComponentConfigurationIDs();
            case 5:
                return isSetRemovedComponentConfigurationIDs();
            case 6:
                return isSetUpdatedComponentConfigurationIDs();
        }
        return super.eIsSet(featureID);
    }

    public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
        if (baseClass == SUPAComponentConfigurationsChangeMessage.class) {
            switch(baseFeatureID - EOFFSET_CORRECTION) {
                case 2:
                    return 2 + EOFFSET_CORRECTION;
                case 3:
                    return 3 + EOFFSET_CORRECTION;
                case 4:
                    return 4 + EOFFSET_CORRECTION;
                case 5:
                    return 5 + EOFFSET_CORRECTION;
                case 6:
                    return 6 + EOFFSET_CORRECTION;
                default:
                    return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    public String toString() {
        if (eIsProxy()) return super.toString();
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (doRemoveAll: ");
        if ((ALL_FLAGS & DO_REMOVE_ALL_ESETFLAG) != 0) result.append((ALL_FLAGS & DO_REMOVE_ALL_EFLAG) != 0); else result.append("<unset>");
        result.append(", searchConfigurationUUID: ");
        if ((ALL_FLAGS & SEARCH_CONFIGURATION_UUID_ESETFLAG) != 0) result.append(searchConfigurationUUID); else result.append("<unset>");
        result.append(')');
        return result.toString();
    }
}
