package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.PendingChangeDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Pending Change DTO</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.PendingChangeDTOImpl#isIsBaseline <em>Is Baseline</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class PendingChangeDTOImpl extends ChangesetDTOImpl implements PendingChangeDTO {
	/**
	 * The default value of the '{@link #isIsBaseline() <em>Is Baseline</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsBaseline()
	 * @generated
	 * @ordered
	 */
	protected static final boolean IS_BASELINE_EDEFAULT = false;

	/**
	 * The flag holding the value of the Is Baseline attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int IS_BASELINE_EFLAG = 1 << 13;

	/**
	 * This is true if the Is Baseline attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int IS_BASELINE_ESETFLAG = 1 << 14;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected PendingChangeDTOImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.PENDING_CHANGE_DTO;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isIsBaseline() {
		if ((ALL_FLAGS & IS_BASELINE_EFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setIsBaseline(boolean newIsBaseline) {
		boolean oldIsBaseline = (ALL_FLAGS & IS_BASELINE_EFLAG) != 0;
		if (newIsBaseline) ALL_FLAGS |= IS_BASELINE_EFLAG; else ALL_FLAGS &= ~IS_BASELINE_EFLAG;
		boolean oldIsBaselineESet = (ALL_FLAGS & IS_BASELINE_ESETFLAG) != 0;
		ALL_FLAGS |= IS_BASELINE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldIsBaseline, newIsBaseline, !oldIsBaselineESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void unsetIsBaseline() {
		boolean oldIsBaseline = (ALL_FLAGS & IS_BASELINE_EFLAG) != 0;
		boolean oldIsBaselineESet = (ALL_FLAGS & IS_BASELINE_ESETFLAG) != 0;
		ALL_FLAGS &= ~IS_BASELINE_EFLAG;
		ALL_FLAGS &= ~IS_BASELINE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 11, oldIsBaseline, IS_BASELINE_EDEFAULT, oldIsBaselineESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isSetIsBaseline() {
		if ((ALL_FLAGS & IS_BASELINE_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 11:
				return isIsBaseline() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 11:
				setIsBaseline((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 11:
				unsetIsBaseline();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 11:
				return isSetIsBaseline();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (isBaseline: ");
		if ((ALL_FLAGS & IS_BASELINE_ESETFLAG) != 0) result.append((ALL_FLAGS & IS_BASELINE_EFLAG) != 0); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //PendingChangeDTOImpl
