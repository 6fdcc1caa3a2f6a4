package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.teamz.supa.admin.common.model.ICounter;
import com.ibm.teamz.supa.admin.common.model.IPerformanceProfile;
import com.ibm.teamz.supa.admin.common.model.ISearchStatistics;
import com.ibm.teamz.supa.admin.common.model.ISearchStatisticsHandle;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.SearchStatistics;
import com.ibm.teamz.supa.admin.internal.common.model.SearchStatisticsHandle;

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
 * Search Statistics
 */
@SuppressWarnings("serial")
public class SearchStatisticsImpl extends SimpleItemImpl implements SearchStatistics {
	/**
	 * <em><b>All</b></em> flags
	 */
	protected int ALL_FLAGS = 0;
	/**
	 * The id of the search statistics.
	 */
	protected static final String ID_EDEFAULT = ""; //$NON-NLS-1$
	/**
	 * The empty default is what unsetId restores. Bit 1 << 11 of ALL_FLAGS, not the value, tells
	 * an explicitly set "" apart from a never-set id.
	 */
	protected String id = ID_EDEFAULT;
	/**
	 * This flag records whether the id property is set.
	 */
	protected static final int ID_ESETFLAG = 1 << 11;
	/**
	 * This is the property representing the list of performance profiles of the search statistics.
	 */
	protected EList performanceProfiles;
	/**
	 * This property represents the list of hour-based query statistics.
	 */
	protected EList queryStatisticsHourBased;
	/**
	 * This represents the list of day-based query statistics.
	 */
	protected EList queryStatisticsDayBased;
	/**
	 * The feature offset correction value.
	 */
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.SEARCH_STATISTICS.getFeatureID(AdminPackage.Literals.SEARCH_STATISTICS__ID) - 17;

	/**
	 * Feature IDs here are a local index from 17 to 20 plus EOFFSET_CORRECTION, which is the real
	 * ID of SEARCH_STATISTICS__ID minus 17. With a real ID of 22 the correction is 5, so
	 * performanceProfiles is 23 and queryStatisticsDayBased is 25.
	 */
	protected SearchStatisticsImpl() {
		super();
	}
   
	protected EClass eStaticClass() {
		return AdminPackage.Literals.SEARCH_STATISTICS;
	}

