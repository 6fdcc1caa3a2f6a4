package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.GetUsersWorkspacesDTO;
import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Get Users Workspaces DTO</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.GetUsersWorkspacesDTOImpl#getWorkspace <em>Workspace</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.GetUsersWorkspacesDTOImpl#isHasIncoming <em>Has Incoming</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.GetUsersWorkspacesDTOImpl#isHasOutgoing <em>Has Outgoing</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.GetUsersWorkspacesDTOImpl#isHasConflicts <em>Has Conflicts</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.GetUsersWorkspacesDTOImpl#isHasMerges <em>Has Merges</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class GetUsersWorkspacesDTOImpl extends EObjectImpl implements GetUsersWorkspacesDTO {
	/**
	 * The cached value of the '{@link #getWorkspace() <em>Workspace</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWorkspace()
	 * @generated
	 * @ordered
	 */
	protected NamedItemDTO workspace;

	/**
	 * The flag representing whether the workspace reference has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int WORKSPACE_ESETFLAG = 1 << 0;

	/**
	 * The default value of the '{@link #isHasIncoming() <em>Has Incoming</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHasIncoming()
	 * @generated
	 * @ordered
	 */
	protected static final boolean HAS_INCOMING_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isHasIncoming() <em>Has Incoming</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHasIncoming()
	 * @generated
	 * @ordered
	 */
	protected static final int HAS_INCOMING_EFLAG = 1 << 1;

	/**
	 * The flag representing whether the has incoming attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int HAS_INCOMING_ESETFLAG = 1 << 2;

	/**
	 * A set of bit flags holding boolean values and "is set" states of the features.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * The default value of the '{@link #isHasOutgoing() <em>Has Outgoing</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHasOutgoing()
	 * @generated
	 * @ordered
	 */
	protected static final boolean HAS_OUTGOING_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isHasOutgoing() <em>Has Outgoing</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHasOutgoing()
	 * @generated
	 * @ordered
	 */
	protected static final int HAS_OUTGOING_EFLAG = 1 << 3;

	/**
	 * The default value of the '{@link #isHasConflicts() <em>Has Conflicts</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHasConflicts()
	 * @generated
	 * @ordered
	 */
	protected static final boolean HAS_CONFLICTS_EDEFAULT = false;

	/**
	 * The flag representing whether the has outgoing attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int HAS_OUTGOING_ESETFLAG = 1 << 4;

	/**
	 * The flag representing the value of the '{@link #isHasConflicts() <em>Has Conflicts</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHasConflicts()
	 * @generated
	 * @ordered
	 */
	protected static final int HAS_CONFLICTS_EFLAG = 1 << 5;

	/**
	 * The flag representing whether the has conflicts attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int HAS_CONFLICTS_ESETFLAG = 1 << 6;

	/**
	 * The default value of the '{@link #isHasMerges() <em>Has Merges</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHasMerges()
	 * @generated
	 * @ordered
	 */
	protected static final boolean HAS_MERGES_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isHasMerges() <em>Has Merges</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHasMerges()
	 * @generated
	 * @ordered
	 */
	protected static final int HAS_MERGES_EFLAG = 1 << 7;

	/**
	 * The flag representing whether the has merges attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int HAS_MERGES_ESETFLAG = 1 << 8;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected GetUsersWorkspacesDTOImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.GET_USERS_WORKSPACES_DTO;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NamedItemDTO getWorkspace() {
		if (workspace != null && ((EObject)workspace).eIsProxy()) {
			InternalEObject oldWorkspace = (InternalEObject)workspace;
			workspace = (NamedItemDTO)eResolveProxy(oldWorkspace);
			if (workspace != oldWorkspace) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 0, oldWorkspace, workspace));
			}
		}
		return workspace;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NamedItemDTO basicGetWorkspace() {
		return workspace;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setWorkspace(NamedItemDTO newWorkspace) {
		NamedItemDTO oldWorkspace = workspace;
		workspace = newWorkspace;
		boolean oldWorkspaceESet = (ALL_FLAGS & WORKSPACE_ESETFLAG) != 0;
		ALL_FLAGS |= WORKSPACE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldWorkspace, workspace, !oldWorkspaceESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetWorkspace() {
		NamedItemDTO oldWorkspace = workspace;
		boolean oldWorkspaceESet = (ALL_FLAGS & WORKSPACE_ESETFLAG) != 0;
		workspace = null;
		ALL_FLAGS &= ~WORKSPACE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldWorkspace, null, oldWorkspaceESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetWorkspace() {
		return (ALL_FLAGS & WORKSPACE_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isHasIncoming() {
		return (ALL_FLAGS & HAS_INCOMING_EFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setHasIncoming(boolean newHasIncoming) {
		boolean oldHasIncoming = (ALL_FLAGS & HAS_INCOMING_EFLAG) != 0;
		if (newHasIncoming) ALL_FLAGS |= HAS_INCOMING_EFLAG; else ALL_FLAGS &= ~HAS_INCOMING_EFLAG;
		boolean oldHasIncomingESet = (ALL_FLAGS & HAS_INCOMING_ESETFLAG) != 0;
		ALL_FLAGS |= HAS_INCOMING_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldHasIncoming, newHasIncoming, !oldHasIncomingESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetHasIncoming() {
		boolean oldHasIncoming = (ALL_FLAGS & HAS_INCOMING_EFLAG) != 0;
		boolean oldHasIncomingESet = (ALL_FLAGS & HAS_INCOMING_ESETFLAG) != 0;
		ALL_FLAGS &= ~HAS_INCOMING_EFLAG;
		ALL_FLAGS &= ~HAS_INCOMING_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldHasIncoming, HAS_INCOMING_EDEFAULT, oldHasIncomingESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetHasIncoming() {
		return (ALL_FLAGS & HAS_INCOMING_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isHasOutgoing() {
		return (ALL_FLAGS & HAS_OUTGOING_EFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setHasOutgoing(boolean newHasOutgoing) {
		boolean oldHasOutgoing = (ALL_FLAGS & HAS_OUTGOING_EFLAG) != 0;
		if (newHasOutgoing) ALL_FLAGS |= HAS_OUTGOING_EFLAG; else ALL_FLAGS &= ~HAS_OUTGOING_EFLAG;
		boolean oldHasOutgoingESet = (ALL_FLAGS & HAS_OUTGOING_ESETFLAG) != 0;
		ALL_FLAGS |= HAS_OUTGOING_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldHasOutgoing, newHasOutgoing, !oldHasOutgoingESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetHasOutgoing() {
		boolean oldHasOutgoing = (ALL_FLAGS & HAS_OUTGOING_EFLAG) != 0;
		boolean oldHasOutgoingESet = (ALL_FLAGS & HAS_OUTGOING_ESETFLAG) != 0;
		ALL_FLAGS &= ~HAS_OUTGOING_EFLAG;
		ALL_FLAGS &= ~HAS_OUTGOING_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldHasOutgoing, HAS_OUTGOING_EDEFAULT, oldHasOutgoingESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetHasOutgoing() {
		return (ALL_FLAGS & HAS_OUTGOING_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isHasConflicts() {
		return (ALL_FLAGS & HAS_CONFLICTS_EFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setHasConflicts(boolean newHasConflicts) {
		boolean oldHasConflicts = (ALL_FLAGS & HAS_CONFLICTS_EFLAG) != 0;
		if (newHasConflicts) ALL_FLAGS |= HAS_CONFLICTS_EFLAG; else ALL_FLAGS &= ~HAS_CONFLICTS_EFLAG;
		boolean oldHasConflictsESet = (ALL_FLAGS & HAS_CONFLICTS_ESETFLAG) != 0;
		ALL_FLAGS |= HAS_CONFLICTS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldHasConflicts, newHasConflicts, !oldHasConflictsESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetHasConflicts() {
		boolean oldHasConflicts = (ALL_FLAGS & HAS_CONFLICTS_EFLAG) != 0;
		boolean oldHasConflictsESet = (ALL_FLAGS & HAS_CONFLICTS_ESETFLAG) != 0;
		ALL_FLAGS &= ~HAS_CONFLICTS_EFLAG;
		ALL_FLAGS &= ~HAS_CONFLICTS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldHasConflicts, HAS_CONFLICTS_EDEFAULT, oldHasConflictsESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetHasConflicts() {
		return (ALL_FLAGS & HAS_CONFLICTS_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isHasMerges() {
		return (ALL_FLAGS & HAS_MERGES_EFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setHasMerges(boolean newHasMerges) {
		boolean oldHasMerges = (ALL_FLAGS & HAS_MERGES_EFLAG) != 0;
		if (newHasMerges) ALL_FLAGS |= HAS_MERGES_EFLAG; else ALL_FLAGS &= ~HAS_MERGES_EFLAG;
		boolean oldHasMergesESet = (ALL_FLAGS & HAS_MERGES_ESETFLAG) != 0;
		ALL_FLAGS |= HAS_MERGES_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldHasMerges, newHasMerges, !oldHasMergesESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetHasMerges() {
		boolean oldHasMerges = (ALL_FLAGS & HAS_MERGES_EFLAG) != 0;
		boolean oldHasMergesESet = (ALL_FLAGS & HAS_MERGES_ESETFLAG) != 0;
		ALL_FLAGS &= ~HAS_MERGES_EFLAG;
		ALL_FLAGS &= ~HAS_MERGES_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldHasMerges, HAS_MERGES_EDEFAULT, oldHasMergesESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetHasMerges() {
		return (ALL_FLAGS & HAS_MERGES_ESETFLAG) != 0;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				if (resolve) return getWorkspace();
				return basicGetWorkspace();
			case 1:
				return isHasIncoming() ? Boolean.TRUE : Boolean.FALSE;
			case 2:
				return isHasOutgoing() ? Boolean.TRUE : Boolean.FALSE;
			case 3:
				return isHasConflicts() ? Boolean.TRUE : Boolean.FALSE;
			case 4:
				return isHasMerges() ? Boolean.TRUE : Boolean.FALSE;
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
				setWorkspace((NamedItemDTO)newValue);
				return;
			case 1:
				setHasIncoming(((Boolean)newValue).booleanValue());
				return;
			case 2:
				setHasOutgoing(((Boolean)newValue).booleanValue());
				return;
			case 3:
				setHasConflicts(((Boolean)newValue).booleanValue());
				return;
			case 4:
				setHasMerges(((Boolean)newValue).booleanValue());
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
				unsetWorkspace();
				return;
			case 1:
				unsetHasIncoming();
				return;
			case 2:
				unsetHasOutgoing();
				return;
			case 3:
				unsetHasConflicts();
				return;
			case 4:
				unsetHasMerges();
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
				return isSetWorkspace();
			case 1:
				return isSetHasIncoming();
			case 2:
				return isSetHasOutgoing();
			case 3:
				return isSetHasConflicts();
			case 4:
				return isSetHasMerges();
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
		result.append(" (hasIncoming: ");
		if ((ALL_FLAGS & HAS_INCOMING_ESETFLAG) != 0) result.append((ALL_FLAGS & HAS_INCOMING_EFLAG) != 0); else result.append("<unset>");
		result.append(", hasOutgoing: ");
		if ((ALL_FLAGS & HAS_OUTGOING_ESETFLAG) != 0) result.append((ALL_FLAGS & HAS_OUTGOING_EFLAG) != 0); else result.append("<unset>");
		result.append(", hasConflicts: ");
		if ((ALL_FLAGS & HAS_CONFLICTS_ESETFLAG) != 0) result.append((ALL_FLAGS & HAS_CONFLICTS_EFLAG) != 0); else result.append("<unset>");
		result.append(", hasMerges: ");
		if ((ALL_FLAGS & HAS_MERGES_ESETFLAG) != 0) result.append((ALL_FLAGS & HAS_MERGES_EFLAG) != 0); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //GetUsersWorkspacesDTOImpl
