/*
 * Adds, on top of SUPAIndexTaskRequestDataImpl, a list of references to SUPAIndexTaskInfoElement
 * objects as an unsettable EMF feature. The list is built only on first access through
 * getComponentTaskPairs. The reflective methods route local feature index 1 to that list and pass
 * other IDs to the superclass.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskInfo;
import com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskInfoElement;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class SUPAIndexTaskInfoImpl extends SUPAIndexTaskRequestDataImpl  implements SUPAIndexTaskInfo {
	/**
	 * The cached value of the '{@link #getComponentTaskPairs() <em>Component Task Pairs</em>}' reference list.
	 * @see #getComponentTaskPairs()
	 */
	protected EList componentTaskPairs;
	
	/**
	 * The offset correction from the set of base features declared in the super type(s).
	 */
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_INDEX_TASK_INFO
			.getFeatureID(SupaPackage.Literals.SUPA_INDEX_TASK_INFO__COMPONENT_TASK_PAIRS) - 1;
		
	
	protected SUPAIndexTaskInfoImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_INDEX_TASK_INFO;
	}

	/**
	 * Creates the list lazily with this object as owner and this feature's full ID, so list
	 * changes notify as that feature. The list does not contain its elements, so they keep any
	 * other container they have, and proxies in it are resolved when read.
	 */
	public List getComponentTaskPairs() {
		if (componentTaskPairs == null) {
			componentTaskPairs = new EObjectResolvingEList.Unsettable(SUPAIndexTaskInfoElement.class, this, 1 + EOFFSET_CORRECTION);
		}
		return componentTaskPairs;
	}

	public void unsetComponentTaskPairs() {
		if (componentTaskPairs != null) ((InternalEList.Unsettable)componentTaskPairs).unset();
	}

	/**
	 * Returns false when the list was never created, so calling getComponentTaskPairs alone does
	 * not count as setting it. Otherwise the list itself tracks whether it is set.
	 */
	public boolean isSetComponentTaskPairs() {
		return componentTaskPairs != null && ((InternalEList.Unsettable)componentTaskPairs).isSet();
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return getComponentTaskPairs();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Replaces the contents by calling clear and then addAll, so newValue must be a Collection of
	 * SUPAIndexTaskInfoElement objects.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				getComponentTaskPairs().clear();
				getComponentTaskPairs().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				unsetComponentTaskPairs();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return isSetComponentTaskPairs();
		}
		return super.eIsSet(featureID);
	}

	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == SUPAIndexTaskInfo.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 1:
					return 1 + EOFFSET_CORRECTION;
				default:
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

} //SUPAIndexTaskInfoImpl
