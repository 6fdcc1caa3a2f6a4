package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.teamz.supa.server.internal.common.model.SUPAApproveForRemovalTaskInfo;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Supa Approve For Removal Task Info</b></em>'.
 * <p>
 * The following features are implemented:
 *   <ul>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAApproveForRemovalTaskInfoImpl#getComponentId <em>Component Id</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAApproveForRemovalTaskInfoImpl#getApproveToRemoveHashId <em>Approve To Remove Hash Id</em>}</li>
 *   </ul>
 * </p>
 *
 */
public class SUPAApproveForRemovalTaskInfoImpl extends SUPAIndexTaskRequestDataImpl implements SUPAApproveForRemovalTaskInfo {
	/**
	 * The default value of the '{@link #getComponentId() <em>Component Id</em>}' attribute.
	 * @see #getComponentId()
	 */
	protected static final String COMPONENT_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getComponentId() <em>Component Id</em>}' attribute.
	 * @see #getComponentId()
	 */
	protected String componentId = COMPONENT_ID_EDEFAULT;

	/**
	 * Bit in ALL_FLAGS that is set when the Component Id attribute has been set.
	 */
	protected static final int COMPONENT_ID_ESETFLAG = 1 << 1;

	/**
	 * The default value of the '{@link #getApproveToRemoveHashId() <em>Approve To Remove Hash Id</em>}' attribute.
	 * @see #getApproveToRemoveHashId()
	 */
	protected static final String APPROVE_TO_REMOVE_HASH_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getApproveToRemoveHashId() <em>Approve To Remove Hash Id</em>}' attribute.
	 * @see #getApproveToRemoveHashId()
	 */
	protected String approveToRemoveHashId = APPROVE_TO_REMOVE_HASH_ID_EDEFAULT;

	/**
	 * Bit in ALL_FLAGS that is set when the Approve To Remove Hash Id attribute has been set.
	 */
	protected static final int APPROVE_TO_REMOVE_HASH_ID_ESETFLAG = 1 << 2;

	/**
	 * Offset between the feature IDs of the EClass and the local feature numbers used below.
	 */
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_APPROVE_FOR_REMOVAL_TASK_INFO.getFeatureID(SupaPackage.Literals.SUPA_APPROVE_FOR_REMOVAL_TASK_INFO__COMPONENT_ID) - 1;

	protected SUPAApproveForRemovalTaskInfoImpl() {
		super();
	}

	@Override	
	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_APPROVE_FOR_REMOVAL_TASK_INFO;
	}

	public String getComponentId() {
		return componentId;
	}

	/**
	 * ALL_FLAGS is inherited. Bits 1<<1 and 1<<2 used here share that field with the superclasses,
	 * so they must not overlap any bit those set. The old set-state is read before the bit is
	 * raised, which lets the notification mark a first set.
	 */
	public void setComponentId(String newComponentId) {
		String oldComponentId = componentId;
		componentId = newComponentId;
		boolean oldComponentIdESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		ALL_FLAGS |= COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldComponentId, componentId, !oldComponentIdESet));
	}

	/**
	 * Restores the null default and clears the bit. The notification marks a set-state change only
	 * if the attribute was set before.
	 */
	public void unsetComponentId() {
		String oldComponentId = componentId;
		boolean oldComponentIdESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		componentId = COMPONENT_ID_EDEFAULT;
		ALL_FLAGS &= ~COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldComponentId, COMPONENT_ID_EDEFAULT, oldComponentIdESet));
	}

	public boolean isSetComponentId() {
		if ((ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0) return true;
		return false;
	}

	public String getApproveToRemoveHashId() {
		return approveToRemoveHashId;
	}

	public void setApproveToRemoveHashId(String newApproveToRemoveHashId) {
		String oldApproveToRemoveHashId = approveToRemoveHashId;
		approveToRemoveHashId = newApproveToRemoveHashId;
		boolean oldApproveToRemoveHashIdESet = (ALL_FLAGS & APPROVE_TO_REMOVE_HASH_ID_ESETFLAG) != 0;
		ALL_FLAGS |= APPROVE_TO_REMOVE_HASH_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldApproveToRemoveHashId, approveToRemoveHashId, !oldApproveToRemoveHashIdESet));
	}

	public void unsetApproveToRemoveHashId() {
		String oldApproveToRemoveHashId = approveToRemoveHashId;
		boolean oldApproveToRemoveHashIdESet = (ALL_FLAGS & APPROVE_TO_REMOVE_HASH_ID_ESETFLAG) != 0;
		approveToRemoveHashId = APPROVE_TO_REMOVE_HASH_ID_EDEFAULT;
		ALL_FLAGS &= ~APPROVE_TO_REMOVE_HASH_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldApproveToRemoveHashId, APPROVE_TO_REMOVE_HASH_ID_EDEFAULT, oldApproveToRemoveHashIdESet));
	}

	public boolean isSetApproveToRemoveHashId() {
		if ((ALL_FLAGS & APPROVE_TO_REMOVE_HASH_ID_ESETFLAG) != 0) return true;
		return false;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// EOFFSET_CORRECTION is the component ID's feature ID minus 1. If that ID were 6, the
		// offset is 5, so IDs 6 and 7 become cases 1 and 2.
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return getComponentId();
			case 2:
				return getApproveToRemoveHashId();
		}
		// Unmatched IDs are delegated, so superclass features stay reachable by their own IDs.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override	
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				// newValue must be a String or null; any other type throws ClassCastException.
				setComponentId((String)newValue);
				return;
			case 2:
				setApproveToRemoveHashId((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override	
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				unsetComponentId();
				return;
			case 2:
				unsetApproveToRemoveHashId();
				return;
		}
		super.eUnset(featureID);
	}

	@Override	
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return isSetComponentId();
			case 2:
				return isSetApproveToRemoveHashId();
		}
		return super.eIsSet(featureID);
	}

	@Override	
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == SUPAApproveForRemovalTaskInfo.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 1: return 1 + EOFFSET_CORRECTION;
				case 2: return 2 + EOFFSET_CORRECTION;
				// Numbers outside this class's two features map to -1.
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override	
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (componentId: ");
		// The output depends on the flag, not the value, so an explicitly set null prints "null"
		// and a never-set one prints "<unset>".
		if ((ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0) result.append(componentId); else result.append("<unset>");
		result.append(", approveToRemoveHashId: ");
		if ((ALL_FLAGS & APPROVE_TO_REMOVE_HASH_ID_ESETFLAG) != 0) result.append(approveToRemoveHashId); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SUPAApproveForRemovalTaskInfoImpl
