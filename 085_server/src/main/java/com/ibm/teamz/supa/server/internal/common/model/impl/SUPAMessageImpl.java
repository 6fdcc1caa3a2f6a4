package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPAMessage;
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
 *         <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAMessageImpl#getVersion <em>
 *         Version</em>}</li>
 *         </ul>
 * 
 * @generated
 */
public abstract class SUPAMessageImpl extends HelperImpl implements SUPAMessage {
    /**
     * This is to store all flags in one integer field.
     * 
     * @generated
     */
    protected int ALL_FLAGS = 0;

    /**
     * The default value of the '{@link SUPAMessageImpl#getVersion() <em>Version</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getVersion()
     * @generated
     */
    protected static final int VERSION_EDEFAULT = 1;

    /**
     * The cached value of the '{@link SUPAMessageImpl#getVersion() <em>Version</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getVersion()
     * @generated
     */
    protected int version = VERSION_EDEFAULT;

    /**
     * Flag representing whether the version attribute has been set or not.
     * 
     * @generated
     */
    protected static final int VERSION_ESETFLAG = 1 << 1;

    /**
     * Offset between the package feature IDs of this class and the local feature numbers used below.
     * 
     * @generated
     */
    private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_MESSAGE
        .getFeatureID(SupaPackage.Literals.SUPA_MESSAGE__VERSION) - 1;

    /**
     * Default constructor
     * 
     * @generated
     */
    protected SUPAMessageImpl() {
        super();
    }

    /**
     * 
     * @generated
     */
    @Override
    protected EClass eStaticClass() {
        return SupaPackage.Literals.SUPA_MESSAGE;
    }

    /**
     * Returns the value of the '<em><b>Version</b></em>' attribute. <!-- begin-user-doc --> <!-- end-user-doc
     * -->
     * 
     * @return the value of the '<em>Version</em>' attribute.
     * @see #isSetVersion()
     * @see #unsetVersion()
     * @see #setVersion(int)
     * @generated
     */
    public int getVersion() {
        return version;
    }

    /**
     * Sets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAMessage#getVersion
     * <em>Version</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param newVersion
     *            a new value for the '<em>version</em>' attribute.
     * @see #isSetVersion()
     * @see #unsetVersion()
     * @see #getVersion()
     * @generated
     */
    public void setVersion(int newVersion) {
        int oldVersion = version;
        version = newVersion;
        boolean oldVersionESet = (ALL_FLAGS & VERSION_ESETFLAG) != 0;
        ALL_FLAGS |= VERSION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldVersion,
                version, !oldVersionESet));
    }

    /**
     * Unsets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAMessage#getVersion
     * <em>Version</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isSetVersion()
     * @see #getVersion()
     * @see #setVersion(int)
     * @generated
     */
    public void unsetVersion() {
        int oldVersion = version;
        boolean oldVersionESet = (ALL_FLAGS & VERSION_ESETFLAG) != 0;
        version = VERSION_EDEFAULT;
        ALL_FLAGS &= ~VERSION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldVersion,
                VERSION_EDEFAULT, oldVersionESet));
    }

    /**
     * Returns whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAMessage#getVersion
     * <em>Version</em>}' attribute is set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return whether the value of the '<em>Version</em>' attribute is set.
     * @see #unsetVersion()
     * @see #getVersion()
     * @see #setVersion(int)
     * @generated
     */
    public boolean isSetVersion() {
        return (ALL_FLAGS & VERSION_ESETFLAG) != 0;
    }

    /**
     * 
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID - EOFFSET_CORRECTION) {
        case 1:
            return new Integer(getVersion());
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
        case 1:
            setVersion(((Integer) newValue).intValue());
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
        case 1:
            unsetVersion();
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
        case 1:
            return isSetVersion();
        }
        return super.eIsSet(featureID);
    }

    /**
     * 
     * @generated
     */
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
        if (baseClass == SUPAMessage.class) {
            switch (baseFeatureID - EOFFSET_CORRECTION) {
            case 1:
                return 1 + EOFFSET_CORRECTION;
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
        result.append(" (version: "); //$NON-NLS-1$
        if ((ALL_FLAGS & VERSION_ESETFLAG) != 0)
            result.append(version);
        else
            result.append("<unset>"); //$NON-NLS-1$
        result.append(')');
        return result.toString();
    }

} //SUPAMessageImpl
