/*
 * Holds search statistics for one component as an EMF object: a component ID string, two lists of
 * Long counts (per day and per hour) and a contained list of SUPASJXPerformance entries. The
 * component ID's set state lives in bit 11 of ALL_FLAGS, while each list is created on first get
 * and keeps its own set state. Reflective access subtracts EOFFSET_CORRECTION and sends IDs 18 to
 * 21 to the typed accessors and any other ID to SimpleItemImpl. Changes notify listeners only when
 * any require it.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchStatistic;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchStatisticHandle;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EDataTypeEList;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class SUPASearchStatisticImpl extends SimpleItemImpl implements SUPASearchStatistic {
	protected int ALL_FLAGS = 0;

	/**
	 * Default is null, so setComponentID(null) leaves getComponentID returning null but
	 * isSetComponentID true; only unsetComponentID clears the flag.
	 */
	protected static final String COMPONENT_ID_EDEFAULT = null;

	protected String componentID = COMPONENT_ID_EDEFAULT;

	protected static final int COMPONENT_ID_ESETFLAG = 1 << 11;

	protected EList amountOfQueriesPerDay;

	protected EList amountOfQueriesPerHour;

	protected EList sjxPerformance;

	// Shift between the generated feature IDs (starting at 18) and the runtime feature IDs
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_SEARCH_STATISTIC
			.getFeatureID(SupaPackage.Literals.SUPA_SEARCH_STATISTIC__COMPONENT_ID) - 18;

	protected SUPASearchStatisticImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_SEARCH_STATISTIC;
	}

	public String getComponentID() {
		return componentID;
	}

	/**
	 * The last notification argument is true only when the ID was not set before, so only the
	 * first set is reported as a change of set state.
	 */
	public void setComponentID(String newComponentID) {
		String oldComponentID = componentID;
		componentID = newComponentID;
		boolean oldComponentIDESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		ALL_FLAGS |= COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(
					this,
					Notification.SET,
					18 + EOFFSET_CORRECTION,
					oldComponentID, componentID, !oldComponentIDESet));
	}

	/**
	 * Restores null and clears bit 11; the UNSET event flags a set-state change only if the ID had
	 * been set.
	 */
	public void unsetComponentID() {
		String oldComponentID = componentID;
		boolean oldComponentIDESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		componentID = COMPONENT_ID_EDEFAULT;
		ALL_FLAGS &= ~COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(
					this,
					Notification.UNSET,
					18 + EOFFSET_CORRECTION,
					oldComponentID, COMPONENT_ID_EDEFAULT,
					oldComponentIDESet));
	}

	public boolean isSetComponentID() {
		return (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
	}

	/**
	 * A non-unique data-type list of Long, so repeated values such as two days with 5 queries are
	 * both kept, in order; created on first call, so the isSet and unset methods see null until
	 * then.
	 */
	public List getAmountOfQueriesPerDay() {
		if (amountOfQueriesPerDay == null) {
			amountOfQueriesPerDay = new EDataTypeEList.Unsettable(
					Long.class, this,
					19 + EOFFSET_CORRECTION);
		}
		return amountOfQueriesPerDay;
	}

	public void unsetAmountOfQueriesPerDay() {
		if (amountOfQueriesPerDay != null)
			((InternalEList.Unsettable) amountOfQueriesPerDay).unset();
	}

	public boolean isSetAmountOfQueriesPerDay() {
		return amountOfQueriesPerDay != null
				&& ((InternalEList.Unsettable) amountOfQueriesPerDay).isSet();
	}

	/**
	 * Same kind of list as the per-day counts, under feature 20; nothing here links the two lists'
	 * lengths or contents.
	 */
	public List getAmountOfQueriesPerHour() {
		if (amountOfQueriesPerHour == null) {
			amountOfQueriesPerHour = new EDataTypeEList.Unsettable(
					Long.class, this,
					20 + EOFFSET_CORRECTION);
		}
		return amountOfQueriesPerHour;
	}

	public void unsetAmountOfQueriesPerHour() {
		if (amountOfQueriesPerHour != null)
			((InternalEList.Unsettable) amountOfQueriesPerHour).unset();
	}

	public boolean isSetAmountOfQueriesPerHour() {
		return amountOfQueriesPerHour != null
				&& ((InternalEList.Unsettable) amountOfQueriesPerHour).isSet();
	}

	/**
	 * Containment list: each added SUPASJXPerformance becomes owned by this statistic, which is
	 * why it alone appears in eInverseRemove.
	 */
	public List getSjxPerformance() {
		if (sjxPerformance == null) {
			sjxPerformance = new EObjectContainmentEList.Unsettable(
					SUPASJXPerformance.class, this,
					21 + EOFFSET_CORRECTION);
		}
		return sjxPerformance;
	}

	public void unsetSjxPerformance() {
		if (sjxPerformance != null)
			((InternalEList.Unsettable) sjxPerformance).unset();
	}

	public boolean isSetSjxPerformance() {
		return sjxPerformance != null
				&& ((InternalEList.Unsettable) sjxPerformance).isSet();
	}

	/**
	 * Called by EMF when a contained performance entry is moved to another container, so it is
	 * dropped from this list; the Long lists hold plain values and need no inverse handling.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 21:
			return ((InternalEList) getSjxPerformance()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			return getComponentID();
		case 19:
			return getAmountOfQueriesPerDay();
		case 20:
			return getAmountOfQueriesPerHour();
		case 21:
			return getSjxPerformance();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Lists are refilled by clear then addAll, leaving the feature set even for an empty
	 * collection; a null or non-collection value fails on the cast or in addAll.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			setComponentID((String) newValue);
			return;
		case 19:
			getAmountOfQueriesPerDay().clear();
			getAmountOfQueriesPerDay().addAll((Collection) newValue);
			return;
		case 20:
			getAmountOfQueriesPerHour().clear();
			getAmountOfQueriesPerHour().addAll(
					(Collection) newValue);
			return;
		case 21:
			getSjxPerformance().clear();
			getSjxPerformance().addAll((Collection) newValue);
			return;
		}
		super.eSet(featureID, newValue);
		return;
	}

	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			unsetComponentID();
			return;
		case 19:
			unsetAmountOfQueriesPerDay();
			return;
		case 20:
			unsetAmountOfQueriesPerHour();
			return;
		case 21:
			unsetSjxPerformance();
			return;
		}
		super.eUnset(featureID);
		return;
	}

	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			return isSetComponentID();
		case 19:
			return isSetAmountOfQueriesPerDay();
		case 20:
			return isSetAmountOfQueriesPerHour();
		case 21:
			return isSetSjxPerformance();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * SUPASearchStatisticHandle declares none of these features, so it yields -1. For
	 * SUPASearchStatistic, IDs 18+offset to 21+offset map to themselves and any other yields -1.
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == SUPASearchStatisticHandle.class) {
			return -1;
		}
		if (baseClass == SUPASearchStatistic.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
			case 18:
				return 18 + EOFFSET_CORRECTION;
			case 19:
				return 19 + EOFFSET_CORRECTION;
			case 20:
				return 20 + EOFFSET_CORRECTION;
			case 21:
				return 21 + EOFFSET_CORRECTION;
			default:
				return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * Proxies print only the superclass text. The performance list is not printed, and count lists
	 * never fetched print as null.
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (componentID: ");
		if ((ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0)
			result.append(componentID);
		else
			result.append("<unset>");
		result.append(", amountOfQueriesPerDay: ");
		result.append(amountOfQueriesPerDay);
		result.append(", amountOfQueriesPerHour: ");
		result.append(amountOfQueriesPerHour);
		result.append(')');
		return result.toString();
	}

}
