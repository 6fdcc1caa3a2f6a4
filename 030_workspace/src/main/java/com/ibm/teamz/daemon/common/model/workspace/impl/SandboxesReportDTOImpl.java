package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.SandboxesReportDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Sandboxes Report DTO</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.SandboxesReportDTOImpl#isCorrupted <em>Corrupted</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class SandboxesReportDTOImpl extends EObjectImpl implements SandboxesReportDTO {
	/**
	 * Bit field holding the value and set-state flags of the attributes.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * The default value of the '{@link #isCorrupted() <em>Corrupted</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isCorrupted()
	 * @generated
	 * @ordered
	 */
	protected static final boolean CORRUPTED_EDEFAULT = false;

	/**
	 * The flag holding the value of the Corrupted attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int CORRUPTED_EFLAG = 1 << 0;

	/**
	 * This is true if the Corrupted attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int CORRUPTED_ESETFLAG = 1 << 1;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected SandboxesReportDTOImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.SANDBOXES_REPORT_DTO;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isCorrupted() {
		if ((ALL_FLAGS & CORRUPTED_EFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setCorrupted(boolean newCorrupted) {
		boolean oldCorrupted = (ALL_FLAGS & CORRUPTED_EFLAG) != 0;
		if (newCorrupted) ALL_FLAGS |= CORRUPTED_EFLAG; else ALL_FLAGS &= ~CORRUPTED_EFLAG;
		boolean oldCorruptedESet = (ALL_FLAGS & CORRUPTED_ESETFLAG) != 0;
		ALL_FLAGS |= CORRUPTED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldCorrupted, newCorrupted, !oldCorruptedESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void unsetCorrupted() {
		boolean oldCorrupted = (ALL_FLAGS & CORRUPTED_EFLAG) != 0;
		boolean oldCorruptedESet = (ALL_FLAGS & CORRUPTED_ESETFLAG) != 0;
		ALL_FLAGS &= ~CORRUPTED_EFLAG;
		ALL_FLAGS &= ~CORRUPTED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldCorrupted, CORRUPTED_EDEFAULT, oldCorruptedESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isSetCorrupted() {
		if ((ALL_FLAGS & CORRUPTED_ESETFLAG) != 0) return true;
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
			case 0:
				return isCorrupted() ? Boolean.TRUE : Boolean.FALSE;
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
			case 0:
				setCorrupted((Boolean)newValue);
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
			case 0:
				unsetCorrupted();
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
			case 0:
				return isSetCorrupted();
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
		result.append(" (corrupted: ");
		if ((ALL_FLAGS & CORRUPTED_ESETFLAG) != 0) result.append((ALL_FLAGS & CORRUPTED_EFLAG) != 0); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SandboxesReportDTOImpl
