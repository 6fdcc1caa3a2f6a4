package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.BuildResultDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * @generated
 */
public class BuildResultDTOImpl extends ItemDTOImpl implements BuildResultDTO  {
	/**
	 * @generated
	 */
	protected BuildResultDTOImpl() {
		super();
	}

	/**
	 * @generated
	 */
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.BUILD_RESULT_DTO;
	}

	/**
	 * The default value of the '{@link #getState() <em>State</em>}' feature
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getState()
	 * @generated
	 * @ordered
	 */
	protected static final byte STATE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getState() <em>State</em>}' feature
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getState()
	 * @generated
	 * @ordered
	 */
	protected byte state = STATE_EDEFAULT;

	/**
	 * The flag marking whether the '{@link #getState() <em>State</em>}' feature has been set.
	 * @generated
	 */
	protected static final int STATE_ESETFLAG = 1 << 1;

	/**
	 * The default value of the '{@link #getLabel() <em>Label</em>}' feature
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLabel()
	 * @generated
	 * @ordered
	 */
	protected static final String LABEL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLabel() <em>Label</em>}' feature
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLabel()
	 * @generated
	 * @ordered
	 */
	protected String label = LABEL_EDEFAULT;

	/**
	 * The flag marking whether the '{@link #getLabel() <em>Label</em>}' feature has been set.
	 * @generated
	 */
	protected static final int LABEL_ESETFLAG = 1 << 2;

	/**
	 * The default value of the '{@link #getStartTime() <em>Start Time</em>}' feature
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStartTime()
	 * @generated
	 * @ordered
	 */
	protected static final String START_TIME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getStartTime() <em>Start Time</em>}' feature
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStartTime()
	 * @generated
	 * @ordered
	 */
	protected String startTime = START_TIME_EDEFAULT;

	/**
	 * The flag marking whether the '{@link #getStartTime() <em>Start Time</em>}' feature has been set.
	 * @generated
	 */
	protected static final int START_TIME_ESETFLAG = 1 << 3;

	/**
	 * The default value of the '{@link #getPersonalInit() <em>Personal Init</em>}' feature
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPersonalInit()
	 * @generated
	 * @ordered
	 */
	protected static final String PERSONAL_INIT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPersonalInit() <em>Personal Init</em>}' feature
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPersonalInit()
	 * @generated
	 * @ordered
	 */
	protected String personalInit = PERSONAL_INIT_EDEFAULT;

	/**
	 * The flag marking whether the '{@link #getPersonalInit() <em>Personal Init</em>}' feature has been set.
	 * @generated
	 */
	protected static final int PERSONAL_INIT_ESETFLAG = 1 << 4;

	/**
	 * The default value of the '{@link #getDuration() <em>Duration</em>}' feature
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDuration()
	 * @generated
	 * @ordered
	 */
	protected static final String DURATION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDuration() <em>Duration</em>}' feature
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDuration()
	 * @generated
	 * @ordered
	 */
	protected String duration = DURATION_EDEFAULT;

	/**
	 * The flag marking whether the '{@link #getDuration() <em>Duration</em>}' feature has been set.
	 * @generated
	 */
	protected static final int DURATION_ESETFLAG = 1 << 5;

	/**
	 * @generated
	 */
	public byte getState() {
		return state;
	}

	/**
	 * @generated
	 */
	public void setState(byte newState) {
		byte oldState = state;
		state = newState;
		boolean oldStateESet = (ALL_FLAGS & STATE_ESETFLAG) != 0;
		ALL_FLAGS |= STATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldState, state, !oldStateESet));
	}

	/**
	 * @generated
	 */
	public void unsetState() {
		byte oldState = state;
		boolean oldStateESet = (ALL_FLAGS & STATE_ESETFLAG) != 0;
		state = STATE_EDEFAULT;
		ALL_FLAGS &= ~STATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldState, STATE_EDEFAULT, oldStateESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetState() {
		return (ALL_FLAGS & STATE_ESETFLAG) != 0;
	}

	/**
	 * @generated
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @generated
	 */
	public void setLabel(String newLabel) {
		String oldLabel = label;
		label = newLabel;
		boolean oldLabelESet = (ALL_FLAGS & LABEL_ESETFLAG) != 0;
		ALL_FLAGS |= LABEL_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldLabel, label, !oldLabelESet));
	}

	/**
	 * @generated
	 */
	public void unsetLabel() {
		String oldLabel = label;
		boolean oldLabelESet = (ALL_FLAGS & LABEL_ESETFLAG) != 0;
		label = LABEL_EDEFAULT;
		ALL_FLAGS &= ~LABEL_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldLabel, LABEL_EDEFAULT, oldLabelESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetLabel() {
		return (ALL_FLAGS & LABEL_ESETFLAG) != 0;
	}

	/**
	 * @generated
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * @generated
	 */
	public void setStartTime(String newStartTime) {
		String oldStartTime = startTime;
		startTime = newStartTime;
		boolean oldStartTimeESet = (ALL_FLAGS & START_TIME_ESETFLAG) != 0;
		ALL_FLAGS |= START_TIME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldStartTime, startTime, !oldStartTimeESet));
	}

	/**
	 * @generated
	 */
	public void unsetStartTime() {
		String oldStartTime = startTime;
		boolean oldStartTimeESet = (ALL_FLAGS & START_TIME_ESETFLAG) != 0;
		startTime = START_TIME_EDEFAULT;
		ALL_FLAGS &= ~START_TIME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldStartTime, START_TIME_EDEFAULT, oldStartTimeESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetStartTime() {
		return (ALL_FLAGS & START_TIME_ESETFLAG) != 0;
	}

	/**
	 * @generated
	 */
	public String getPersonalInit() {
		return personalInit;
	}

	/**
	 * @generated
	 */
	public void setPersonalInit(String newPersonalInit) {
		String oldPersonalInit = personalInit;
		personalInit = newPersonalInit;
		boolean oldPersonalInitESet = (ALL_FLAGS & PERSONAL_INIT_ESETFLAG) != 0;
		ALL_FLAGS |= PERSONAL_INIT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldPersonalInit, personalInit, !oldPersonalInitESet));
	}

	/**
	 * @generated
	 */
	public void unsetPersonalInit() {
		String oldPersonalInit = personalInit;
		boolean oldPersonalInitESet = (ALL_FLAGS & PERSONAL_INIT_ESETFLAG) != 0;
		personalInit = PERSONAL_INIT_EDEFAULT;
		ALL_FLAGS &= ~PERSONAL_INIT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldPersonalInit, PERSONAL_INIT_EDEFAULT, oldPersonalInitESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetPersonalInit() {
		return (ALL_FLAGS & PERSONAL_INIT_ESETFLAG) != 0;
	}

	/**
	 * @generated
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * @generated
	 */
	public void setDuration(String newDuration) {
		String oldDuration = duration;
		duration = newDuration;
		boolean oldDurationESet = (ALL_FLAGS & DURATION_ESETFLAG) != 0;
		ALL_FLAGS |= DURATION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldDuration, duration, !oldDurationESet));
	}

	/**
	 * @generated
	 */
	public void unsetDuration() {
		String oldDuration = duration;
		boolean oldDurationESet = (ALL_FLAGS & DURATION_ESETFLAG) != 0;
		duration = DURATION_EDEFAULT;
		ALL_FLAGS &= ~DURATION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldDuration, DURATION_EDEFAULT, oldDurationESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetDuration() {
		return (ALL_FLAGS & DURATION_ESETFLAG) != 0;
	}

	/**
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 1:
			return new Byte(getState());
		case 2:
			return getLabel();
		case 3:
			return getStartTime();
		case 4:
			return getPersonalInit();
		case 5:
			return getDuration();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 1:
			setState(((Byte)newValue).byteValue());
			return;
		case 2:
			setLabel((String)newValue);
			return;
		case 3:
			setStartTime((String)newValue);
			return;
		case 4:
			setPersonalInit((String)newValue);
			return;
		case 5:
			setDuration((String)newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
		case 1:
			unsetState();
			return;
		case 2:
			unsetLabel();
			return;
		case 3:
			unsetStartTime();
			return;
		case 4:
			unsetPersonalInit();
			return;
		case 5:
			unsetDuration();
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 1:
			return isSetState();
		case 2:
			return isSetLabel();
		case 3:
			return isSetStartTime();
		case 4:
			return isSetPersonalInit();
		case 5:
			return isSetDuration();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * @generated
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (state: ");
		if ((ALL_FLAGS & STATE_ESETFLAG) != 0) result.append(state); else result.append("<unset>");
		result.append(", label: ");
		if ((ALL_FLAGS & LABEL_ESETFLAG) != 0) result.append(label); else result.append("<unset>");
		result.append(", startTime: ");
		if ((ALL_FLAGS & START_TIME_ESETFLAG) != 0) result.append(startTime); else result.append("<unset>");
		result.append(", personalInit: ");
		if ((ALL_FLAGS & PERSONAL_INIT_ESETFLAG) != 0) result.append(personalInit); else result.append("<unset>");
		result.append(", duration: ");
		if ((ALL_FLAGS & DURATION_ESETFLAG) != 0) result.append(duration); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

}
