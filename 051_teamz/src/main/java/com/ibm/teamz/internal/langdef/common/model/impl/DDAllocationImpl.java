package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.internal.langdef.common.model.DDAllocation;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>DD Allocation</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.DDAllocationImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.DDAllocationImpl#getDataDefinitionEntry <em>Data Definition Entry</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.DDAllocationImpl#isMember <em>Member</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.DDAllocationImpl#isKeep <em>Keep</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.DDAllocationImpl#isOutput <em>Output</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.DDAllocationImpl#isPublish <em>Publish</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class DDAllocationImpl extends HelperImpl implements DDAllocation {
	/**
	 * Bit field holding the boolean attribute values and their set-state flags.
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = "";
	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;
	/**
	 * The flag representing whether the Name attribute has been set.
	 */
	protected static final int NAME_ESETFLAG = 1 << 1;
	/**
	 * The cached value of the '{@link #getDataDefinitionEntry() <em>Data Definition Entry</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDataDefinitionEntry()
	 * @generated
	 * @ordered
	 */
	protected IDataDefinitionEntry dataDefinitionEntry;
	/**
	 * The flag representing whether the Data Definition Entry reference has been set.
	 */
	protected static final int DATA_DEFINITION_ENTRY_ESETFLAG = 1 << 2;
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
	 * The cached value of the '{@link #isMember() <em>Member</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isMember()
	 * @generated
	 * @ordered
	 */
	protected static final int MEMBER_EFLAG = 1 << 3;
	/**
	 * The flag representing whether the Member attribute has been set.
	 */
	protected static final int MEMBER_ESETFLAG = 1 << 4;
	/**
	 * The default value of the '{@link #isKeep() <em>Keep</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isKeep()
	 * @generated
	 * @ordered
	 */
	protected static final boolean KEEP_EDEFAULT = false;
	/**
	 * The cached value of the '{@link #isKeep() <em>Keep</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isKeep()
	 * @generated
	 * @ordered
	 */
	protected static final int KEEP_EFLAG = 1 << 5;
	/**
	 * The flag representing whether the Keep attribute has been set.
	 */
	protected static final int KEEP_ESETFLAG = 1 << 6;
	/**
	 * The default value of the '{@link #isOutput() <em>Output</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isOutput()
	 * @generated
	 * @ordered
	 */
	protected static final boolean OUTPUT_EDEFAULT = false;
	/**
	 * The cached value of the '{@link #isOutput() <em>Output</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isOutput()
	 * @generated
	 * @ordered
	 */
	protected static final int OUTPUT_EFLAG = 1 << 7;
	/**
	 * The flag representing whether the Output attribute has been set.
	 */
	protected static final int OUTPUT_ESETFLAG = 1 << 8;
	/**
	 * The default value of the '{@link #isPublish() <em>Publish</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isPublish()
	 * @generated
	 * @ordered
	 */
	protected static final boolean PUBLISH_EDEFAULT = false;
	/**
	 * The cached value of the '{@link #isPublish() <em>Publish</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isPublish()
	 * @generated
	 * @ordered
	 */
	protected static final int PUBLISH_EFLAG = 1 << 9;
	/**
	 * The flag representing whether the Publish attribute has been set.
	 */
	protected static final int PUBLISH_ESETFLAG = 1 << 10;

	/**
	 * Offset correction. This gives the base class a mechanism to adjust the EOFFSET of the
	 * passed in values. This is necessary so that base class values don't clash with derived class values.
	 */
	private static final int offset = LangdefPackage.Literals.DD_ALLOCATION.getFeatureID(LangdefPackage.Literals.DD_ALLOCATION__NAME) - 1; 

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected DDAllocationImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return LangdefPackage.Literals.DD_ALLOCATION;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getName() {
		return name;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
		ALL_FLAGS |= NAME_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 1 + offset, oldName, name, !oldNameESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetName() {
		String oldName = name;
		boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
		name = NAME_EDEFAULT;
		ALL_FLAGS &= ~NAME_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + offset, oldName, NAME_EDEFAULT, oldNameESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetName() {
		return (ALL_FLAGS & NAME_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IDataDefinitionEntry getDataDefinitionEntry() {
		return dataDefinitionEntry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetDataDefinitionEntry(IDataDefinitionEntry newDataDefinitionEntry, NotificationChain msgs) {
		IDataDefinitionEntry oldDataDefinitionEntry = dataDefinitionEntry;
		dataDefinitionEntry = newDataDefinitionEntry;
		boolean oldDataDefinitionEntryESet = (ALL_FLAGS & DATA_DEFINITION_ENTRY_ESETFLAG) != 0;
		ALL_FLAGS |= DATA_DEFINITION_ENTRY_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2 + offset, oldDataDefinitionEntry, newDataDefinitionEntry, !oldDataDefinitionEntryESet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDataDefinitionEntry(IDataDefinitionEntry newDataDefinitionEntry) {
		if (newDataDefinitionEntry != dataDefinitionEntry) {
			NotificationChain msgs = null;
			if (dataDefinitionEntry != null)
				msgs = ((InternalEObject)dataDefinitionEntry).eInverseRemove(this, -3 - offset, null, msgs);
			if (newDataDefinitionEntry != null)
				msgs = ((InternalEObject)newDataDefinitionEntry).eInverseAdd(this, -3 - offset, null, msgs);
			msgs = basicSetDataDefinitionEntry(newDataDefinitionEntry, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldDataDefinitionEntryESet = (ALL_FLAGS & DATA_DEFINITION_ENTRY_ESETFLAG) != 0;
			ALL_FLAGS |= DATA_DEFINITION_ENTRY_ESETFLAG;
			if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 2 + offset, newDataDefinitionEntry, newDataDefinitionEntry, !oldDataDefinitionEntryESet));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicUnsetDataDefinitionEntry(NotificationChain msgs) {
		IDataDefinitionEntry oldDataDefinitionEntry = dataDefinitionEntry;
		dataDefinitionEntry = null;
		boolean oldDataDefinitionEntryESet = (ALL_FLAGS & DATA_DEFINITION_ENTRY_ESETFLAG) != 0;
		ALL_FLAGS &= ~DATA_DEFINITION_ENTRY_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET, 2 + offset, oldDataDefinitionEntry, null, oldDataDefinitionEntryESet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetDataDefinitionEntry() {
		if (dataDefinitionEntry != null) {
			NotificationChain msgs = null;
			msgs = ((InternalEObject)dataDefinitionEntry).eInverseRemove(this, -3 - offset, null, msgs);
			msgs = basicUnsetDataDefinitionEntry(msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldDataDefinitionEntryESet = (ALL_FLAGS & DATA_DEFINITION_ENTRY_ESETFLAG) != 0;
			ALL_FLAGS &= ~DATA_DEFINITION_ENTRY_ESETFLAG;
			if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + offset, null, null, oldDataDefinitionEntryESet));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetDataDefinitionEntry() {
		return (ALL_FLAGS & DATA_DEFINITION_ENTRY_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isMember() {
		return (ALL_FLAGS & MEMBER_EFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setMember(boolean newMember) {
		boolean oldMember = (ALL_FLAGS & MEMBER_EFLAG) != 0;
		if (newMember) ALL_FLAGS |= MEMBER_EFLAG; else ALL_FLAGS &= ~MEMBER_EFLAG;
		boolean oldMemberESet = (ALL_FLAGS & MEMBER_ESETFLAG) != 0;
		ALL_FLAGS |= MEMBER_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 3 + offset, oldMember, newMember, !oldMemberESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetMember() {
		boolean oldMember = (ALL_FLAGS & MEMBER_EFLAG) != 0;
		boolean oldMemberESet = (ALL_FLAGS & MEMBER_ESETFLAG) != 0;
		ALL_FLAGS &= ~MEMBER_EFLAG;
		ALL_FLAGS &= ~MEMBER_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + offset, oldMember, MEMBER_EDEFAULT, oldMemberESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetMember() {
		return (ALL_FLAGS & MEMBER_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isKeep() {
		return (ALL_FLAGS & KEEP_EFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setKeep(boolean newKeep) {
		boolean oldKeep = (ALL_FLAGS & KEEP_EFLAG) != 0;
		if (newKeep) ALL_FLAGS |= KEEP_EFLAG; else ALL_FLAGS &= ~KEEP_EFLAG;
		boolean oldKeepESet = (ALL_FLAGS & KEEP_ESETFLAG) != 0;
		ALL_FLAGS |= KEEP_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 4 + offset, oldKeep, newKeep, !oldKeepESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetKeep() {
		boolean oldKeep = (ALL_FLAGS & KEEP_EFLAG) != 0;
		boolean oldKeepESet = (ALL_FLAGS & KEEP_ESETFLAG) != 0;
		ALL_FLAGS &= ~KEEP_EFLAG;
		ALL_FLAGS &= ~KEEP_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 4 + offset, oldKeep, KEEP_EDEFAULT, oldKeepESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetKeep() {
		return (ALL_FLAGS & KEEP_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isOutput() {
		return (ALL_FLAGS & OUTPUT_EFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setOutput(boolean newOutput) {
		boolean oldOutput = (ALL_FLAGS & OUTPUT_EFLAG) != 0;
		if (newOutput) ALL_FLAGS |= OUTPUT_EFLAG; else ALL_FLAGS &= ~OUTPUT_EFLAG;
		boolean oldOutputESet = (ALL_FLAGS & OUTPUT_ESETFLAG) != 0;
		ALL_FLAGS |= OUTPUT_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 5 + offset, oldOutput, newOutput, !oldOutputESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetOutput() {
		boolean oldOutput = (ALL_FLAGS & OUTPUT_EFLAG) != 0;
		boolean oldOutputESet = (ALL_FLAGS & OUTPUT_ESETFLAG) != 0;
		ALL_FLAGS &= ~OUTPUT_EFLAG;
		ALL_FLAGS &= ~OUTPUT_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 5 + offset, oldOutput, OUTPUT_EDEFAULT, oldOutputESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetOutput() {
		return (ALL_FLAGS & OUTPUT_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isPublish() {
		return (ALL_FLAGS & PUBLISH_EFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setPublish(boolean newPublish) {
		boolean oldPublish = (ALL_FLAGS & PUBLISH_EFLAG) != 0;
		if (newPublish) ALL_FLAGS |= PUBLISH_EFLAG; else ALL_FLAGS &= ~PUBLISH_EFLAG;
		boolean oldPublishESet = (ALL_FLAGS & PUBLISH_ESETFLAG) != 0;
		ALL_FLAGS |= PUBLISH_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 6 + offset, oldPublish, newPublish, !oldPublishESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetPublish() {
		boolean oldPublish = (ALL_FLAGS & PUBLISH_EFLAG) != 0;
		boolean oldPublishESet = (ALL_FLAGS & PUBLISH_ESETFLAG) != 0;
		ALL_FLAGS &= ~PUBLISH_EFLAG;
		ALL_FLAGS &= ~PUBLISH_ESETFLAG;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.UNSET, 6 + offset, oldPublish, PUBLISH_EDEFAULT, oldPublishESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetPublish() {
		return (ALL_FLAGS & PUBLISH_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID - offset) {
			case 2:
				return basicUnsetDataDefinitionEntry(msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - offset) {
			case 1:
				return getName();
			case 2:
				return getDataDefinitionEntry();
			case 3:
				return isMember() ? Boolean.TRUE : Boolean.FALSE;
			case 4:
				return isKeep() ? Boolean.TRUE : Boolean.FALSE;
			case 5:
				return isOutput() ? Boolean.TRUE : Boolean.FALSE;
			case 6:
				return isPublish() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - offset) {
			case 1:
				setName((String)newValue);
				return;
			case 2:
				setDataDefinitionEntry((IDataDefinitionEntry)newValue);
				return;
			case 3:
				setMember(((Boolean)newValue).booleanValue());
				return;
			case 4:
				setKeep(((Boolean)newValue).booleanValue());
				return;
			case 5:
				setOutput(((Boolean)newValue).booleanValue());
				return;
			case 6:
				setPublish(((Boolean)newValue).booleanValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID - offset) {
			case 1:
				unsetName();
				return;
			case 2:
				unsetDataDefinitionEntry();
				return;
			case 3:
				unsetMember();
				return;
			case 4:
				unsetKeep();
				return;
			case 5:
				unsetOutput();
				return;
			case 6:
				unsetPublish();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID - offset) {
			case 1:
				return isSetName();
			case 2:
				return isSetDataDefinitionEntry();
			case 3:
				return isSetMember();
			case 4:
				return isSetKeep();
			case 5:
				return isSetOutput();
			case 6:
				return isSetPublish();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == IDDAllocation.class) {
			return -1;
		}
		if (baseClass == DDAllocation.class) {
			switch (baseFeatureID - offset) {
				case 1: return 1 + offset;
				case 2: return 2 + offset;
				case 3: return 3 + offset;
				case 4: return 4 + offset;
				case 5: return 5 + offset;
				case 6: return 6 + offset;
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
		result.append(" (name: ");
		if ((ALL_FLAGS & NAME_ESETFLAG) != 0) result.append(name); else result.append("<unset>");
		result.append(", member: ");
		if ((ALL_FLAGS & MEMBER_ESETFLAG) != 0) result.append((ALL_FLAGS & MEMBER_EFLAG) != 0); else result.append("<unset>");
		result.append(", keep: ");
		if ((ALL_FLAGS & KEEP_ESETFLAG) != 0) result.append((ALL_FLAGS & KEEP_EFLAG) != 0); else result.append("<unset>");
		result.append(", output: ");
		if ((ALL_FLAGS & OUTPUT_ESETFLAG) != 0) result.append((ALL_FLAGS & OUTPUT_EFLAG) != 0); else result.append("<unset>");
		result.append(", publish: ");
		if ((ALL_FLAGS & PUBLISH_ESETFLAG) != 0) result.append((ALL_FLAGS & PUBLISH_EFLAG) != 0); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //DDAllocationImpl
