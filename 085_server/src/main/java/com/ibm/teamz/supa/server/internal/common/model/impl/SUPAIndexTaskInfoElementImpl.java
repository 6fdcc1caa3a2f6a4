/*
 * Holds a component id string and a change-task boolean as an EMF object, and each attribute can
 * be set, unset and tested for being set. The boolean's value and both is-set markers are bits in
 * ALL_FLAGS, while the string has its own field. The typed setters and unsetters update state
 * first and then notify listeners if any are attached. The reflective eGet, eSet, eUnset and
 * eIsSet route by local feature index onto those typed methods, so both paths give the same state
 * and notifications.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskInfoElement;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class SUPAIndexTaskInfoElementImpl extends HelperImpl implements SUPAIndexTaskInfoElement {
	/**
	 * Bit flags holding the boolean attribute values and which attributes have been set.
	 */
	protected int ALL_FLAGS = 0;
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
	 * The flag representing whether the '{@link #getComponentId() <em>Component Id</em>}' attribute has been set.
	 * @see #getComponentId()
	 */
	protected static final int COMPONENT_ID_ESETFLAG = 1 << 1;

	/**
	 * The default value of the '{@link #isIsChangeTaskType() <em>Is Change Task Type</em>}' attribute.
	 * @see #isIsChangeTaskType()
	 */
	protected static final boolean IS_CHANGE_TASK_TYPE_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isIsChangeTaskType() <em>Is Change Task Type</em>}' attribute.
	 * @see #isIsChangeTaskType()
	 */
	protected static final int IS_CHANGE_TASK_TYPE_EFLAG = 1 << 2;

	/**
	 * The flag representing whether the '{@link #isIsChangeTaskType() <em>Is Change Task Type</em>}' attribute has been set.
	 * @see #isIsChangeTaskType()
	 */
	protected static final int IS_CHANGE_TASK_TYPE_ESETFLAG = 1 << 3;

	/**
	 * The offset correction from the set of base features declared in the super type(s).
	 */
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_INDEX_TASK_INFO_ELEMENT
			.getFeatureID(SupaPackage.Literals.SUPA_INDEX_TASK_INFO_ELEMENT__COMPONENT_ID) - 1;

	protected SUPAIndexTaskInfoElementImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_INDEX_TASK_INFO_ELEMENT;
	}

	public String getComponentId() {
		return componentId;
	}

	/**
	 * Marks the id as set on every call, even when the value is null or unchanged, so
	 * isSetComponentId is true afterwards. The last notification argument is true only on the
	 * first set, which tells listeners that the is-set state changed.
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
	 * The old value and old set state are captured before they are cleared, so the UNSET
	 * notification reports what was there and whether it had been set.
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
		return (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
	}

	public boolean isIsChangeTaskType() {
		return (ALL_FLAGS & IS_CHANGE_TASK_TYPE_EFLAG) != 0;
	}

	/**
	 * The old boolean is read from the value bit before that bit is overwritten. Value and set
	 * state are separate bits, so setting false still leaves isSetIsChangeTaskType true.
	 */
	public void setIsChangeTaskType(boolean newIsChangeTaskType) {
		boolean oldIsChangeTaskType = (ALL_FLAGS & IS_CHANGE_TASK_TYPE_EFLAG) != 0;
		if (newIsChangeTaskType) ALL_FLAGS |= IS_CHANGE_TASK_TYPE_EFLAG; else ALL_FLAGS &= ~IS_CHANGE_TASK_TYPE_EFLAG;
		boolean oldIsChangeTaskTypeESet = (ALL_FLAGS & IS_CHANGE_TASK_TYPE_ESETFLAG) != 0;
		ALL_FLAGS |= IS_CHANGE_TASK_TYPE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldIsChangeTaskType, newIsChangeTaskType, !oldIsChangeTaskTypeESet));
	}

	/**
	 * Clears the value bit, which gives the false default, and also clears the set bit.
	 */
	public void unsetIsChangeTaskType() {
		boolean oldIsChangeTaskType = (ALL_FLAGS & IS_CHANGE_TASK_TYPE_EFLAG) != 0;
		boolean oldIsChangeTaskTypeESet = (ALL_FLAGS & IS_CHANGE_TASK_TYPE_ESETFLAG) != 0;
		ALL_FLAGS &= ~IS_CHANGE_TASK_TYPE_EFLAG;
		ALL_FLAGS &= ~IS_CHANGE_TASK_TYPE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldIsChangeTaskType, IS_CHANGE_TASK_TYPE_EDEFAULT, oldIsChangeTaskTypeESet));
	}

	public boolean isSetIsChangeTaskType() {
		return (ALL_FLAGS & IS_CHANGE_TASK_TYPE_ESETFLAG) != 0;
	}

	/**
	 * Subtracting EOFFSET_CORRECTION makes local index 1 the component id and 2 the change-task
	 * flag. For example, a component id feature ID of 5 gives a correction of 4, so ID 6 lands on
	 * case 2. Other IDs go to the superclass.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return getComponentId();
			case 2:
				return isIsChangeTaskType() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * For the boolean feature, newValue must be a non-null Boolean because it is cast and unboxed.
	 * The string feature takes a String or null.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				setComponentId((String)newValue);
				return;
			case 2:
				setIsChangeTaskType(((Boolean)newValue).booleanValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				unsetComponentId();
				return;
			case 2:
				unsetIsChangeTaskType();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return isSetComponentId();
			case 2:
				return isSetIsChangeTaskType();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Maps a feature ID seen through the SUPAIndexTaskInfoElement interface to this class's ID.
	 * Both share one numbering, so known IDs map to themselves and other IDs under that interface
	 * give -1.
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == SUPAIndexTaskInfoElement.class) {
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

	/**
	 * Proxies print only the inherited form. Otherwise each attribute prints <unset> when its set
	 * bit is clear, so an explicitly set false differs from never set.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (componentId: ");
		if ((ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0) result.append(componentId); else result.append("<unset>");
		result.append(", isChangeTaskType: ");
		if ((ALL_FLAGS & IS_CHANGE_TASK_TYPE_ESETFLAG) != 0) result.append((ALL_FLAGS & IS_CHANGE_TASK_TYPE_EFLAG) != 0); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SUPAIndexTaskInfoElementImpl
