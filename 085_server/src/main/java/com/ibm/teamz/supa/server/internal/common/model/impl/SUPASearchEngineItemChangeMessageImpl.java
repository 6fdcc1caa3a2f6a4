package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.teamz.supa.server.internal.common.model.SUPASearchEngineItemChangeMessage;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * 
 * 
 *         <!-- end-user-doc -->
 *         <p>
 *         The following features are implemented:
 *         <ul>
 *         <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPASearchEngineItemChangeMessageImpl#isIsCreation
 *         <em>Is Creation</em>}</li>
 *         </ul>
 * 
 * @generated
 */
public class SUPASearchEngineItemChangeMessageImpl extends SUPAMessageImpl implements
    SUPASearchEngineItemChangeMessage {
    /**
     * The default value of the '{@link SUPASearchEngineItemChangeMessageImpl#isIsCreation() <em>Is Creation</em>}
     * ' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isIsCreation()
     * @generated
     */
    protected static final boolean IS_CREATION_EDEFAULT = false;

    /**
     * Flag holding the value of the isCreation attribute.
     * 
     * @generated
     */
    protected static final int IS_CREATION_EFLAG = 1 << 2;

    /**
     * Flag representing whether the isCreation attribute has been set or not.
     * 
     * @generated
     */
    protected static final int IS_CREATION_ESETFLAG = 1 << 3;

    /**
     * Offset between the package feature IDs of this class and the local feature numbers used below.
     * 
     * @generated
     */
    private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_SEARCH_ENGINE_ITEM_CHANGE_MESSAGE
        .getFeatureID(SupaPackage.Literals.SUPA_SEARCH_ENGINE_ITEM_CHANGE_MESSAGE__IS_CREATION) - 2;

    /**
     * Default constructor
     * 
     * @generated
     */
    protected SUPASearchEngineItemChangeMessageImpl() {
        super();
    }

    /**
     * 
     * @generated
     */
    @Override
    protected EClass eStaticClass() {
        return SupaPackage.Literals.SUPA_SEARCH_ENGINE_ITEM_CHANGE_MESSAGE;
    }

    /**
     * Returns the value of the '<em><b>Is Creation</b></em>' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @return the value of the '<em>Is Creation</em>' attribute.
     * @see #isSetIsCreation()
     * @see #unsetIsCreation()
     * @see #setIsCreation(boolean)
     * @generated
     */
    public boolean isIsCreation() {
        return (ALL_FLAGS & IS_CREATION_EFLAG) != 0;
    }

    /**
     * Sets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASearchEngineItemChangeMessage#isIsCreation
     * <em>Is Creation</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param newIsCreation
     *            a new value for the '<em>isCreation</em>' attribute.
     * @see #isSetIsCreation()
     * @see #unsetIsCreation()
     * @see #isIsCreation()
     * @generated
     */
    public void setIsCreation(boolean newIsCreation) {
        boolean oldIsCreation = (ALL_FLAGS & IS_CREATION_EFLAG) != 0;
        if (newIsCreation)
            ALL_FLAGS |= IS_CREATION_EFLAG;
        else
            ALL_FLAGS &= ~IS_CREATION_EFLAG;
        boolean oldIsCreationESet = (ALL_FLAGS & IS_CREATION_ESETFLAG) != 0;
        ALL_FLAGS |= IS_CREATION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldIsCreation,
                newIsCreation, !oldIsCreationESet));
    }

    /**
     * Unsets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASearchEngineItemChangeMessage#isIsCreation
     * <em>Is Creation</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isSetIsCreation()
     * @see #isIsCreation()
     * @see #setIsCreation(boolean)
     * @generated
     */
    public void unsetIsCreation() {
        boolean oldIsCreation = (ALL_FLAGS & IS_CREATION_EFLAG) != 0;
        boolean oldIsCreationESet = (ALL_FLAGS & IS_CREATION_ESETFLAG) != 0;
        ALL_FLAGS &= ~IS_CREATION_EFLAG;
        ALL_FLAGS &= ~IS_CREATION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldIsCreation,
                IS_CREATION_EDEFAULT, oldIsCreationESet));
    }

    /**
     * Returns whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASearchEngineItemChangeMessage#isIsCreation
     * <em>Is Creation</em>}' attribute is set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return whether the value of the '<em>Is Creation</em>' attribute is set.
     * @see #unsetIsCreation()
     * @see #isIsCreation()
     * @see #setIsCreation(boolean)
     * @generated
     */
    public boolean isSetIsCreation() {
        return (ALL_FLAGS & IS_CREATION_ESETFLAG) != 0;
    }

    /**
     * 
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID - EOFFSET_CORRECTION) {
        case 2:
            return isIsCreation() ? Boolean.TRUE : Boolean.FALSE;
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * 
     * @generated
     */
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID - EOFFSET_CORRECTION) {
        case 2:
            setIsCreation(((Boolean) newValue).booleanValue());
            return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * 
     * @generated
     */
    @Override
    public void eUnset(int featureID) {
        switch (featureID - EOFFSET_CORRECTION) {
        case 2:
            unsetIsCreation();
            return;
        }
        super.eUnset(featureID);
    }

    /**
     * 
     * @generated
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID - EOFFSET_CORRECTION) {
        case 2:
            return isSetIsCreation();
        }
        return super.eIsSet(featureID);
    }

    /**
     * 
     * @generated
     */
    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
        if (baseClass == SUPASearchEngineItemChangeMessage.class) {
            switch (baseFeatureID - EOFFSET_CORRECTION) {
            case 2:
                return 2 + EOFFSET_CORRECTION;
            default:
                return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    /**
     * 
     * @generated
     */
    @Override
    public String toString() {
        if (eIsProxy())
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (isCreation: "); //$NON-NLS-1$
        if ((ALL_FLAGS & IS_CREATION_ESETFLAG) != 0)
            result.append((ALL_FLAGS & IS_CREATION_EFLAG) != 0);
        else
            result.append("<unset>"); //$NON-NLS-1$
        result.append(')');
        return result.toString();
    }

} //SUPASearchEngineItemChangeMessageImpl
