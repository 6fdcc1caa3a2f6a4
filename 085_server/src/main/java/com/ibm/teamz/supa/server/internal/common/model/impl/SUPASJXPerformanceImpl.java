package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance;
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
 *         <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPASJXPerformanceImpl#getEngineID <em>
 *         Engine ID</em>}</li>
 *         <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPASJXPerformanceImpl#getAmountOfQueries
 *         <em>Amount Of Queries</em>}</li>
 *         <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPASJXPerformanceImpl#getSigmaLatency
 *         <em>Sigma Latency</em>}</li>
 *         </ul>
 * 
 * @generated
 */
public class SUPASJXPerformanceImpl extends HelperImpl implements SUPASJXPerformance {
    /**
     * This is to store all flags in one integer field.
     * 
     * @generated
     */
    protected int ALL_FLAGS = 0;

    /**
     * The default value of the '{@link SUPASJXPerformanceImpl#getEngineID() <em>Engine ID</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getEngineID()
     * @generated
     */
    protected static final String ENGINE_ID_EDEFAULT = null;

    /**
     * The cached value of the '{@link SUPASJXPerformanceImpl#getEngineID() <em>Engine ID</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getEngineID()
     * @generated
     */
    protected String engineID = ENGINE_ID_EDEFAULT;

    /**
     * Flag representing whether the engineID attribute has been set or not.
     * 
     * @generated
     */
    protected static final int ENGINE_ID_ESETFLAG = 1 << 1;

    /**
     * The default value of the '{@link SUPASJXPerformanceImpl#getAmountOfQueries() <em>Amount Of Queries</em>}
     * ' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getAmountOfQueries()
     * @generated
     */
    protected static final long AMOUNT_OF_QUERIES_EDEFAULT = 0L;

    /**
     * The cached value of the '{@link SUPASJXPerformanceImpl#getAmountOfQueries() <em>Amount Of Queries</em>}
     * ' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getAmountOfQueries()
     * @generated
     */
    protected long amountOfQueries = AMOUNT_OF_QUERIES_EDEFAULT;

    /**
     * Flag representing whether the amountOfQueries attribute has been set or not.
     * 
     * @generated
     */
    protected static final int AMOUNT_OF_QUERIES_ESETFLAG = 1 << 2;

    /**
     * The default value of the '{@link SUPASJXPerformanceImpl#getSigmaLatency() <em>Sigma Latency</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getSigmaLatency()
     * @generated
     */
    protected static final double SIGMA_LATENCY_EDEFAULT = 0.0;

    /**
     * The cached value of the '{@link SUPASJXPerformanceImpl#getSigmaLatency() <em>Sigma Latency</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getSigmaLatency()
     * @generated
     */
    protected double sigmaLatency = SIGMA_LATENCY_EDEFAULT;

    /**
     * Flag representing whether the sigmaLatency attribute has been set or not.
     * 
     * @generated
     */
    protected static final int SIGMA_LATENCY_ESETFLAG = 1 << 3;

    /**
     * Offset between the package feature IDs of this class and the local feature numbers used below.
     * 
     * @generated
     */
    private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPASJX_PERFORMANCE
        .getFeatureID(SupaPackage.Literals.SUPASJX_PERFORMANCE__ENGINE_ID) - 1;

    /**
     * Default constructor
     * 
     * @generated
     */
    protected SUPASJXPerformanceImpl() {
        super();
    }

    /**
     * 
     * @generated
     */
    @Override
    protected EClass eStaticClass() {
        return SupaPackage.Literals.SUPASJX_PERFORMANCE;
    }

    /**
     * Returns the value of the '<em><b>Engine ID</b></em>' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @return the value of the '<em>Engine ID</em>' attribute.
     * @see #isSetEngineID()
     * @see #unsetEngineID()
     * @see #setEngineID(String)
     * @generated
     */
    public String getEngineID() {
        return engineID;
    }

