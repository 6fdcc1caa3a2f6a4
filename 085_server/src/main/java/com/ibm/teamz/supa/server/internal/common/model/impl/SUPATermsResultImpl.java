/*
 * Holds a term together with two double values, tf and idf, as an EMF model object. Its features
 * can be read and written either through typed getters and setters or through the generic eGet,
 * eSet, eUnset and eIsSet calls keyed by feature ID. Each setter stores the value, raises that
 * feature's bit in ALL_FLAGS and sends a change notification when eNotificationRequired reports
 * listeners. Each unset method restores the default and clears the bit. The generic calls subtract
 * EOFFSET_CORRECTION from the incoming ID, so local cases 1 to 3 select term, tf and idf, and any
 * other ID is handed to HelperImpl.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class SUPATermsResultImpl extends HelperImpl implements SUPATermsResult {
    /**
     * Bit set of explicitly set features, with bits 1, 2 and 3 for term, tf and idf, so a feature
     * set to its default value still reports as set.
     */
    protected int ALL_FLAGS = 0;

    protected static final String TERM_EDEFAULT = null;

    protected String term = TERM_EDEFAULT;

    protected static final int TERM_ESETFLAG = 1 << 1;

    protected static final double TF_EDEFAULT = 0.0;

    protected double tf = TF_EDEFAULT;

    protected static final int TF_ESETFLAG = 1 << 2;

    protected static final double IDF_EDEFAULT = 0.0;

    protected double idf = IDF_EDEFAULT;

    protected static final int IDF_ESETFLAG = 1 << 3;

    /**
     * Term's feature ID minus one, so a local case number plus this value gives the real feature
     * ID; for example, if term's ID were 5 the correction is 4, and tf's ID 6 maps to case 2.
     */
    private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_TERMS_RESULT.getFeatureID(SupaPackage.Literals.SUPA_TERMS_RESULT__TERM) - 1;

    protected SUPATermsResultImpl() {
        super();
    }

    protected EClass eStaticClass() {
        return SupaPackage.Literals.SUPA_TERMS_RESULT;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String newTerm) {
        String oldTerm = term;
        term = newTerm;
        // The old flag is read before the bit is raised, so the notification's last argument is
        // true only when this call moves term from unset to set.
        boolean oldTermESet = (ALL_FLAGS & TERM_ESETFLAG) != 0;
        ALL_FLAGS |= TERM_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldTerm, term, !oldTermESet));
    }

    public void unsetTerm() {
        String oldTerm = term;
        // Captured before the bit is cleared so the UNSET notification can tell listeners whether
        // the set state actually changed.
        boolean oldTermESet = (ALL_FLAGS & TERM_ESETFLAG) != 0;
        term = TERM_EDEFAULT;
        ALL_FLAGS &= ~TERM_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldTerm, TERM_EDEFAULT, oldTermESet));
    }

    public boolean isSetTerm() {
        return (ALL_FLAGS & TERM_ESETFLAG) != 0;
    }

    public double getTf() {
        return tf;
    }

    public void setTf(double newTf) {
        double oldTf = tf;
        tf = newTf;
        boolean oldTfESet = (ALL_FLAGS & TF_ESETFLAG) != 0;
        ALL_FLAGS |= TF_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldTf, tf, !oldTfESet));
    }

    public void unsetTf() {
        double oldTf = tf;
        boolean oldTfESet = (ALL_FLAGS & TF_ESETFLAG) != 0;
        tf = TF_EDEFAULT;
        ALL_FLAGS &= ~TF_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldTf, TF_EDEFAULT, oldTfESet));
    }

    public boolean isSetTf() {
        return (ALL_FLAGS & TF_ESETFLAG) != 0;
    }

    public double getIdf() {
        return idf;
    }

    public void setIdf(double newIdf) {
        double oldIdf = idf;
        idf = newIdf;
        boolean oldIdfESet = (ALL_FLAGS & IDF_ESETFLAG) != 0;
        ALL_FLAGS |= IDF_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldIdf, idf, !oldIdfESet));
    }

    public void unsetIdf() {
        double oldIdf = idf;
        boolean oldIdfESet = (ALL_FLAGS & IDF_ESETFLAG) != 0;
        idf = IDF_EDEFAULT;
        ALL_FLAGS &= ~IDF_ESETFLAG;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldIdf, IDF_EDEFAULT, oldIdfESet));
    }

    public boolean isSetIdf() {
        return (ALL_FLAGS & IDF_ESETFLAG) != 0;
    }

    /**
     * The doubles are boxed into new Double objects, and any ID that matches no case after the
     * offset is subtracted goes to HelperImpl.
     */
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 1:
                return getTerm();
            case 2:
                return new Double(getTf());
            case 3:
                return new Double(getIdf());
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * newValue must be a String for case 1 and a Double for cases 2 and 3; another type throws
     * ClassCastException, and null for tf or idf throws NullPointerException when it is unboxed.
     */
    public void eSet(int featureID, Object newValue) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 1:
                setTerm((String) newValue);
                return;
            case 2:
                setTf(((Double) newValue).doubleValue());
                return;
            case 3:
                setIdf(((Double) newValue).doubleValue());
                return;
        }
        super.eSet(featureID, newValue);
    }

    public void eUnset(int featureID) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 1:
                unsetTerm();
                return;
            case 2:
                unsetTf();
                return;
            case 3:
                unsetIdf();
                return;
        }
        super.eUnset(featureID);
    }

    public boolean eIsSet(int featureID) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 1:
                return isSetTerm();
            case 2:
                return isSetTf();
            case 3:
                return isSetIdf();
        }
        return super.eIsSet(featureID);
    }

    /**
     * Maps an ID from SUPATermsResult to this class's own ID, which here is the same number; an ID
     * outside the three features gives -1, and other base classes go to HelperImpl.
     */
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
        if (baseClass == SUPATermsResult.class) {
            switch (baseFeatureID - EOFFSET_CORRECTION) {
                case 1:
                    return 1 + EOFFSET_CORRECTION;
                case 2:
                    return 2 + EOFFSET_CORRECTION;
                case 3:
                    return 3 + EOFFSET_CORRECTION;
                default :
                    return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    /**
     * Proxies print only the base text; otherwise each feature whose bit is clear prints as
     * <unset> whatever value it holds, so after only setTf(0.5) the text shows tf: 0.5 and <unset>
     * for term and idf.
     */
    public String toString() {
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (term: ");
        if ((ALL_FLAGS & TERM_ESETFLAG) != 0) result.append(term); else result.append("<unset>");
        result.append(", tf: ");
        if ((ALL_FLAGS & TF_ESETFLAG) != 0) result.append(tf); else result.append("<unset>");
        result.append(", idf: ");
        if ((ALL_FLAGS & IDF_ESETFLAG) != 0) result.append(idf); else result.append("<unset>");
        result.append(')');
        return result.toString();
    }

}
