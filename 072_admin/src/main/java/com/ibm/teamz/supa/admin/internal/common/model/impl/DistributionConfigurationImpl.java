/*
 * Holds a containment list of ISJXDistributionConfiguration objects as an unsettable EMF feature.
 * The list is created on first access through getSjxConfigurations. The unset and isSet methods
 * check for null instead, so a configuration whose list was never created reads as unset. The
 * reflective methods map local index 1 (after subtracting EOFFSET_CORRECTION) to this list and
 * hand any other feature ID to HelperImpl.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.IDistributionConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISJXDistributionConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.DistributionConfiguration;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class DistributionConfigurationImpl extends HelperImpl implements DistributionConfiguration {

	protected int ALL_FLAGS = 0;

	/**
	 * The cached value of the '{@link #getSjxConfigurations() <em>Sjx Configurations</em>}' containment reference list.
	 * 
	 * @see #getSjxConfigurations()
	 */
	protected EList sjxConfigurations;

	/**
	 * Offset between the local feature indices and the actual feature IDs, which include superclass features.
	 */
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.DISTRIBUTION_CONFIGURATION.getFeatureID(AdminPackage.Literals.DISTRIBUTION_CONFIGURATION__SJX_CONFIGURATIONS) - 1;

	protected DistributionConfigurationImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return AdminPackage.Literals.DISTRIBUTION_CONFIGURATION;
	}

	public List getSjxConfigurations() {
		if (sjxConfigurations == null) {
			// Because this is a containment list, adding an element makes this object its
			// container. The feature ID given here is the real one, used in the list's
			// notifications and inverse calls.
			sjxConfigurations = new EObjectContainmentEList.Unsettable(ISJXDistributionConfiguration.class, this, 1
					+ EOFFSET_CORRECTION);
		}
		return sjxConfigurations;
	}

	public void unsetSjxConfigurations() {
		// There is nothing to do when the list was never created, since it already counts as
		// unset; otherwise the unsettable list empties itself and drops its set state.
		if (sjxConfigurations != null)
			((InternalEList.Unsettable) sjxConfigurations).unset();
	}

	public boolean isSetSjxConfigurations() {
		if (sjxConfigurations != null && ((InternalEList.Unsettable) sjxConfigurations).isSet())
			return true;
		return false;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			// EMF calls this when a contained element leaves this container from its own side;
			// basicRemove drops it from the list without sending the inverse call back.
			return ((InternalEList) getSjxConfigurations()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			return getSjxConfigurations();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			// Replaces the whole contents: newValue must be a Collection, and the list is emptied
			// before the new elements are added in iteration order.
			getSjxConfigurations().clear();
			getSjxConfigurations().addAll((Collection) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			unsetSjxConfigurations();
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			return isSetSjxConfigurations();
		}
		return super.eIsSet(featureID);
	}

	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == IDistributionConfiguration.class) {
			return -1;
		}
		if (baseClass == DistributionConfiguration.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
			case 1:
				return 1 + EOFFSET_CORRECTION;
			default:
				return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

} //DistributionConfigurationImpl