	/**
	 * Getter for property: id.
	 * @return Value of property.
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Setter for property: id.
	 * @param newId New value of the property.
	 */
	@Override
	public void setId(String newId) {
		final String oldId = id;
		id = newId;
		// The old set state is read before the bit is raised. The notification then flags a
		// set-state change only on the first set after creation or after an unset.
		final boolean oldIdESet = (ALL_FLAGS & 1 << 11) != 0;
		ALL_FLAGS |= 1 << 11;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17 + EOFFSET_CORRECTION, oldId, id, !oldIdESet));
	}

	/**
	 * Resets the id property to its default value.
	 */
	@Override
	public void unsetId() {
		final String oldId = id;
		// The old value and set state are captured before the reset, so listeners get both. A
		// set-state change is reported only if the id had been set.
		final boolean oldIdESet = (ALL_FLAGS & 1 << 11) != 0;
		id = ID_EDEFAULT;
		ALL_FLAGS &= ~ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 17 + EOFFSET_CORRECTION, oldId, ID_EDEFAULT, oldIdESet));
	}

	/**
	 * Checks if the id property has been set.
	 * @return <code>true</code> if the property has been set; <code>false</code> otherwise.
	 */
	@Override
	public boolean isSetId() {
		if ((ALL_FLAGS & 1 << 11) != 0)
			return true;
		return false;
	}

	/**
	 * Getter for property: performanceProfiles.
	 * This represents the list of performance profiles of the search statistics.
	 * @return Value of property.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List getPerformanceProfiles() {
		if (performanceProfiles == null) {
			// The list is created on first access. As a containment list, it becomes the container
			// of each profile added. The Unsettable variant lets isSetPerformanceProfiles tell a
			// changed empty list from one never touched.
			performanceProfiles = new EObjectContainmentEList.Unsettable(IPerformanceProfile.class, this, 18 + EOFFSET_CORRECTION);
		}
		return performanceProfiles;
	}

	/**
	 * Unsets the value of the 'performanceProfiles' list.
	 * @see #isSetPerformanceProfiles()
	 * @see #getPerformanceProfiles()
	 */
	@Override
	public void unsetPerformanceProfiles() {
		// Nothing happens while the list was never created, because isSetPerformanceProfiles
		// already reports false then.
		if (performanceProfiles != null) ((InternalEList.Unsettable)performanceProfiles).unset();
	}

	/**
	 * Returns whether the value of the '{@link SearchStatistics#getPerformanceProfiles <em>Performance Profiles</em>}' list is set.
	 * @return whether the value of the '<em>Performance Profiles</em>' list is set.
	 * @see #unsetPerformanceProfiles()
	 * @see #getPerformanceProfiles()
	 */
	@Override
	public boolean isSetPerformanceProfiles() {
		return performanceProfiles != null && ((InternalEList.Unsettable)performanceProfiles).isSet();
	}

	/**
	 * Getter for property: queryStatisticsHourBased.
	 * This property represents the list of hour-based query statistics.
	 * @return Value of property.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List getQueryStatisticsHourBased() {
		if (queryStatisticsHourBased == null) {
			// The hour-based and day-based lists both hold ICounter elements, but they are
			// separate features, local 19 and 20. Each owns its own counters.
			queryStatisticsHourBased = new EObjectContainmentEList.Unsettable(ICounter.class, this, 19 + EOFFSET_CORRECTION);
		}
		return queryStatisticsHourBased;
	}

	/**
	 * Unsets the value of the 'queryStatisticsHourBased' list.
	 * @see #isSetQueryStatisticsHourBased()
	 * @see #getQueryStatisticsHourBased()
	 */
	@Override
	public void unsetQueryStatisticsHourBased() {
		if (queryStatisticsHourBased != null) ((InternalEList.Unsettable)queryStatisticsHourBased).unset();
	}

	/**
	 * Returns whether the value of the '{@link SearchStatistics#getQueryStatisticsHourBased <em>Query Statistics Hour Based</em>}' list is set.
	 * @return whether the value of the '<em>Query Statistics Hour Based</em>' list is set.
	 * @see #unsetQueryStatisticsHourBased()
	 * @see #getQueryStatisticsHourBased()
	 */
	@Override
	public boolean isSetQueryStatisticsHourBased() {
		return queryStatisticsHourBased != null && ((InternalEList.Unsettable)queryStatisticsHourBased).isSet();
	}

	/**
	 * Getter for property: queryStatisticsDayBased.
	 * This represents the list of day-based query statistics.
	 * @return Value of property.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List getQueryStatisticsDayBased() {
		if (queryStatisticsDayBased == null) {
			queryStatisticsDayBased = new EObjectContainmentEList.Unsettable(ICounter.class, this, 20 + EOFFSET_CORRECTION);
		}
		return queryStatisticsDayBased;
	}

	/**
	 * Unsets the value of the 'queryStatisticsDayBased' list.
	 * @see #isSetQueryStatisticsDayBased()
	 * @see #getQueryStatisticsDayBased()
	 */
	@Override
	public void unsetQueryStatisticsDayBased() {
		if (queryStatisticsDayBased != null) ((InternalEList.Unsettable)queryStatisticsDayBased).unset();
	}

	/**
	 * Returns whether the value of the '{@link SearchStatistics#getQueryStatisticsDayBased <em>Query Statistics Day Based</em>}' list is set.
	 * @return whether the value of the '<em>Query Statistics Day Based</em>' list is set.
	 * @see #unsetQueryStatisticsDayBased()
	 * @see #getQueryStatisticsDayBased()
	 */
	@Override
	public boolean isSetQueryStatisticsDayBased() {
		return queryStatisticsDayBased != null && ((InternalEList.Unsettable)queryStatisticsDayBased).isSet();
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// All three lists are containment features, so each removes the departing element itself.
		// Any other feature goes to the superclass.
		switch (featureID - EOFFSET_CORRECTION) {
			case 18:
				return ((InternalEList)getPerformanceProfiles()).basicRemove(otherEnd, msgs);
			case 19:
				return ((InternalEList)getQueryStatisticsHourBased()).basicRemove(otherEnd, msgs);
			case 20:
				return ((InternalEList)getQueryStatisticsDayBased()).basicRemove(otherEnd, msgs);
			default:
				return super.eInverseRemove(otherEnd, featureID, msgs);
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 17:
				return getId();
			case 18:
				return getPerformanceProfiles();
			case 19:
				return getQueryStatisticsHourBased();
			case 20:
				return getQueryStatisticsDayBased();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 17:
				setId((String)newValue);
				return;
			case 18:
				// Clearing before adding leaves exactly the elements of newValue, in their order.
				// newValue must be a Collection.
				getPerformanceProfiles().clear();
				getPerformanceProfiles().addAll((Collection)newValue);
				return;
			case 19:
				getQueryStatisticsHourBased().clear();
				getQueryStatisticsHourBased().addAll((Collection)newValue);
				return;
			case 20:
				getQueryStatisticsDayBased().clear();
				getQueryStatisticsDayBased().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 17:
				unsetId();
				return;
			case 18:
				unsetPerformanceProfiles();
				return;
			case 19:
				unsetQueryStatisticsHourBased();
				return;
			case 20:
				unsetQueryStatisticsDayBased();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// The set state comes from the id flag and from each list's Unsettable state, not from
		// comparing with defaults.
		switch (featureID - EOFFSET_CORRECTION) {
			case 17:
				return isSetId();
			case 18:
				return isSetPerformanceProfiles();
			case 19:
				return isSetQueryStatisticsHourBased();
			case 20:
				return isSetQueryStatisticsDayBased();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		// The handle types and the public interface declare none of these features, so nothing
		// maps from them.
		if (baseClass == ISearchStatisticsHandle.class) {
			return -1;
		}
		if (baseClass == SearchStatisticsHandle.class) {
			return -1;
		}
		if (baseClass == ISearchStatistics.class) {
			return -1;
		}
		if (baseClass == SearchStatistics.class) {
			// SearchStatistics feature IDs map to themselves, and unknown ones give -1.
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 17:
					return 17 + EOFFSET_CORRECTION;
				case 18:
					return 18 + EOFFSET_CORRECTION;
				case 19:
					return 19 + EOFFSET_CORRECTION;
				case 20:
					return 20 + EOFFSET_CORRECTION;
				default:
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// A proxy has no loaded state, so only the superclass text is printed.
		if (eIsProxy()) return super.toString();
		final StringBuffer result = new StringBuffer(super.toString());
		result.append(" (id: "); //$NON-NLS-1$
		// Only id is printed. An unset id shows <unset> even though the field holds the empty
		// default.
		if ((ALL_FLAGS & 1 << 11) != 0)
			result.append(id);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(')');
		return result.toString();
	}

}
