package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.teamz.supa.server.internal.common.ISUPASearchRequest;
import com.ibm.teamz.supa.server.internal.common.ISUPASearchRequestHandle;
import com.ibm.teamz.supa.server.internal.common.model.SUPATermsRequest;
import com.ibm.teamz.supa.server.internal.common.model.SUPATermsRequestHandle;
import com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult;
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

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Terms Request</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPATermsRequestImpl#getID <em>ID</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPATermsRequestImpl#getResultList <em>Result List</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPATermsRequestImpl#getErrorMessages <em>Error Messages</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPATermsRequestImpl#getOutstandingEngines <em>Outstanding Engines</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPATermsRequestImpl#getEnginesThatDidNotRespondYet <em>Engines That Did Not Respond Yet</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPATermsRequestImpl#getAmountOfClientSuccessfulFetches <em>Amount Of Client Successful Fetches</em>}</li>
 * </ul>
 * </p>
 *
 */
public class SUPATermsRequestImpl extends SimpleItemImpl implements SUPATermsRequest {
	/**
	 * The flags representing which features have been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * The default value of the '{@link #getID() <em>ID</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getID()
	 * @generated
	 * @ordered
	 */
	protected static final long ID_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getID() <em>ID</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getID()
	 * @generated
	 * @ordered
	 */
	protected long id = ID_EDEFAULT;

	/**
	 * The flag representing whether the ID attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int ID_ESETFLAG = 1 << 11;

	/**
	 * The cached value of the '{@link #getResultList() <em>Result List</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getResultList()
	 * @generated
	 * @ordered
	 */
	protected EList resultList;

	/**
	 * The cached value of the '{@link #getErrorMessages() <em>Error Messages</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getErrorMessages()
	 * @generated
	 * @ordered
	 */
	protected EList errorMessages;

	/**
	 * The cached value of the '{@link #getOutstandingEngines() <em>Outstanding Engines</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getOutstandingEngines()
	 * @generated
	 * @ordered
	 */
	protected EList outstandingEngines;

	/**
	 * The cached value of the '{@link #getEnginesThatDidNotRespondYet() <em>Engines That Did Not Respond Yet</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getEnginesThatDidNotRespondYet()
	 * @generated
	 * @ordered
	 */
	protected EList enginesThatDidNotRespondYet;

	/**
	 * The default value of the '{@link #getAmountOfClientSuccessfulFetches() <em>Amount Of Client Successful Fetches</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAmountOfClientSuccessfulFetches()
	 * @generated
	 * @ordered
	 */
	protected static final int AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getAmountOfClientSuccessfulFetches() <em>Amount Of Client Successful Fetches</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAmountOfClientSuccessfulFetches()
	 * @generated
	 * @ordered
	 */
	protected int amountOfClientSuccessfulFetches = AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_EDEFAULT;

