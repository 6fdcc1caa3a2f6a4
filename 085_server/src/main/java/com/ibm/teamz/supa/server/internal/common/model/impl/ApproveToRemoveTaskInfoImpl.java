package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo;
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
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Approve To Remove Task Info</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.ApproveToRemoveTaskInfoImpl#getHashID <em>Hash ID</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.ApproveToRemoveTaskInfoImpl#getExecutionTime <em>Execution Time</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.ApproveToRemoveTaskInfoImpl#getRelevantEngines <em>Relevant Engines</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.ApproveToRemoveTaskInfoImpl#getRemainingEngines <em>Remaining Engines</em>}</li>
 * </ul>
 *
 * Java conversion of: "Class ApproveToRemoveTaskInfo"
 * @generated
 */
public class ApproveToRemoveTaskInfoImpl extends HelperImpl implements ApproveToRemoveTaskInfo {
	protected int ALL_FLAGS = 0;

	/**
	 * The flags representing the default value for the '{@link #getHashID() <em>Hash ID</em>}' attribute
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHashID()
	 * @generated
	 * @ordered
	 */
	protected static final String HASH_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHashID() <em>Hash ID</em>}' attribute
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHashID()
	 * @generated
	 * @ordered
	 */
	protected String hashID = HASH_ID_EDEFAULT;

	/**
	 * The internal unique identifier of the HashID attribute and its bit flag.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int HASH_ID_ESETFLAG = 1 << 1;

	/**
	 * The flags representing the default value for the '{@link #getExecutionTime() <em>Execution Time</em>}' attribute
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExecutionTime()
	 * @generated
	 * @ordered
	 */
	protected static final long EXECUTION_TIME_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getExecutionTime() <em>Execution Time</em>}' attribute
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExecutionTime()
	 * @generated
	 * @ordered
	 */
	protected long executionTime = EXECUTION_TIME_EDEFAULT;

	/**
	 * The internal unique identifier of the ExecutionTime attribute and its bit flag.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int EXECUTION_TIME_ESETFLAG = 1 << 2;

	/**
	 * The cached value of the '{@link #getRelevantEngines() <em>Relevant Engines</em>}' containment list
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRelevantEngines()
	 * @generated
	 * @ordered
	 */
	protected EList relevantEngines;

	/**
	 * The cached value of the '{@link #getRemainingEngines() <em>Remaining Engines</em>}' containment list
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRemainingEngines()
	 * @generated
	 * @ordered
	 */
	protected EList remainingEngines;

	// Shift between the local feature numbers used below and the IDs the package assigns at runtime
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.APPROVE_TO_REMOVE_TASK_INFO.getFeatureID(SupaPackage.Literals.APPROVE_TO_REMOVE_TASK_INFO__HASH_ID) - 1;

	/**
	 * <!-- begin-user-doc -->
	 *  Default constructor
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ApproveToRemoveTaskInfoImpl() {
		super();
		}

	/**
	 * <!-- begin-user-doc -->
	 *  For internal use only.
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return SupaPackage.Literals.APPROVE_TO_REMOVE_TASK_INFO;
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Returns the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getHashID <em>Hash ID</em>}' attribute
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getHashID <em>Hash ID</em>}' attribute
	 * @see #isSetHashID()
	 * @see #unsetHashID()
	 * @see #setHashID(String)
	 * @see com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getHashID()
	 * @generated
	 */
	@Override
	public String getHashID() {
		return hashID;
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Sets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getHashID <em>Hash ID</em>}' attribute
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newHashID the new value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getHashID <em>Hash ID</em>}' attribute
	 * @see #isSetHashID()
	 * @see #unsetHashID()
	 * @see #getHashID()
	 * @generated
	 */
	@Override
	public void setHashID(String newHashID) {
		final String oldHashID = hashID;
		hashID = newHashID;
		final boolean oldHashIDESet = (ALL_FLAGS & HASH_ID_ESETFLAG) != 0;
		ALL_FLAGS |= HASH_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldHashID, hashID, !oldHashIDESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Unsets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getHashID <em>Hash ID</em>}' attribute
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetHashID()
	 * @see #getHashID()
	 * @see #setHashID(String)
	 * @generated
	 */
	@Override
	public void unsetHashID() {
		final String oldHashID = hashID;
		final boolean oldHashIDESet = (ALL_FLAGS & HASH_ID_ESETFLAG) != 0;
		hashID = HASH_ID_EDEFAULT;
		ALL_FLAGS &= ~HASH_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldHashID, HASH_ID_EDEFAULT, oldHashIDESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Returns whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getHashID <em>Hash ID</em>}' attribute is set
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getHashID <em>Hash ID</em>}' attribute is set
	 * @see #unsetHashID()
	 * @see #getHashID()
	 * @see #setHashID(String)
	 * @generated
	 */
	@Override
	public boolean isSetHashID() {
		return (ALL_FLAGS & HASH_ID_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Returns the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getExecutionTime <em>Execution Time</em>}' attribute
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getExecutionTime <em>Execution Time</em>}' attribute
	 * @see #isSetExecutionTime()
	 * @see #unsetExecutionTime()
	 * @see #setExecutionTime(long)
	 * @see com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getExecutionTime()
	 * @generated
	 */
	@Override
	public long getExecutionTime() {
		return executionTime;
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Sets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getExecutionTime <em>Execution Time</em>}' attribute
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newExecutionTime the new value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getExecutionTime <em>Execution Time</em>}' attribute
	 * @see #isSetExecutionTime()
	 * @see #unsetExecutionTime()
	 * @see #getExecutionTime()
	 * @generated
	 */
	@Override
	public void setExecutionTime(long newExecutionTime) {
		final long oldExecutionTime = executionTime;
		executionTime = newExecutionTime;
		final boolean oldExecutionTimeESet = (ALL_FLAGS & EXECUTION_TIME_ESETFLAG) != 0;
		ALL_FLAGS |= EXECUTION_TIME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldExecutionTime, executionTime, !oldExecutionTimeESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Unsets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getExecutionTime <em>Execution Time</em>}' attribute
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetExecutionTime()
	 * @see #getExecutionTime()
	 * @see #setExecutionTime(long)
	 * @generated
	 */
	@Override
	public void unsetExecutionTime() {
		final long oldExecutionTime = executionTime;
		final boolean oldExecutionTimeESet = (ALL_FLAGS & EXECUTION_TIME_ESETFLAG) != 0;
		executionTime = EXECUTION_TIME_EDEFAULT;
		ALL_FLAGS &= ~EXECUTION_TIME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldExecutionTime, EXECUTION_TIME_EDEFAULT, oldExecutionTimeESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Returns whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getExecutionTime <em>Execution Time</em>}' attribute is set
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getExecutionTime <em>Execution Time</em>}' attribute is set
	 * @see #unsetExecutionTime()
	 * @see #getExecutionTime()
	 * @see #setExecutionTime(long)
	 * @generated
	 */
	@Override
	public boolean isSetExecutionTime() {
		return (ALL_FLAGS & EXECUTION_TIME_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Returns the value of the '<em><b>Relevant Engines</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.teamz.supa.server.internal.common.model.StringHelper}.
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * The relevant engines needed for approving this remove
	 * <!-- end-model-doc -->
	 * @return the value of the '<em>Relevant Engines</em>' containment reference list.
	 * @generated
	 */
	@Override
	public List getRelevantEngines() {
		if (relevantEngines == null) {
			relevantEngines = new EObjectContainmentEList.Unsettable(StringHelper.class, this, 3 + EOFFSET_CORRECTION);
		}
		return relevantEngines;
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Unsets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getRelevantEngines <em>Relevant Engines</em>}' containment reference list
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetRelevantEngines()
	 * @see #getRelevantEngines()
	 * @generated
	 */
	@Override
	public void unsetRelevantEngines() {
		if (relevantEngines != null) ((InternalEList.Unsettable)relevantEngines).unset();
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Returns whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getRelevantEngines <em>Relevant Engines</em>}' containment reference list is set
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getRelevantEngines <em>Relevant Engines</em>}' containment reference list is set
	 * @see #unsetRelevantEngines()
	 * @see #getRelevantEngines()
	 * @generated
	 */
	@Override
	public boolean isSetRelevantEngines() {
		return relevantEngines != null && ((InternalEList.Unsettable)relevantEngines).isSet();
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Returns the value of the '<em><b>Remaining Engines</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.teamz.supa.server.internal.common.model.StringHelper}.
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * A list of engines that still must approve the remove.
	 * <!-- end-model-doc -->
	 * @return the value of the '<em>Remaining Engines</em>' containment reference list.
	 * @generated
	 */
	@Override
	public List getRemainingEngines() {
		if (remainingEngines == null) {
			remainingEngines = new EObjectContainmentEList.Unsettable(StringHelper.class, this, 4 + EOFFSET_CORRECTION);
		}
		return remainingEngines;
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Unsets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getRemainingEngines <em>Remaining Engines</em>}' containment reference list
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetRemainingEngines()
	 * @see #getRemainingEngines()
	 * @generated
	 */
	@Override
	public void unsetRemainingEngines() {
		if (remainingEngines != null) ((InternalEList.Unsettable)remainingEngines).unset();
	}

	/**
	 * <!-- begin-user-doc -->
	 *  Returns whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getRemainingEngines <em>Remaining Engines</em>}' containment reference list is set
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo#getRemainingEngines <em>Remaining Engines</em>}' containment reference list is set
	 * @see #unsetRemainingEngines()
	 * @see #getRemainingEngines()
	 * @generated
	 */
	@Override
	public boolean isSetRemainingEngines() {
		return remainingEngines != null && ((InternalEList.Unsettable)remainingEngines).isSet();
	}

	/**
	 * <!-- begin-user-doc -->
	 *  
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 3:
				return ((InternalEList)getRelevantEngines()).basicRemove(otherEnd, msgs);
			case 4:
				return ((InternalEList)getRemainingEngines()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 *  
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return getHashID();
			case 2:
				return new Long(getExecutionTime());
			case 3:
				return getRelevantEngines();
			case 4:
				return getRemainingEngines();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 *  
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				setHashID((String)newValue);
				return;
			case 2:
				setExecutionTime(((Long)newValue).longValue());
				return;
			case 3:
				getRelevantEngines().clear();
				getRelevantEngines().addAll((Collection)newValue);
				return;
			case 4:
				getRemainingEngines().clear();
				getRemainingEngines().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 *  
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				unsetHashID();
				return;
			case 2:
				unsetExecutionTime();
				return;
			case 3:
				unsetRelevantEngines();
				return;
			case 4:
				unsetRemainingEngines();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 *  
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return isSetHashID();
			case 2:
				return isSetExecutionTime();
			case 3:
				return isSetRelevantEngines();
			case 4:
				return isSetRemainingEngines();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 *  
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == ApproveToRemoveTaskInfo.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				default: return -1;
				case 1: return 1 + EOFFSET_CORRECTION;
				case 2: return 2 + EOFFSET_CORRECTION;
				case 3: return 3 + EOFFSET_CORRECTION;
				case 4: return 4 + EOFFSET_CORRECTION;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * <!-- begin-user-doc -->
	 * Provides a representation of this model object in String form.
	 * Unset values are shown as <unset>.
	 * <!-- end-user-doc -->
	 * @return the string representation of this object
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (hashID: ");
		if ((ALL_FLAGS & HASH_ID_ESETFLAG) != 0) result.append(hashID); else result.append("<unset>");
		result.append(", executionTime: ");
		if ((ALL_FLAGS & EXECUTION_TIME_ESETFLAG) != 0) result.append(executionTime); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //ApproveToRemoveTaskInfoImpl
