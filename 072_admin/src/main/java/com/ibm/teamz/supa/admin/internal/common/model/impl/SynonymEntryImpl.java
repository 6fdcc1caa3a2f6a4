/*
 * Holds one synonym entry as an EMF model object whose only feature is a contained list of
 * ISynonymSubEntry objects. getEntry creates that unsettable containment list on first use. The
 * reflective eGet, eSet, eUnset, eIsSet and eInverseRemove subtract EOFFSET_CORRECTION from the
 * feature ID and route case 1 to that list. addSubEntry and clearEntry are shortcuts onto the same
 * list, so every path shares one instance and one set state.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.ISynonymEntry;
import com.ibm.teamz.supa.admin.common.model.ISynonymSubEntry;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.SynonymEntry;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Synonym Entry</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.SynonymEntryImpl#getEntry <em>Entry</em>}</li>
 * </ul>
 * </p>
 */
public class SynonymEntryImpl extends HelperImpl implements SynonymEntry {

	protected int ALL_FLAGS = 0;
	/**
	 * The cached value of the '{@link #getEntry() <em>Entry</em>}' containment reference list.
	 * @see #getEntry()
	 */
	protected EList entry;

	protected SynonymEntryImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return AdminPackage.Literals.SYNONYM_ENTRY;
	}

	/**
	 * Builds the list on first use with the real feature ID, which it reports its changes under; a
	 * sub-entry added here is taken from any earlier container.
	 */
	public List getEntry() {
		if (entry == null) {
			entry = new EObjectContainmentEList.Unsettable(ISynonymSubEntry.class, this, 1 + EOFFSET_CORRECTION );
		}
		return entry;
	}

	/**
	 * Does nothing when the list was never built; otherwise the list is cleared and marked unset.
	 */
	public void unsetEntry() {
		if (entry != null) ((InternalEList.Unsettable)entry).unset();
	}

	/**
	 * Checks without building the list, so an object whose list was never touched reports false.
	 */
	public boolean isSetEntry() {
        if (entry != null && ((InternalEList.Unsettable)entry).isSet()) {
            return true;
        }
        return false;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// A sub-entry moving to another container is removed from this list through basicRemove,
		// which gathers its notifications in msgs.
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return ((InternalEList)getEntry()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return getEntry();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		// Replaces the list's contents with those of newValue, which must be a Collection.
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				getEntry().clear();
				getEntry().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				unsetEntry();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return isSetEntry();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Only local case 1 of SynonymEntry maps to a real ID here, and nothing maps from
	 * ISynonymEntry.
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == ISynonymEntry.class) {
			return -1;
		}
		if (baseClass == SynonymEntry.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 1: return 1 + EOFFSET_CORRECTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * Offset between the real feature IDs of this class and the local case number 1.
	 */
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.SYNONYM_ENTRY.getFeatureID(AdminPackage.Literals.SYNONYM_ENTRY__ENTRY) - 1;

	/**
	 * Goes through getEntry, so the list is built on first use.
	 */
	public void addSubEntry(ISynonymSubEntry synonymSubEntry) {
        getEntry().add(synonymSubEntry);
    }

	public void clearEntry() {
        getEntry().clear();
    }

} //SynonymEntryImpl