	/**
	 * The flag representing whether the Amount Of Client Successful Fetches attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG = 1 << 12;

	/**
	 * The offset correction factor computed once for the<em> Offset Correction</em> feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_TERMS_REQUEST.getFeatureID(SupaPackage.Literals.SUPA_TERMS_REQUEST__ID) - 18;

	protected SUPATermsRequestImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_TERMS_REQUEST;
	}

	public long getID() {
		return id;
	}

	public void setID(long newID) {
		long oldID = id;
		id = newID;
		boolean oldIDESet = (ALL_FLAGS & ID_ESETFLAG) != 0;
		ALL_FLAGS |= ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18 + EOFFSET_CORRECTION, oldID, id, !oldIDESet));
	}

	public void unsetID() {
		long oldID = id;
		boolean oldIDESet = (ALL_FLAGS & ID_ESETFLAG) != 0;
		id = ID_EDEFAULT;
		ALL_FLAGS &= ~ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 18 + EOFFSET_CORRECTION, oldID, ID_EDEFAULT, oldIDESet));
	}

	public boolean isSetID() {
		if ((ALL_FLAGS & ID_ESETFLAG) != 0)
			return true;
		return false;
	}

	public List getResultList() {
		if (resultList == null) {
			resultList = new EObjectContainmentEList.Unsettable(SUPATermsResult.class, this, 19 + EOFFSET_CORRECTION);
		}
		return resultList;
	}

	public void unsetResultList() {
		if (resultList != null) ((InternalEList.Unsettable)resultList).unset();
	}

	public boolean isSetResultList() {
		if (resultList != null && ((InternalEList.Unsettable)resultList).isSet()) return true;
		return false;
	}

	public List getErrorMessages() {
		if (errorMessages == null) {
			errorMessages = new EObjectContainmentEList.Unsettable(StringHelper.class, this, 20 + EOFFSET_CORRECTION);
		}
		return errorMessages;
	}

	public void unsetErrorMessages() {
		if (errorMessages != null) ((InternalEList.Unsettable)errorMessages).unset();
	}

	public boolean isSetErrorMessages() {
		if (errorMessages != null && ((InternalEList.Unsettable)errorMessages).isSet()) return true;
		return false;
	}

	public List getOutstandingEngines() {
		if (outstandingEngines == null) {
			outstandingEngines = new EDataTypeUniqueEList.Unsettable(UUID.class, this, 21 + EOFFSET_CORRECTION);
		}
		return outstandingEngines;
	}

	public void unsetOutstandingEngines() {
		if (outstandingEngines != null) ((InternalEList.Unsettable)outstandingEngines).unset();
	}

	public boolean isSetOutstandingEngines() {
		if (outstandingEngines != null && ((InternalEList.Unsettable)outstandingEngines).isSet()) return true;
		return false;
	}

	public List getEnginesThatDidNotRespondYet() {
		if (enginesThatDidNotRespondYet == null) {
			enginesThatDidNotRespondYet = new EDataTypeUniqueEList.Unsettable(UUID.class, this, 22 + EOFFSET_CORRECTION);
		}
		return enginesThatDidNotRespondYet;
	}

	public void unsetEnginesThatDidNotRespondYet() {
		if (enginesThatDidNotRespondYet != null) ((InternalEList.Unsettable)enginesThatDidNotRespondYet).unset();
	}

	public boolean isSetEnginesThatDidNotRespondYet() {
		if (enginesThatDidNotRespondYet != null && ((InternalEList.Unsettable)enginesThatDidNotRespondYet).isSet()) return true;
		return false;
	}

	public int getAmountOfClientSuccessfulFetches() {
		return amountOfClientSuccessfulFetches;
	}

	public void setAmountOfClientSuccessfulFetches(int newAmountOfClientSuccessfulFetches) {
		int oldAmountOfClientSuccessfulFetches = amountOfClientSuccessfulFetches;
		amountOfClientSuccessfulFetches = newAmountOfClientSuccessfulFetches;
		boolean oldAmountOfClientSuccessfulFetchesESet = (ALL_FLAGS & AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG) != 0;
		ALL_FLAGS |= AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23 + EOFFSET_CORRECTION, oldAmountOfClientSuccessfulFetches, amountOfClientSuccessfulFetches, !oldAmountOfClientSuccessfulFetchesESet));
	}

	public void unsetAmountOfClientSuccessfulFetches() {
		int oldAmountOfClientSuccessfulFetches = amountOfClientSuccessfulFetches;
		boolean oldAmountOfClientSuccessfulFetchesESet = (ALL_FLAGS & AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG) != 0;
		amountOfClientSuccessfulFetches = AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_EDEFAULT;
		ALL_FLAGS &= ~AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 23 + EOFFSET_CORRECTION, oldAmountOfClientSuccessfulFetches, AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_EDEFAULT, oldAmountOfClientSuccessfulFetchesESet));
	}

	public boolean isSetAmountOfClientSuccessfulFetches() {
		if ((ALL_FLAGS & AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG) != 0)
			return true;
		return false;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 19:
				return ((InternalEList)getResultList()).basicRemove(otherEnd, msgs);
			case 20:
				return ((InternalEList)getErrorMessages()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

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

	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 18:
				setID(((Long)newValue).longValue());
				return;
			case 19:
				getResultList().clear();
				getResultList().addAll((Collection)newValue);
				return;
			case 20:
				getErrorMessages().clear();
				getErrorMessages().addAll((Collection)newValue);
				return;
			case 21:
				getOutstandingEngines().clear();
				getOutstandingEngines().addAll((Collection)newValue);
				return;
			case 22:
				getEnginesThatDidNotRespondYet().clear();
				getEnginesThatDidNotRespondYet().addAll((Collection)newValue);
				return;
			case 23:
				setAmountOfClientSuccessfulFetches(((Integer)newValue).intValue());
				return;
		}
		super.eSet(featureID, newValue);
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

	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == ISUPASearchRequestHandle.class) {
			switch (baseFeatureID) {
				default:
					return -1;
			}
		}
		if (baseClass == SUPATermsRequestHandle.class) {
			switch (baseFeatureID) {
				default:
					return -1;
			}
		}
		if (baseClass == ISUPASearchRequest.class) {
			switch (baseFeatureID) {
				default:
					return -1;
			}
		}
		if (baseClass == SUPATermsRequest.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 18: return 18 + EOFFSET_CORRECTION;
				case 19: return 19 + EOFFSET_CORRECTION;
				case 20: return 20 + EOFFSET_CORRECTION;
				case 21: return 21 + EOFFSET_CORRECTION;
				case 22: return 22 + EOFFSET_CORRECTION;
				case 23: return 23 + EOFFSET_CORRECTION;
				default:
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (ID: ");
		if ((ALL_FLAGS & ID_ESETFLAG) != 0) result.append(id); else result.append("<unset>");
		result.append(", outstandingEngines: ");
		result.append(outstandingEngines);
		result.append(", enginesThatDidNotRespondYet: ");
		result.append(enginesThatDidNotRespondYet);
		result.append(", amountOfClientSuccessfulFetches: ");
		if ((ALL_FLAGS & AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES_ESETFLAG) != 0) result.append(amountOfClientSuccessfulFetches); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SUPATermsRequestImpl
