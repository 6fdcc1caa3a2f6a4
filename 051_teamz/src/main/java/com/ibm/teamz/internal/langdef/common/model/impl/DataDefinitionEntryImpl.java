package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.teamz.internal.langdef.common.model.DataDefinitionEntry;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Data Definition Entry</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.DataDefinitionEntryImpl#isMember <em>Member</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class DataDefinitionEntryImpl extends SubstitutableEntryImpl implements DataDefinitionEntry {
	/**
	 * The default value of the '{@link #isMember() <em>Member</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isMember()
	 * @generated
	 * @ordered
	 */
	protected static final boolean MEMBER_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isMember() <em>Member</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isMember()
	 * @generated
	 * @ordered
	 */
	protected static final int MEMBER_EFLAG = 1 << 3;
	/**
	 * The flag representing whether the Member attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isMember()
	 * @generated
	 * @ordered
	 */
	protected static final int MEMBER_ESETFLAG = 1 << 4;

	// Local feature ID 3 is the Member attribute.
	private final static int EOFFSET_CORRECTION = LangdefPackage.Literals.DATA_DEFINITION_ENTRY.getFeatureID(LangdefPackage.Literals.DATA_DEFINITION_ENTRY__MEMBER) - 3;
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected DataDefinitionEntryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return LangdefPackage.Literals.DATA_DEFINITION_ENTRY;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isMember() {
		if ((ALL_FLAGS & MEMBER_EFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setMember(boolean newMember) {
		final boolean oldMember = (ALL_FLAGS & MEMBER_EFLAG) != 0;
		if (newMember) ALL_FLAGS |= MEMBER_EFLAG; else ALL_FLAGS &= ~MEMBER_EFLAG;
		final boolean oldMemberESet = (ALL_FLAGS & MEMBER_ESETFLAG) != 0;
		ALL_FLAGS |= MEMBER_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldMember, newMember, !oldMemberESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void unsetMember() {
		final boolean oldMember = (ALL_FLAGS & MEMBER_EFLAG) != 0;
		final boolean oldMemberESet = (ALL_FLAGS & MEMBER_ESETFLAG) != 0;
		ALL_FLAGS &= ~MEMBER_EFLAG;
		ALL_FLAGS &= ~MEMBER_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldMember, MEMBER_EDEFAULT, oldMemberESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isSetMember() {
		if ((ALL_FLAGS & MEMBER_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 3:
				return isMember() ? Boolean.TRUE : Boolean.FALSE;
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
		switch (featureID - EOFFSET_CORRECTION) {
			case 3:
				setMember(((Boolean)newValue).booleanValue());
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
		switch (featureID - EOFFSET_CORRECTION) {
			case 3:
				unsetMember();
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
		switch (featureID - EOFFSET_CORRECTION) {
			case 3:
				return isSetMember();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == IDataDefinitionEntry.class) {
			return -1;
		}
		if (baseClass == DataDefinitionEntry.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 3: return 3 + EOFFSET_CORRECTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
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
		result.append(" (member: ");
		if ((ALL_FLAGS & MEMBER_ESETFLAG) != 0) result.append((ALL_FLAGS & MEMBER_EFLAG) != 0); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} // DataDefinitionEntryImpl
