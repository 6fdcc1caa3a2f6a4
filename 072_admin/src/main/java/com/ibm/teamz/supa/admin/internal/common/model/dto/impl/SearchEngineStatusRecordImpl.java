/*
 * Holds a search engine status record as an EMF object with two modelled features: a reference to
 * a search engine and a last-contact Timestamp. Each feature has an "is set" bit in ALL_FLAGS. The
 * typed set and unset methods change the field and its bit and send notifications when listeners
 * exist; the reference methods also keep the engine's end of the link in step. The reflective e*
 * methods subtract EOFFSET_CORRECTION from the global feature ID and call the typed methods. A
 * plain searchEngine field, if non-null, overrides the modelled reference in getSearchEngine.
 */
package com.ibm.teamz.supa.admin.internal.common.model.dto.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.internal.common.model.dto.DtoPackage;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord;

import java.sql.Timestamp;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class SearchEngineStatusRecordImpl extends HelperImpl implements SearchEngineStatusRecord {
	
	/**
	 * Bit 0x2 marks the internal engine reference as set and bit 0x4 the last-contact time; the
	 * bits are kept apart from the field values.
	 */
	protected int ALL_FLAGS = 0;
	protected ISearchEngine internalSearchEngine;
	/**
	 * Override held outside the EMF feature machinery: it has no flag, sends no notification and
	 * is not reachable through eGet.
	 */
	private ISearchEngine searchEngine = null;
	protected static final int INTERNAL_SEARCH_ENGINE_ESETFLAG = 0x2;
	protected static final Timestamp LAST_CONTACT_TIME_EDEFAULT = null;
	protected Timestamp lastContactTime = LAST_CONTACT_TIME_EDEFAULT;
	protected static final int LAST_CONTACT_TIME_ESETFLAG = 0x4;
	/**
	 * Global feature ID of the internal engine minus 1, so local ID 1 is the engine and 2 the
	 * last-contact time; for example, a global ID of 3 gives a correction of 2, and eSet(4, t)
	 * reaches case 2.
	 */
	private static final int EOFFSET_CORRECTION = DtoPackage.Literals.SEARCH_ENGINE_STATUS_RECORD.getFeatureID(DtoPackage.Literals.SEARCH_ENGINE_STATUS_RECORD__INTERNAL_SEARCH_ENGINE) - 1;
	protected SearchEngineStatusRecordImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return DtoPackage.Literals.SEARCH_ENGINE_STATUS_RECORD;
	}
	
	public ISearchEngine getInternalSearchEngine() {
		return internalSearchEngine;
	}
	
	
	/**
	 * Replaces the field without contacting the other end, marks it set, and adds a SET
	 * notification to the chain for the caller to dispatch; isSetChange is true only if the bit
	 * was clear.
	 */
	public NotificationChain basicSetInternalSearchEngine(ISearchEngine newInternalSearchEngine, NotificationChain msgs) {
		Object result = msgs;
		ISearchEngine oldInternalSearchEngine = internalSearchEngine;
		internalSearchEngine = newInternalSearchEngine;
		boolean oldInternalSearchEngineESet = (ALL_FLAGS & INTERNAL_SEARCH_ENGINE_ESETFLAG) != 0;
		ALL_FLAGS |= INTERNAL_SEARCH_ENGINE_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldInternalSearchEngine, newInternalSearchEngine, !oldInternalSearchEngineESet);
			if (result == null) result = notification; else ((NotificationChain)result).add(notification);
		}
		return (NotificationChain)result;
	}

	public void setInternalSearchEngine(ISearchEngine newInternalSearchEngine) {
		// Identity comparison: on change, the old engine drops its link and the new one gains it
		// (ID -2 - EOFFSET_CORRECTION, that is -1 minus this feature's ID) before the local field
		// changes.
		if (newInternalSearchEngine != internalSearchEngine) {
			NotificationChain msgs = null;
			if (internalSearchEngine != null)
				msgs = ((InternalEObject)internalSearchEngine).eInverseRemove(this, -2 - EOFFSET_CORRECTION, null, msgs);
			if (newInternalSearchEngine != null)
				msgs = ((InternalEObject)newInternalSearchEngine).eInverseAdd(this, -2 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicSetInternalSearchEngine(newInternalSearchEngine, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			// Same engine: the link is left as is, but the bit is set and a touch notification
			// with equal old and new values is sent.
			boolean oldInternalSearchEngineESet = (ALL_FLAGS & INTERNAL_SEARCH_ENGINE_ESETFLAG) != 0;
			ALL_FLAGS |= INTERNAL_SEARCH_ENGINE_ESETFLAG;
			if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, newInternalSearchEngine, newInternalSearchEngine, !oldInternalSearchEngineESet));
		}
	}

	/**
	 * Nulls the field, clears the bit and queues an UNSET notification; the caller dispatches it.
	 */
	public NotificationChain basicUnsetInternalSearchEngine(NotificationChain msgs) {
		Object result = msgs;
		ISearchEngine oldInternalSearchEngine = internalSearchEngine;
		internalSearchEngine = null;
		boolean oldInternalSearchEngineESet = (ALL_FLAGS & INTERNAL_SEARCH_ENGINE_ESETFLAG) != 0;
		ALL_FLAGS &= ~INTERNAL_SEARCH_ENGINE_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldInternalSearchEngine, null, oldInternalSearchEngineESet);
			if (result == null) result = notification; else ((NotificationChain)result).add(notification);
		}
		return (NotificationChain)result;
	}

	public void unsetInternalSearchEngine() {
		if (internalSearchEngine != null) {
			NotificationChain msgs = null;
			// Detaching at the engine side first keeps both ends consistent before the local field
			// is nulled.
			msgs = ((InternalEObject)internalSearchEngine).eInverseRemove(this, -2 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicUnsetInternalSearchEngine(msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
		// No engine is held, so only the bit is cleared and an UNSET notification is sent.
		boolean oldInternalSearchEngineESet = (ALL_FLAGS & INTERNAL_SEARCH_ENGINE_ESETFLAG) != 0;
		ALL_FLAGS &= ~INTERNAL_SEARCH_ENGINE_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, null, null, oldInternalSearchEngineESet));
		}
	}

	public boolean isSetInternalSearchEngine() {
		return (ALL_FLAGS & INTERNAL_SEARCH_ENGINE_ESETFLAG) != 0;
	}
	
	
	public Timestamp getLastContactTime() {
		return lastContactTime;
	}

	/**
	 * Always notifies, even when the same Timestamp or null is set.
	 */
	public void setLastContactTime(Timestamp newLastContactTime) {
		Timestamp oldLastContactTime = lastContactTime;
		lastContactTime = newLastContactTime;
		boolean oldLastContactTimeESet = (ALL_FLAGS & LAST_CONTACT_TIME_ESETFLAG) != 0;
		ALL_FLAGS |= LAST_CONTACT_TIME_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldLastContactTime, lastContactTime, !oldLastContactTimeESet));
	}

	/**
	 * The default is null, so after unset the getter returns null and isSet returns false.
	 */
	public void unsetLastContactTime() {
		Timestamp oldLastContactTime = lastContactTime;
		boolean oldLastContactTimeESet = (ALL_FLAGS & LAST_CONTACT_TIME_ESETFLAG) != 0;
		lastContactTime = LAST_CONTACT_TIME_EDEFAULT;
		ALL_FLAGS &= ~LAST_CONTACT_TIME_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldLastContactTime, LAST_CONTACT_TIME_EDEFAULT, oldLastContactTimeESet));
	}

	public boolean isSetLastContactTime() {
		return (ALL_FLAGS & LAST_CONTACT_TIME_ESETFLAG) != 0;
	}
	
	
	
	/**
	 * Reached when the engine end drops the link; only this side is cleared, which avoids a call
	 * back to the engine.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return basicUnsetInternalSearchEngine(msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}
	
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return getInternalSearchEngine();
			case 2:
				return getLastContactTime();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				setInternalSearchEngine((ISearchEngine)newValue);
				return;
			case 2:
				setLastContactTime((Timestamp)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}
	
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				unsetInternalSearchEngine();
				return;
			case 2:
				unsetLastContactTime();
				return;
		}
		super.eUnset(featureID);
	}
	
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return isSetInternalSearchEngine();
			case 2:
				return isSetLastContactTime();
		}
		return super.eIsSet(featureID);
	}
	
	/**
	 * IDs from ISearchEngineStatusRecord map to -1 because that interface contributes no features;
	 * SearchEngineStatusRecord IDs map to themselves.
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == ISearchEngineStatusRecord.class) {
			return -1;
		}
		if (baseClass == SearchEngineStatusRecord.class) {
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
		result.append(" (lastContactTime: ");
		// A cleared bit prints "<unset>"; a set null Timestamp prints "null".
		if ((ALL_FLAGS & LAST_CONTACT_TIME_ESETFLAG) != 0) result.append(lastContactTime); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	/**
	* Returns the explicitly set search engine, falling back to the
	* internal search engine when none has been set.
	**/
	@Override
	public ISearchEngine getSearchEngine() {
	    // Returns the override when non-null, otherwise the modelled internal engine, which may
	    // itself be null.
	    if(searchEngine == null) {
	        return getInternalSearchEngine();
	    }
	    return searchEngine;
	}
	
	/**
	 * Sets only the override; null re-enables the fallback, and no notification or flag change
	 * happens.
	 */
	public void setSearchEngine(ISearchEngine value) {
		this.searchEngine = value;
	}
	

} // SearchEngineStatusRecordImpl
