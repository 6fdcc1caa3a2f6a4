package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.IFolderUUID;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.FolderUUID;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Folder UUID</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.FolderUUIDImpl#getFolderId <em>Folder Id</em>}</li>
 * </ul>
 */
public class FolderUUIDImpl extends HelperImpl implements FolderUUID {

	/**
	 * Bit field of set states; FOLDER_ID_ESETFLAG (2) is the only bit used.
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * The default value of the '{@link #getFolderId() <em>Folder Id</em>}' attribute.
	 * @see #getFolderId()
	 */
	protected static final String FOLDER_ID_EDEFAULT = ""; //$NON-NLS-1$

	/**
	 * The cached value of the '{@link #getFolderId() <em>Folder Id</em>}' attribute.
	 * @see #getFolderId()
	 */
	protected String folderId = FOLDER_ID_EDEFAULT;

	/**
	 * The flag representing whether the Folder Id attribute has been set.
	 */
	protected static final int FOLDER_ID_ESETFLAG = 2;

	/**
	 * Offset between the local feature indices and the actual feature IDs, which include superclass features.
	 **/
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.FOLDER_UUID.getFeatureID(AdminPackage.Literals.FOLDER_UUID__FOLDER_ID) - 1;

	protected FolderUUIDImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return AdminPackage.Literals.FOLDER_UUID;
	}

	public String getFolderId() {
		return folderId;
	}

	/**
	 * null is stored as given and still counts as set. The old set state is read before line 323
	 * so the notification can report a first set.
	 */
	public void setFolderId(String newFolderId) {
		String oldFolderId = folderId;
		folderId = newFolderId;
		boolean oldFolderIdESet = (ALL_FLAGS & FOLDER_ID_ESETFLAG) != 0;
		ALL_FLAGS |= FOLDER_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldFolderId, folderId, !oldFolderIdESet));
	}

	public void unsetFolderId() {
		String oldFolderId = folderId;
		boolean oldFolderIdESet = (ALL_FLAGS & FOLDER_ID_ESETFLAG) != 0;
		// Unset restores FOLDER_ID_EDEFAULT rather than null and clears the flag. This lets
		// isSetFolderId tell an explicitly set default apart from an unset id.
		folderId = FOLDER_ID_EDEFAULT;
		ALL_FLAGS &= ~FOLDER_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldFolderId, FOLDER_ID_EDEFAULT, oldFolderIdESet));
	}

	public boolean isSetFolderId() {
		if ((ALL_FLAGS & FOLDER_ID_ESETFLAG) != 0)
			return true;
		return false;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Local index 1 is Folder Id. Subtracting EOFFSET_CORRECTION, which is Folder Id's feature
		// ID minus 1, maps the real ID back to 1.
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			return getFolderId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			// newValue must be a String or null; any other type throws ClassCastException.
			setFolderId((String)newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			unsetFolderId();
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 1:
			return isSetFolderId();
		}
		return super.eIsSet(featureID);
	}

	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		// IFolderUUID maps no features, so it gets -1. FolderUUID IDs map onto themselves, and any
		// other class goes to the superclass.
		if (baseClass == IFolderUUID.class) {
			return -1;
		}
		if (baseClass == FolderUUID.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
			case 1: return 1 + EOFFSET_CORRECTION;
			default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (folderId: "); //$NON-NLS-1$
		// An unset id prints as "<unset>"; an id explicitly set to null prints as "null".
		if ((ALL_FLAGS & FOLDER_ID_ESETFLAG) != 0) result.append(folderId); else result.append("<unset>"); //$NON-NLS-1$
		result.append(')');
		return result.toString();
	}

} //FolderUUIDImpl
