package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO;
import com.ibm.teamz.daemon.common.model.workspace.GetActiveChangesetsDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Get Active Changesets DTO</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.GetActiveChangesetsDTOImpl#getCurrentChangesetID <em>Current Changeset ID</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.GetActiveChangesetsDTOImpl#getChangesets <em>Changesets</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.GetActiveChangesetsDTOImpl#isAllSameConfig <em>All Same Config</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class GetActiveChangesetsDTOImpl extends EObjectImpl implements GetActiveChangesetsDTO {
	/**
	 * The default value of the '{@link #getCurrentChangesetID() <em>Current Changeset ID</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCurrentChangesetID()
	 * @generated
	 * @ordered
	 */
	protected static final String CURRENT_CHANGESET_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCurrentChangesetID() <em>Current Changeset ID</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCurrentChangesetID()
	 * @generated
	 * @ordered
	 */
	protected String currentChangesetID = CURRENT_CHANGESET_ID_EDEFAULT;

	/**
	 * The flag representing whether the current changeset ID attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int CURRENT_CHANGESET_ID_ESETFLAG = 1 << 0;

	/**
	 * The cached value of the '{@link #getChangesets() <em>Changesets</em>}' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getChangesets()
	 * @generated
	 * @ordered
	 */
	protected EList changesets;

	/**
	 * The default value of the '{@link #isAllSameConfig() <em>All Same Config</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isAllSameConfig()
	 * @generated
	 * @ordered
	 */
	protected static final boolean ALL_SAME_CONFIG_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isAllSameConfig() <em>All Same Config</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isAllSameConfig()
	 * @generated
	 * @ordered
	 */
	protected static final int ALL_SAME_CONFIG_EFLAG = 1 << 1;

	/**
	 * The flag representing whether the all same config attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int ALL_SAME_CONFIG_ESETFLAG = 1 << 2;

	/**
	 * A set of bit flags holding boolean values and "is set" states of the features.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected GetActiveChangesetsDTOImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.GET_ACTIVE_CHANGESETS_DTO;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getCurrentChangesetID() {
		return currentChangesetID;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setCurrentChangesetID(String newCurrentChangesetID) {
		String oldCurrentChangesetID = currentChangesetID;
		currentChangesetID = newCurrentChangesetID;
		boolean oldCurrentChangesetIDESet = (ALL_FLAGS & CURRENT_CHANGESET_ID_ESETFLAG) != 0;
		ALL_FLAGS |= CURRENT_CHANGESET_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldCurrentChangesetID, currentChangesetID, !oldCurrentChangesetIDESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetCurrentChangesetID() {
		String oldCurrentChangesetID = currentChangesetID;
		boolean oldCurrentChangesetIDESet = (ALL_FLAGS & CURRENT_CHANGESET_ID_ESETFLAG) != 0;
		currentChangesetID = CURRENT_CHANGESET_ID_EDEFAULT;
		ALL_FLAGS &= ~CURRENT_CHANGESET_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldCurrentChangesetID, CURRENT_CHANGESET_ID_EDEFAULT, oldCurrentChangesetIDESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetCurrentChangesetID() {
		return (ALL_FLAGS & CURRENT_CHANGESET_ID_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List getChangesets() {
		if (changesets == null) {
			changesets = new EObjectResolvingEList.Unsettable(ChangesetDTO.class, this, 1);
		}
		return changesets;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetChangesets() {
		if (changesets != null)
			((InternalEList.Unsettable)changesets).unset();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetChangesets() {
		return changesets != null && ((InternalEList.Unsettable)changesets).isSet();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isAllSameConfig() {
		return (ALL_FLAGS & ALL_SAME_CONFIG_EFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setAllSameConfig(boolean newAllSameConfig) {
		boolean oldAllSameConfig = (ALL_FLAGS & ALL_SAME_CONFIG_EFLAG) != 0;
		if (newAllSameConfig) ALL_FLAGS |= ALL_SAME_CONFIG_EFLAG; else ALL_FLAGS &= ~ALL_SAME_CONFIG_EFLAG;
		boolean oldAllSameConfigESet = (ALL_FLAGS & ALL_SAME_CONFIG_ESETFLAG) != 0;
		ALL_FLAGS |= ALL_SAME_CONFIG_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldAllSameConfig, newAllSameConfig, !oldAllSameConfigESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetAllSameConfig() {
		boolean oldAllSameConfig = (ALL_FLAGS & ALL_SAME_CONFIG_EFLAG) != 0;
		boolean oldAllSameConfigESet = (ALL_FLAGS & ALL_SAME_CONFIG_ESETFLAG) != 0;
		ALL_FLAGS &= ~ALL_SAME_CONFIG_EFLAG;
		ALL_FLAGS &= ~ALL_SAME_CONFIG_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldAllSameConfig, ALL_SAME_CONFIG_EDEFAULT, oldAllSameConfigESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetAllSameConfig() {
		return (ALL_FLAGS & ALL_SAME_CONFIG_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getCurrentChangesetID();
			case 1:
				return getChangesets();
			case 2:
				return isAllSameConfig() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setCurrentChangesetID((String)newValue);
				return;
			case 1:
				getChangesets().clear();
				getChangesets().addAll((Collection)newValue);
				return;
			case 2:
				setAllSameConfig(((Boolean)newValue).booleanValue());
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
		switch (featureID) {
			case 0:
				unsetCurrentChangesetID();
				return;
			case 1:
				unsetChangesets();
				return;
			case 2:
				unsetAllSameConfig();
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
		switch (featureID) {
			case 0:
				return isSetCurrentChangesetID();
			case 1:
				return isSetChangesets();
			case 2:
				return isSetAllSameConfig();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (currentChangesetID: ");
		if ((ALL_FLAGS & CURRENT_CHANGESET_ID_ESETFLAG) != 0) result.append(currentChangesetID); else result.append("<unset>");
		result.append(", allSameConfig: ");
		if ((ALL_FLAGS & ALL_SAME_CONFIG_ESETFLAG) != 0) result.append((ALL_FLAGS & ALL_SAME_CONFIG_EFLAG) != 0); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //GetActiveChangesetsDTOImpl
