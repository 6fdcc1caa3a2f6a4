/*
 * Holds the state of one search request as an EMF object: a numeric ID, a contained list of
 * results, contained error messages, two UUID lists of engines, and a count of client fetches.
 * Each feature can be unset as well as set. Scalars track this with bits in ALL_FLAGS, and lists
 * keep their own unsettable state and are created on first get. The reflective eGet, eSet, eUnset
 * and eIsSet methods subtract EOFFSET_CORRECTION from the incoming feature ID and route 18 to 23
 * to the typed accessors, passing any other ID to SimpleItemImpl. Changes fire EMF notifications
 * only when a listener requires them.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.teamz.supa.server.internal.common.ISUPASearchRequest;
import com.ibm.teamz.supa.server.internal.common.ISUPASearchRequestHandle;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchRequest;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchRequestHandle;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchResult;
import com.ibm.teamz.supa.server.internal.common.model.StringHelper;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class SUPASearchRequestImpl extends SimpleItemImpl implements SUPASearchRequest {
	/**
	 * Bit field of explicitly-set markers for the scalar features; this class reads and writes bit
	 * 11 for the ID and bit 12 for the fetch count.
	 */
	protected int ALL_FLAGS = 0;

	protected static final long ID_EDEFAULT = 0L;

	/**
	 * Starts at 0, so getID cannot tell a never-set request from one set to 0; isSetID answers
	 * that.
	 */
	protected long id = ID_EDEFAULT;

	protected static final int ID_ESETFLAG = 1 << 11;

	protected EList resultList;

	protected EList errorMessages;

	protected EList outstandingEngines;

	protected EList enginesThatDidNotRespondYet;

	protected static final int AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_EDEFAULT = 0;

	protected int amountOfClientSuccessfulFetches = AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_EDEFAULT;

	protected static final int AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG = 1 << 12;

	// Shift between the generated feature IDs (starting at 18) and the runtime feature IDs
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_SEARCH_REQUEST
			.getFeatureID(SupaPackage.Literals.SUPA_SEARCH_REQUEST__ID) - 18;

	protected SUPASearchRequestImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_SEARCH_REQUEST;
	}

	public long getID() {
		return id;
	}

	/**
	 * The notification's last argument is true only on the first set, so listeners see the set
	 * state change once: setting 5 then 7 gives two SET events, only the first flagged as a
	 * set-state change.
	 */
	public void setID(long newID) {
		long oldID = id;
		id = newID;
		boolean oldIDESet = (ALL_FLAGS & ID_ESETFLAG) != 0;
		ALL_FLAGS |= ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					18 + EOFFSET_CORRECTION, oldID, id,
					!oldIDESet));
	}

	/**
	 * Restores 0 and clears the flag; the UNSET event reports a set-state change only if the ID
	 * had been set, so unsetting twice flags only the first call.
	 */
	public void unsetID() {
		long oldID = id;
		boolean oldIDESet = (ALL_FLAGS & ID_ESETFLAG) != 0;
		id = ID_EDEFAULT;
		ALL_FLAGS &= ~ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					18 + EOFFSET_CORRECTION, oldID,
					ID_EDEFAULT, oldIDESet));
	}

	public boolean isSetID() {
		return (ALL_FLAGS & ID_ESETFLAG) != 0;
	}

	/**
	 * Created on first call, so isSetResultList and unsetResultList see null and return without
	 * making a list. As a containment list, adding a result makes this request its container.
	 */
	public List getResultList() {
		if (resultList == null) {
			resultList = new EObjectContainmentEList.Unsettable(
					SUPASearchResult.class, this,
					19 + EOFFSET_CORRECTION);
		}
		return resultList;
	}

	public void unsetResultList() {
		if (resultList != null)
			((InternalEList.Unsettable) resultList).unset();
	}

	public boolean isSetResultList() {
		return resultList != null
				&& ((InternalEList.Unsettable) resultList).isSet();
	}

	/**
	 * Error messages are held as contained StringHelper objects rather than plain strings, so each
	 * one is owned by this request like the results.
	 */
	public List getErrorMessages() {
		if (errorMessages == null) {
			errorMessages = new EObjectContainmentEList.Unsettable(
					StringHelper.class, this,
					20 + EOFFSET_CORRECTION);
		}
		return errorMessages;
	}

	public void unsetErrorMessages() {
		if (errorMessages != null)
			((InternalEList.Unsettable) errorMessages).unset();
	}

	public boolean isSetErrorMessages() {
		return errorMessages != null
				&& ((InternalEList.Unsettable) errorMessages).isSet();
	}

	/**
	 * A unique data-type list: adding a UUID already in it has no effect, so each engine appears
	 * at most once.
	 */
	public List getOutstandingEngines() {
		if (outstandingEngines == null) {
			outstandingEngines = new EDataTypeUniqueEList.Unsettable(
					UUID.class, this,
					21 + EOFFSET_CORRECTION);
		}
		return outstandingEngines;
	}

	public void unsetOutstandingEngines() {
		if (outstandingEngines != null)
			((InternalEList.Unsettable) outstandingEngines).unset();
	}

	public boolean isSetOutstandingEngines() {
		return outstandingEngines != null
				&& ((InternalEList.Unsettable) outstandingEngines).isSet();
	}

	/**
	 * Same kind of unique UUID list as getOutstandingEngines but under feature 22, so the two
	 * engine sets are stored and notified separately.
	 */
	public List getEnginesThatDidNotRespondYet() {
		if (enginesThatDidNotRespondYet == null) {
			enginesThatDidNotRespondYet = new EDataTypeUniqueEList.Unsettable(
					UUID.class, this,
					22 + EOFFSET_CORRECTION);
		}
		return enginesThatDidNotRespondYet;
	}

	public void unsetEnginesThatDidNotRespondYet() {
		if (enginesThatDidNotRespondYet != null)
			((InternalEList.Unsettable) enginesThatDidNotRespondYet).unset();
	}

	public boolean isSetEnginesThatDidNotRespondYet() {
		return enginesThatDidNotRespondYet != null
				&& ((InternalEList.Unsettable) enginesThatDidNotRespondYet)
						.isSet();
	}

	public int getAmountOfClientSuccessfulFetches() {
		return amountOfClientSuccessfulFetches;
	}

	/**
	 * Same flag and notification pattern as setID, using bit 12; the value is stored as given with
	 * no range check, so a negative count is kept.
	 */
	public void setAmountOfClientSuccessfulFetches(
			int newAmountOfClientSuccessfulFetches) {
		int oldAmountOfClientSuccessfulFetches = amountOfClientSuccessfulFetches;
		amountOfClientSuccessfulFetches = newAmountOfClientSuccessfulFetches;
		boolean oldAmountOfClientSuccessfulFetchesESet = (ALL_FLAGS & AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG) != 0;
		ALL_FLAGS |= AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(
					this,
					Notification.SET,
					23 + EOFFSET_CORRECTION,
					oldAmountOfClientSuccessfulFetches,
					amountOfClientSuccessfulFetches,
					!oldAmountOfClientSuccessfulFetchesESet));
	}

	public void unsetAmountOfClientSuccessfulFetches() {
		int oldAmountOfClientSuccessfulFetches = amountOfClientSuccessfulFetches;
		boolean oldAmountOfClientSuccessfulFetchesESet = (ALL_FLAGS & AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG) != 0;
		amountOfClientSuccessfulFetches = AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_EDEFAULT;
		ALL_FLAGS &= ~AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(
					this,
					Notification.UNSET,
					23 + EOFFSET_CORRECTION,
					oldAmountOfClientSuccessfulFetches,
					AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_EDEFAULT,
					oldAmountOfClientSuccessfulFetchesESet));
	}

	public boolean isSetAmountOfClientSuccessfulFetches() {
		return (ALL_FLAGS & AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG) != 0;
	}

	/**
	 * Only the two containment lists need this: when a contained result or error message is moved
	 * elsewhere, EMF calls here to drop it from this list without a second notification. The UUID
	 * lists hold plain values and fall through to the superclass.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 19:
			return ((InternalEList) getResultList()).basicRemove(otherEnd, msgs);
		case 20:
			return ((InternalEList) getErrorMessages()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Scalars come back boxed (Long for the ID, Integer for the count) and lists come back live,
	 * so changes to a returned list alter this request.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			return new Long(getID());
		case 19:
			return getResultList();
		case 20:
			return getErrorMessages();
		case 21:
			return getOutstandingEngines();
		case 22:
			return getEnginesThatDidNotRespondYet();
		case 23:
			return new Integer(getAmountOfClientSuccessfulFetches());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Lists are replaced by clear then addAll, which leaves the feature marked set even when
	 * newValue is empty; only eUnset returns it to unset. A null or wrongly typed newValue fails
	 * on the cast, the unboxing or addAll.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			setID(((Long) newValue).longValue());
			return;
		case 19:
			getResultList().clear();
			getResultList().addAll(
					(Collection) newValue);
			return;
		case 20:
			getErrorMessages().clear();
			getErrorMessages().addAll(
					(Collection) newValue);
			return;
		case 21:
			getOutstandingEngines().clear();
			getOutstandingEngines().addAll(
					(Collection) newValue);
			return;
		case 22:
			getEnginesThatDidNotRespondYet().clear();
			getEnginesThatDidNotRespondYet().addAll(
					(Collection) newValue);
			return;
		case 23:
			setAmountOfClientSuccessfulFetches(((Integer) newValue)
					.intValue());
			return;
		}
		super.eSet(featureID, newValue);
		return;
	}

	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			unsetID();
			return;
		case 19:
			unsetResultList();
			return;
		case 20:
			unsetErrorMessages();
			return;
		case 21:
			unsetOutstandingEngines();
			return;
		case 22:
			unsetEnginesThatDidNotRespondYet();
			return;
		case 23:
			unsetAmountOfClientSuccessfulFetches();
			return;
		}
		super.eUnset(featureID);
		return;
	}

	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			return isSetID();
		case 19:
			return isSetResultList();
		case 20:
			return isSetErrorMessages();
		case 21:
			return isSetOutstandingEngines();
		case 22:
			return isSetEnginesThatDidNotRespondYet();
		case 23:
			return isSetAmountOfClientSuccessfulFetches();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Maps a feature ID seen through an inherited interface to this class's ID. The handle types
	 * and ISUPASearchRequest declare none of these features, so they give -1. For
	 * SUPASearchRequest, IDs 18+offset to 23+offset map to themselves, and other IDs give -1
	 * rather than reaching the superclass.
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == ISUPASearchRequestHandle.class) {
			return -1;
		}
		if (baseClass == SUPASearchRequestHandle.class) {
			return -1;
		}
		if (baseClass == ISUPASearchRequest.class) {
			return -1;
		}
		if (baseClass == SUPASearchRequest.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
			case 18:
				return 18 + EOFFSET_CORRECTION;
			case 19:
				return 19 + EOFFSET_CORRECTION;
			case 20:
				return 20 + EOFFSET_CORRECTION;
			case 21:
				return 21 + EOFFSET_CORRECTION;
			case 22:
				return 22 + EOFFSET_CORRECTION;
			case 23:
				return 23 + EOFFSET_CORRECTION;
			default:
				return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * Proxies print only the superclass text. Unset scalars print as <unset>, and engine lists
	 * never fetched print as null; the result and error lists are not printed.
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (ID: ");
		if ((ALL_FLAGS & ID_ESETFLAG) != 0)
			result.append(id);
		else
			result.append("<unset>");
		result.append(", outstandingEngines: ");
		result.append(outstandingEngines);
		result.append(", enginesThatDidNotRespondYet: ");
		result.append(enginesThatDidNotRespondYet);
		result
				.append(", amountOfClientSuccessfulFetches: ");
		if ((ALL_FLAGS & AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG) != 0)
			result.append(amountOfClientSuccessfulFetches);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

}
