/*
 * Holds a search configuration status record as an EMF object with two modelled features: a
 * reference to a search configuration and a status string. Each feature has its own "is set" bit
 * in ALL_FLAGS. The typed set and unset methods update the field and its bit, and send change
 * notifications when listeners exist. For the reference, they also keep the other end of the link
 * in step. The reflective eGet, eSet, eUnset, eIsSet and eInverseRemove methods turn a global
 * feature ID into a local one by subtracting EOFFSET_CORRECTION, then call the typed methods. A
 * separate plain searchConfiguration field, outside that machinery, overrides the modelled
 * reference in getSearchConfiguration.
 */
package com.ibm.teamz.supa.admin.internal.common.model.dto.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.dto.DtoPackage;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class SearchConfigurationStatusRecordImpl extends HelperImpl implements SearchConfigurationStatusRecord {
	
	/**
	 * Bitmask of "is set" state: bit 0x2 tracks the internal configuration and bit 0x4 tracks the
	 * status string, so a feature can be unset even while its field holds a value.
	 */
	protected int ALL_FLAGS = 0;
	protected ISearchConfiguration internalSearchConfiguration;
	protected static final int INTERNAL_SEARCH_CONFIGURATION_ESETFLAG = 0x2;
	/**
	 * Plain override field with no flag, no notification and no feature ID, so eGet, eIsSet and
	 * toString never see it.
	 */
	private ISearchConfiguration searchConfiguration = null;
	protected static final String LAST_COMPLETED_SEARCH_ADMIN_STATUS_EDEFAULT = "";
	protected String lastCompletedSearchAdminStatus = LAST_COMPLETED_SEARCH_ADMIN_STATUS_EDEFAULT;
	protected static final int LAST_COMPLETED_SEARCH_ADMIN_STATUS_ESETFLAG = 0x4;
	/**
	 * Offset between global and local feature IDs: the global ID of the internal configuration
	 * minus 1, which makes local ID 1 the configuration and local ID 2 the status however many
	 * features are inherited; for example, if that global ID is 5 the correction is 4, and eGet(6)
	 * reaches case 2.
	 */
	private static final int EOFFSET_CORRECTION = DtoPackage.Literals.SEARCH_CONFIGURATION_STATUS_RECORD.getFeatureID(DtoPackage.Literals.SEARCH_CONFIGURATION_STATUS_RECORD__INTERNAL_SEARCH_CONFIGURATION) - 1;
	protected SearchConfigurationStatusRecordImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return DtoPackage.Literals.SEARCH_CONFIGURATION_STATUS_RECORD;
	}
	
	public ISearchConfiguration getInternalSearchConfiguration() {
		return internalSearchConfiguration;
	}
	
	
	/**
	 * Assigns the reference without touching the other end, marks it set, and appends a SET
	 * notification to msgs (or starts a chain when msgs is null); the isSetChange flag is true
	 * only on the first set, and the caller must dispatch the chain.
	 */
	public NotificationChain basicSetInternalSearchConfiguration(ISearchConfiguration newInternalSearchConfiguration, NotificationChain msgs) {
		Object result = msgs;
		ISearchConfiguration oldInternalSearchConfiguration = internalSearchConfiguration;
		internalSearchConfiguration = newInternalSearchConfiguration;
		boolean oldInternalSearchConfigurationESet = (ALL_FLAGS & INTERNAL_SEARCH_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS |= INTERNAL_SEARCH_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {	
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldInternalSearchConfiguration, newInternalSearchConfiguration, !oldInternalSearchConfigurationESet);
			if (result == null) result = notification; else ((NotificationChain)result).add(notification);
		}
		return (NotificationChain)result;
	}

	public void setInternalSearchConfiguration(ISearchConfiguration newInternalSearchConfiguration) {
		// Reference identity decides whether the link changes; on change, the old end is detached
		// and the new end attached before the local field moves, and every collected notification
		// is dispatched once at the end.
		if (newInternalSearchConfiguration != internalSearchConfiguration) {
			NotificationChain msgs = null;
			if (internalSearchConfiguration != null)
				msgs = ((InternalEObject)internalSearchConfiguration).eInverseRemove(this, -2 - EOFFSET_CORRECTION, null, msgs);
			if (newInternalSearchConfiguration != null)
				msgs = ((InternalEObject)newInternalSearchConfiguration).eInverseAdd(this, -2 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicSetInternalSearchConfiguration(newInternalSearchConfiguration, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			// Same value: no inverse bookkeeping is done, but the feature is still marked set and
			// a touch notification with equal old and new values is sent.
			boolean oldInternalSearchConfigurationESet = (ALL_FLAGS & INTERNAL_SEARCH_CONFIGURATION_ESETFLAG) != 0;
			ALL_FLAGS |= INTERNAL_SEARCH_CONFIGURATION_ESETFLAG;
			if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, newInternalSearchConfiguration, newInternalSearchConfiguration, !oldInternalSearchConfigurationESet));
		}
	}

	/**
	 * Clears the field and its bit and appends an UNSET notification whose isSetChange reports
	 * whether the bit was set before; the other end is not contacted.
	 */
	public NotificationChain basicUnsetInternalSearchConfiguration(NotificationChain msgs) {
		Object result = msgs;
		ISearchConfiguration oldInternalSearchConfiguration = internalSearchConfiguration;
		internalSearchConfiguration = null;
		boolean oldInternalSearchConfigurationESet = (ALL_FLAGS & INTERNAL_SEARCH_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS &= ~INTERNAL_SEARCH_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldInternalSearchConfiguration, null, oldInternalSearchConfigurationESet);
			if (result == null) result = notification; else ((NotificationChain)result).add(notification);
		}
		return (NotificationChain)result;
	}

	public void unsetInternalSearchConfiguration() {
		// A current value must be detached from its other end before the local unset, so both
		// sides agree.
		if (internalSearchConfiguration != null) {
			NotificationChain msgs = null;
			msgs = ((InternalEObject)internalSearchConfiguration).eInverseRemove(this, -2 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicUnsetInternalSearchConfiguration(msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
		// Nothing to detach: only the bit is cleared and an UNSET notification with null values is
		// sent, even if the bit was already clear.
		boolean oldInternalSearchConfigurationESet = (ALL_FLAGS & INTERNAL_SEARCH_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS &= ~INTERNAL_SEARCH_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, null, null, oldInternalSearchConfigurationESet));
		}
	}

	public boolean isSetInternalSearchConfiguration() {
		return (ALL_FLAGS & INTERNAL_SEARCH_CONFIGURATION_ESETFLAG) != 0;
	}
	
	
	public String getLastCompletedSearchAdminStatus() {
		return lastCompletedSearchAdminStatus;
	}

	/**
	 * No equality check, so every call sends a SET notification, including one with the same
	 * string or null.
	 */
	public void setLastCompletedSearchAdminStatus(String newLastCompletedSearchAdminStatus) {
		String oldLastCompletedSearchAdminStatus = lastCompletedSearchAdminStatus;
		lastCompletedSearchAdminStatus = newLastCompletedSearchAdminStatus;
		boolean oldLastCompletedSearchAdminStatusESet = (ALL_FLAGS & LAST_COMPLETED_SEARCH_ADMIN_STATUS_ESETFLAG) != 0;
		ALL_FLAGS |= LAST_COMPLETED_SEARCH_ADMIN_STATUS_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldLastCompletedSearchAdminStatus, lastCompletedSearchAdminStatus, !oldLastCompletedSearchAdminStatusESet));
	}

	/**
	 * Restores the empty-string default and clears the bit, so isSet returns false afterwards even
	 * though the field is non-null.
	 */
	public void unsetLastCompletedSearchAdminStatus() {
		String oldLastCompletedSearchAdminStatus = lastCompletedSearchAdminStatus;
		boolean oldLastCompletedSearchAdminStatusESet = (ALL_FLAGS & LAST_COMPLETED_SEARCH_ADMIN_STATUS_ESETFLAG) != 0;
		lastCompletedSearchAdminStatus = LAST_COMPLETED_SEARCH_ADMIN_STATUS_EDEFAULT;
		ALL_FLAGS &= ~LAST_COMPLETED_SEARCH_ADMIN_STATUS_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldLastCompletedSearchAdminStatus, LAST_COMPLETED_SEARCH_ADMIN_STATUS_EDEFAULT, oldLastCompletedSearchAdminStatusESet));
	}

	public boolean isSetLastCompletedSearchAdminStatus() {
		return (ALL_FLAGS & LAST_COMPLETED_SEARCH_ADMIN_STATUS_ESETFLAG) != 0;
	}
	
	
	/**
	 * The other end calls this when it drops the link; the basic unset only clears this side, so
	 * the call does not loop back.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return basicUnsetInternalSearchConfiguration(msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}
	
	/**
	 * Local ID 1 returns the internal configuration and 2 the status string; any other ID goes to
	 * the superclass.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return getInternalSearchConfiguration();
			case 2:
				return getLastCompletedSearchAdminStatus();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * newValue is cast to the feature's type, so a value of the wrong type throws
	 * ClassCastException.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				setInternalSearchConfiguration((ISearchConfiguration)newValue);
				return;
			case 2:
				setLastCompletedSearchAdminStatus((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}
	
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				unsetInternalSearchConfiguration();
				return;
			case 2:
				unsetLastCompletedSearchAdminStatus();
				return;
		}
		super.eUnset(featureID);
	}
	
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return isSetInternalSearchConfiguration();
			case 2:
				return isSetLastCompletedSearchAdminStatus();
		}
		return super.eIsSet(featureID);
	}
	
	/**
	 * Maps feature IDs seen through a supertype to this class's IDs: the
	 * ISearchConfigurationStatusRecord interface contributes none (-1), and
	 * SearchConfigurationStatusRecord features keep the same global IDs.
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == ISearchConfigurationStatusRecord.class) {
			return -1;
		}
		if (baseClass == SearchConfigurationStatusRecord.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 1:
					return 1 + EOFFSET_CORRECTION;
				case 2:
					return 2 + EOFFSET_CORRECTION;
				default:
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}
	
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (lastCompletedSearchAdminStatus: ");
		// Prints "<unset>" when the bit is clear rather than the stored default, and prints
		// nothing of either configuration reference.
		if ((ALL_FLAGS & LAST_COMPLETED_SEARCH_ADMIN_STATUS_ESETFLAG) != 0) result.append(lastCompletedSearchAdminStatus); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	/**
	* Returns the explicitly set search configuration, falling back to the
	* internal search configuration when none has been set.
	**/
	@Override
	public ISearchConfiguration getSearchConfiguration() {
	    // A null override falls back to the modelled reference, so setting the override to null
	    // restores the fallback.
	    if(searchConfiguration == null) {
	        return getInternalSearchConfiguration();
	    }
	    return searchConfiguration;
	}
	
	/**
	 * Changes only the override: it sends no notification, leaves ALL_FLAGS alone and does no
	 * inverse bookkeeping.
	 */
	public void setSearchConfiguration(ISearchConfiguration value) {
		this.searchConfiguration = value;
	}
	

} // SearchConfigurationStatusRecordImpl