    /**
     * Sets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance#getEngineID
     * <em>Engine ID</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param newEngineID
     *            a new value for the '<em>engineID</em>' attribute.
     * @see #isSetEngineID()
     * @see #unsetEngineID()
     * @see #getEngineID()
     * @generated
     */
    public void setEngineID(String newEngineID) {
        String oldEngineID = engineID;
        engineID = newEngineID;
        boolean oldEngineIDESet = (ALL_FLAGS & ENGINE_ID_ESETFLAG) != 0;
        ALL_FLAGS |= ENGINE_ID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldEngineID,
                engineID, !oldEngineIDESet));
    }

    /**
     * Unsets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance#getEngineID
     * <em>Engine ID</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isSetEngineID()
     * @see #getEngineID()
     * @see #setEngineID(String)
     * @generated
     */
    public void unsetEngineID() {
        String oldEngineID = engineID;
        boolean oldEngineIDESet = (ALL_FLAGS & ENGINE_ID_ESETFLAG) != 0;
        engineID = ENGINE_ID_EDEFAULT;
        ALL_FLAGS &= ~ENGINE_ID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldEngineID,
                ENGINE_ID_EDEFAULT, oldEngineIDESet));
    }

    /**
     * Returns whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance#getEngineID
     * <em>Engine ID</em>}' attribute is set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return whether the value of the '<em>Engine ID</em>' attribute is set.
     * @see #unsetEngineID()
     * @see #getEngineID()
     * @see #setEngineID(String)
     * @generated
     */
    public boolean isSetEngineID() {
        return (ALL_FLAGS & ENGINE_ID_ESETFLAG) != 0;
    }

    /**
     * Returns the value of the '<em><b>Amount Of Queries</b></em>' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Amount Of Queries</em>' attribute.
     * @see #isSetAmountOfQueries()
     * @see #unsetAmountOfQueries()
     * @see #setAmountOfQueries(long)
     * @generated
     */
    public long getAmountOfQueries() {
        return amountOfQueries;
    }

    /**
     * Sets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance#getAmountOfQueries
     * <em>Amount Of Queries</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param newAmountOfQueries
     *            a new value for the '<em>amountOfQueries</em>' attribute.
     * @see #isSetAmountOfQueries()
     * @see #unsetAmountOfQueries()
     * @see #getAmountOfQueries()
     * @generated
     */
    public void setAmountOfQueries(long newAmountOfQueries) {
        long oldAmountOfQueries = amountOfQueries;
        amountOfQueries = newAmountOfQueries;
        boolean oldAmountOfQueriesESet = (ALL_FLAGS & AMOUNT_OF_QUERIES_ESETFLAG) != 0;
        ALL_FLAGS |= AMOUNT_OF_QUERIES_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION,
                oldAmountOfQueries, amountOfQueries, !oldAmountOfQueriesESet));
    }

    /**
     * Unsets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance#getAmountOfQueries
     * <em>Amount Of Queries</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isSetAmountOfQueries()
     * @see #getAmountOfQueries()
     * @see #setAmountOfQueries(long)
     * @generated
     */
    public void unsetAmountOfQueries() {
        long oldAmountOfQueries = amountOfQueries;
        boolean oldAmountOfQueriesESet = (ALL_FLAGS & AMOUNT_OF_QUERIES_ESETFLAG) != 0;
        amountOfQueries = AMOUNT_OF_QUERIES_EDEFAULT;
        ALL_FLAGS &= ~AMOUNT_OF_QUERIES_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION,
                oldAmountOfQueries, AMOUNT_OF_QUERIES_EDEFAULT, oldAmountOfQueriesESet));
    }

    /**
     * Returns whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance#getAmountOfQueries
     * <em>Amount Of Queries</em>}' attribute is set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return whether the value of the '<em>Amount Of Queries</em>' attribute is set.
     * @see #unsetAmountOfQueries()
     * @see #getAmountOfQueries()
     * @see #setAmountOfQueries(long)
     * @generated
     */
    public boolean isSetAmountOfQueries() {
        return (ALL_FLAGS & AMOUNT_OF_QUERIES_ESETFLAG) != 0;
    }

    /**
     * Returns the value of the '<em><b>Sigma Latency</b></em>' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @return the value of the '<em>Sigma Latency</em>' attribute.
     * @see #isSetSigmaLatency()
     * @see #unsetSigmaLatency()
     * @see #setSigmaLatency(double)
     * @generated
     */
    public double getSigmaLatency() {
        return sigmaLatency;
    }

    /**
     * Sets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance#getSigmaLatency
     * <em>Sigma Latency</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param newSigmaLatency
     *            a new value for the '<em>sigmaLatency</em>' attribute.
     * @see #isSetSigmaLatency()
     * @see #unsetSigmaLatency()
     * @see #getSigmaLatency()
     * @generated
     */
    public void setSigmaLatency(double newSigmaLatency) {
        double oldSigmaLatency = sigmaLatency;
        sigmaLatency = newSigmaLatency;
        boolean oldSigmaLatencyESet = (ALL_FLAGS & SIGMA_LATENCY_ESETFLAG) != 0;
        ALL_FLAGS |= SIGMA_LATENCY_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldSigmaLatency,
                sigmaLatency, !oldSigmaLatencyESet));
    }

    /**
     * Unsets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance#getSigmaLatency
     * <em>Sigma Latency</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isSetSigmaLatency()
     * @see #getSigmaLatency()
     * @see #setSigmaLatency(double)
     * @generated
     */
    public void unsetSigmaLatency() {
        double oldSigmaLatency = sigmaLatency;
        boolean oldSigmaLatencyESet = (ALL_FLAGS & SIGMA_LATENCY_ESETFLAG) != 0;
        sigmaLatency = SIGMA_LATENCY_EDEFAULT;
        ALL_FLAGS &= ~SIGMA_LATENCY_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldSigmaLatency,
                SIGMA_LATENCY_EDEFAULT, oldSigmaLatencyESet));
    }

    /**
     * Returns whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance#getSigmaLatency
     * <em>Sigma Latency</em>}' attribute is set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return whether the value of the '<em>Sigma Latency</em>' attribute is set.
     * @see #unsetSigmaLatency()
     * @see #getSigmaLatency()
     * @see #setSigmaLatency(double)
     * @generated
     */
    public boolean isSetSigmaLatency() {
        return (ALL_FLAGS & SIGMA_LATENCY_ESETFLAG) != 0;
    }

    /**
     * 
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID - EOFFSET_CORRECTION) {
        case 1:
            return getEngineID();
        case 2:
            return new Long(getAmountOfQueries());
        case 3:
            return new Double(getSigmaLatency());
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
            setEngineID((String) newValue);
            return;
        case 2:
            setAmountOfQueries(((Long) newValue).longValue());
            return;
        case 3:
            setSigmaLatency(((Double) newValue).doubleValue());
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
            unsetEngineID();
            return;
        case 2:
            unsetAmountOfQueries();
            return;
        case 3:
            unsetSigmaLatency();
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
            return isSetEngineID();
        case 2:
            return isSetAmountOfQueries();
        case 3:
            return isSetSigmaLatency();
        }
        return super.eIsSet(featureID);
    }

    /**
     * 
     * @generated
     */
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
        if (baseClass == SUPASJXPerformance.class) {
            switch (baseFeatureID - EOFFSET_CORRECTION) {
            case 1:
                return 1 + EOFFSET_CORRECTION;
            case 2:
                return 2 + EOFFSET_CORRECTION;
            case 3:
                return 3 + EOFFSET_CORRECTION;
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
        result.append(" (engineID: "); //$NON-NLS-1$
        if ((ALL_FLAGS & ENGINE_ID_ESETFLAG) != 0)
            result.append(engineID);
        else
            result.append("<unset>"); //$NON-NLS-1$
        result.append(", amountOfQueries: "); //$NON-NLS-1$
        if ((ALL_FLAGS & AMOUNT_OF_QUERIES_ESETFLAG) != 0)
            result.append(amountOfQueries);
        else
            result.append("<unset>"); //$NON-NLS-1$
        result.append(", sigmaLatency: "); //$NON-NLS-1$
        if ((ALL_FLAGS & SIGMA_LATENCY_ESETFLAG) != 0)
            result.append(sigmaLatency);
        else
            result.append("<unset>"); //$NON-NLS-1$
        result.append(')');
        return result.toString();
    }

} //SUPASJXPerformanceImpl
