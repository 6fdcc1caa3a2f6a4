/*
 * Implements an EMF model object with two string attributes (executor ID and operation ID) and a
 * containment list of ExecutorInfo children. Each attribute's set status lives in a bit of
 * ALL_FLAGS, apart from its value, so a value can be set and still count as unset after unset.
 * Reflective calls (eGet, eSet, eUnset, eIsSet) subtract EOFFSET_CORRECTION from the EClass
 * feature ID and dispatch on local numbers 1 to 3 to the typed accessors. Any other ID goes to
 * HelperImpl.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.server.internal.common.model.ExecutorInfo;
import com.ibm.teamz.supa.server.internal.common.model.ExtendedExecutorInfo;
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

public class ExtendedExecutorInfoImpl extends HelperImpl implements ExtendedExecutorInfo {
	/**
	 * The default value of the '{@link #getExecutorID() <em>Executor ID</em>}' attribute.
	 */
	protected static final String EXECUTOR_ID_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getExecutorID() <em>Executor ID</em>}' attribute.
	 */
	protected String executorID = EXECUTOR_ID_EDEFAULT;
	/**
	 * Bit in ALL_FLAGS that is set when the Executor ID attribute has been set.
	 */
	protected static final int EXECUTOR_ID_ESETFLAG = 1 << 1;
	/**
	 * The default value of the '{@link #getOperationID() <em>Operation ID</em>}' attribute.
	 */
	protected static final String OPERATION_ID_EDEFAULT = "";
	/**
	 * The cached value of the '{@link #getOperationID() <em>Operation ID</em>}' attribute.
	 */
	protected String operationID = OPERATION_ID_EDEFAULT;
	/**
	 * Bit in ALL_FLAGS that is set when the Operation ID attribute has been set.
	 */
	protected static final int OPERATION_ID_ESETFLAG = 1 << 2;
	/**
	 * The cached value of the '{@link #getExecutorInfos() <em>Executor Infos</em>}' containment reference list.
	 */
	protected EList executorInfos;
	/**
	 * Offset between the feature IDs of the EClass and the local feature numbers used below.
	 */
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.EXTENDED_EXECUTOR_INFO.getFeatureID(SupaPackage.Literals.EXTENDED_EXECUTOR_INFO__EXECUTOR_ID) - 1;
	/**
	 * Cache of flags representing the set status of attributes on this object.
	 */
	protected int ALL_FLAGS = 0;

	protected ExtendedExecutorInfoImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return SupaPackage.Literals.EXTENDED_EXECUTOR_INFO;
	}

	public String getExecutorID() {
		return executorID;
	}

	/**
	 * The old flag is read before the bit is set, so the notification's last argument is true only
	 * on the first set. That argument reports whether the set status changed.
	 */
	public void setExecutorID(String newExecutorID) {
		String oldExecutorID = executorID;
		executorID = newExecutorID;
		boolean oldExecutorIDESet = (ALL_FLAGS & EXECUTOR_ID_ESETFLAG) != 0;
		ALL_FLAGS |= EXECUTOR_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldExecutorID, executorID, !oldExecutorIDESet));
	}
	
	/**
	 * Unsetting restores the default and clears the bit. The notification reports a status change
	 * only if the attribute was set before.
	 */
	public void unsetExecutorID() {
		String oldExecutorID = executorID;
		boolean oldExecutorIDESet = (ALL_FLAGS & EXECUTOR_ID_ESETFLAG) != 0;
		executorID = EXECUTOR_ID_EDEFAULT;
		ALL_FLAGS &= ~EXECUTOR_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldExecutorID, EXECUTOR_ID_EDEFAULT, oldExecutorIDESet));
	}
	
	/**
	 * Only the flag is consulted, so setExecutorID(null) still counts as set even though the value
	 * equals the default.
	 */
	public boolean isSetExecutorID() {
		if ((ALL_FLAGS & EXECUTOR_ID_ESETFLAG) != 0) return true;
		return false;
	}

	public String getOperationID() {
		return operationID;
	}

	public void setOperationID(String newOperationID) {
		String oldOperationID = operationID;
		operationID = newOperationID;
		boolean oldOperationIDESet = (ALL_FLAGS & OPERATION_ID_ESETFLAG) != 0;
		ALL_FLAGS |= OPERATION_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldOperationID, operationID, !oldOperationIDESet));
	}
	
	/**
	 * OPERATION_ID_EDEFAULT is an empty string rather than null, so after this call getOperationID
	 * returns "" and not null.
	 */
	public void unsetOperationID() {
		String oldOperationID = operationID;
		boolean oldOperationIDESet = (ALL_FLAGS & OPERATION_ID_ESETFLAG) != 0;
		operationID = OPERATION_ID_EDEFAULT;
		ALL_FLAGS &= ~OPERATION_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldOperationID, OPERATION_ID_EDEFAULT, oldOperationIDESet));
	}
	
	public boolean isSetOperationID() {
		if ((ALL_FLAGS & OPERATION_ID_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * The list is created on first access and tracks its own set status, independent of ALL_FLAGS.
	 * Its feature ID is 3 + EOFFSET_CORRECTION, so containment notifications use the EClass
	 * numbering.
	 */
	public List getExecutorInfos() {
		if (executorInfos == null) {
			executorInfos = new EObjectContainmentEList.Unsettable(ExecutorInfo.class, this, 3 + EOFFSET_CORRECTION);
		}
		return executorInfos;
	}
	
	public void unsetExecutorInfos() {
		// If the list was never created there is nothing to clear, and isSetExecutorInfos already
		// returns false.
		if (executorInfos != null) ((InternalEList.Unsettable)executorInfos).unset();
	}
	
	public boolean isSetExecutorInfos() {
		return executorInfos != null && ((InternalEList.Unsettable)executorInfos).isSet();
	}
	
	/* (non-Javadoc)
	* @see org.eclipse.emf.ecore.InternalEObject#eInverseRemove(org.eclipse.emf.ecore.InternalEObject, int, org.eclipse.emf.common.notify.NotificationChain)
	*/
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// The same offset mapping applies here. For example, if the executor ID feature has EClass
		// ID 5, the offset is 4, and ID 7 maps to case 3. For that case the child is removed from
		// the containment list, and the removal's notifications are added to msgs.
		switch (featureID - EOFFSET_CORRECTION) {
			case 3:
				// executorInfos is an unsettable feature
				return ((InternalEList)getExecutorInfos()).basicRemove(otherEnd, msgs);
			default:
				return super.eInverseRemove(otherEnd, featureID, msgs);
		}
	}

	/**
	 * The resolve and coreType flags are ignored for these three features and are only passed on
	 * to the superclass.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return getExecutorID();
			case 2:
				return getOperationID();
			case 3:
				return getExecutorInfos();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * For the list feature, the contents are replaced rather than the list itself, so the lazily
	 * created containment list stays in place. newValue must be a Collection.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				setExecutorID((String)newValue);
				return;
			case 2:
				setOperationID((String)newValue);
				return;
			case 3:
				getExecutorInfos().clear();
				getExecutorInfos().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Each case delegates to the typed unset, so the flag bits and notifications stay consistent
	 * with direct calls.
	 */
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				unsetExecutorID();
				return;
			case 2:
				unsetOperationID();
				return;
			case 3:
				unsetExecutorInfos();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Reports set status, not whether the value differs from the default.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return isSetExecutorID();
			case 2:
				return isSetOperationID();
			case 3:
				return isSetExecutorInfos();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Translates a feature ID numbered for the ExtendedExecutorInfo interface into this class's
	 * numbering. Here the mapping is the identity for local numbers 1 to 3, and -1 marks an ID
	 * that interface does not own.
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == ExtendedExecutorInfo.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 1: return 1 + EOFFSET_CORRECTION;
				case 2: return 2 + EOFFSET_CORRECTION;
				case 3: return 3 + EOFFSET_CORRECTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * Proxies print only the superclass form. An attribute whose bit is clear prints <unset>,
	 * while one explicitly set to null prints null.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (executorID: ");
		if ((ALL_FLAGS & EXECUTOR_ID_ESETFLAG) != 0) result.append(executorID); else result.append("<unset>");
		result.append(", operationID: ");
		if ((ALL_FLAGS & OPERATION_ID_ESETFLAG) != 0) result.append(operationID); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

}
