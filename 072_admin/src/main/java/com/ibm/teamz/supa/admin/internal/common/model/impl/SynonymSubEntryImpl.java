/*
 * Holds one synonym sub-entry, a single string attribute, as an EMF model object. The value lives
 * in a field, and a bit in ALL_FLAGS records whether it has been set, so the attribute can read as
 * unset even while it holds its default. The setter raises the bit and the unsetter clears it,
 * each sending an EMF notification when listeners need one, and toString prints according to that
 * bit. The reflective eGet, eSet, eUnset and eIsSet subtract EOFFSET_CORRECTION from the feature
 * ID, handle case 1 themselves and pass any other ID to HelperImpl.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.ISynonymSubEntry;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.SynonymSubEntry;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Synonym Sub Entry</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.SynonymSubEntryImpl#getSynonymSubEntry <em>Synonym Sub Entry</em>}</li>
 * </ul>
 * </p>
 */
public class SynonymSubEntryImpl extends HelperImpl implements SynonymSubEntry {

	/**
	 * Only SYNONYM_SUB_ENTRY_ESETFLAG, value 2, is used here: the field is 0 at creation and after
	 * an unset, and 2 after a set.
	 */
	protected int ALL_FLAGS = 0;
	/**
	 * The default value of the '{@link #getSynonymSubEntry() <em>Synonym Sub Entry</em>}' attribute.
	 * @see #getSynonymSubEntry()
	 */
	protected static final String SYNONYM_SUB_ENTRY_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getSynonymSubEntry() <em>Synonym Sub Entry</em>}' attribute.
	 * @see #getSynonymSubEntry()
	 */
	protected String synonymSubEntry = SYNONYM_SUB_ENTRY_EDEFAULT;

	/**
	 * Bit in ALL_FLAGS that is set when the Synonym Sub Entry attribute has been set.
	 */
	protected static final int SYNONYM_SUB_ENTRY_ESETFLAG = 1 << 1;

	protected SynonymSubEntryImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return AdminPackage.Literals.SYNONYM_SUB_ENTRY;
	}

	public String getSynonymSubEntry() {
		return synonymSubEntry;
	}

	/**
	 * Every call marks the attribute set, even one with null or the default value.
	 */
	public void setSynonymSubEntry(String newSynonymSubEntry) {
		String oldSynonymSubEntry = synonymSubEntry;
		synonymSubEntry = newSynonymSubEntry;
        // The old bit is read before it is raised, so the SET notification's last argument is true
        // only when the attribute was unset before this call.
        boolean oldSynonymSubEntryESet = (ALL_FLAGS & SYNONYM_SUB_ENTRY_ESETFLAG) != 0;
        ALL_FLAGS |= SYNONYM_SUB_ENTRY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldSynonymSubEntry, synonymSubEntry, !oldSynonymSubEntryESet));
	}

	/**
	 * Restores the default and clears the bit; the UNSET notification reports a set-state change
	 * only if the attribute had been set.
	 */
	public void unsetSynonymSubEntry() {
		String oldSynonymSubEntry = synonymSubEntry;
        boolean oldSynonymSubEntryESet = (ALL_FLAGS & SYNONYM_SUB_ENTRY_ESETFLAG) != 0;
		synonymSubEntry = SYNONYM_SUB_ENTRY_EDEFAULT;
        ALL_FLAGS &= ~SYNONYM_SUB_ENTRY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldSynonymSubEntry, SYNONYM_SUB_ENTRY_EDEFAULT, oldSynonymSubEntryESet));
	}

	public boolean isSetSynonymSubEntry() {
        if ((ALL_FLAGS & SYNONYM_SUB_ENTRY_ESETFLAG) != 0) {
            return true;
        }
        return false;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return getSynonymSubEntry();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * A newValue that is not a String fails the cast; null passes through to the setter and marks
	 * the attribute set.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				setSynonymSubEntry((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				unsetSynonymSubEntry();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return isSetSynonymSubEntry();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Local case 1 of SynonymSubEntry keeps its real ID, and nothing maps from ISynonymSubEntry.
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == ISynonymSubEntry.class) {
			return -1;
		}
		if (baseClass == SynonymSubEntry.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 1: return 1 + EOFFSET_CORRECTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// A proxy reports only the base text.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (synonymSubEntry: ");
        // Chosen by the bit, so a sub-entry set to null prints null, while one never set prints
        // <unset>.
        if ((ALL_FLAGS & SYNONYM_SUB_ENTRY_ESETFLAG) != 0) {
            result.append(synonymSubEntry);
        } else {
            result.append("<unset>");
        }
		result.append(')');
		return result.toString();
	}

	/**
	 * Offset between the real feature IDs of this class and the local case number 1.
	 */
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.SYNONYM_SUB_ENTRY.getFeatureID(AdminPackage.Literals.SYNONYM_SUB_ENTRY__SYNONYM_SUB_ENTRY) - 1;

} //SynonymSubEntryImpl
