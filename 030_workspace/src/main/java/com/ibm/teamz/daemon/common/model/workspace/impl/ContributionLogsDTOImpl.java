/*
 * Holds four optional string attributes as an EMF object whose values can be reached through the
 * typed getters and setters or through the reflective eGet, eSet, eUnset and eIsSet switches,
 * which map feature IDs 0 to 3 onto those same methods. Each setter and unsetter first updates the
 * field and one bit of ALL_FLAGS, then notifies EMF listeners, so a listener sees the object
 * already in its new state. toString reads the bits directly, so an attribute that was never set
 * prints as "<unset>".
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.ContributionLogsDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * EMF data object with description (feature 0), filename (feature 1), size (feature 2), fileItemId
 * (feature 3). Whether each attribute has been set is kept in ALL_FLAGS, so a value equal to the
 * default can still be told apart from "never set".
 */
public class ContributionLogsDTOImpl extends EObjectImpl implements ContributionLogsDTO {
	/**
	 * One bit per attribute: bit 0 description, bit 1 filename, bit 2 size, bit 3 fileItemId. A
	 * fresh object has all bits clear, so every isSet method returns false until a setter runs.
	 */
	protected int ALL_FLAGS = 0;

	protected ContributionLogsDTOImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.CONTRIBUTION_LOGS_DTO;
	}

	/**
	 * The default is null, so a getter returns null both for a never-set attribute and for one
	 * explicitly set to null; only isSetDescription tells the two apart.
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	protected String description = DESCRIPTION_EDEFAULT;

	protected static final int DESCRIPTION_ESETFLAG = 1 << 0;

	public String getDescription() {
		return description;
	}

	/**
	 * The old set bit is read before the bit is set, because the notification's last argument must
	 * be true only when this call moves the attribute from unset to set. Reading it afterwards
	 * would always give true. Example: the first call on a fresh object sends true, and a second
	 * call sends false.
	 */
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		ALL_FLAGS |= DESCRIPTION_ESETFLAG;
		// The notification is built only when EObjectImpl reports that delivery is on and
		// listeners are attached.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldDescription, description, !oldDescriptionESet));
	}

	/**
	 * Resets to null and clears bit 0. The UNSET notification passes the old set state, so
	 * unsetting a description that was never set reports no set-state change.
	 */
	public void unsetDescription() {
		String oldDescription = description;
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		description = DESCRIPTION_EDEFAULT;
		ALL_FLAGS &= ~DESCRIPTION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldDescription, DESCRIPTION_EDEFAULT, oldDescriptionESet));
	}

	public boolean isSetDescription() {
		return (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
	}

	protected static final String FILENAME_EDEFAULT = null;

	protected String filename = FILENAME_EDEFAULT;

	protected static final int FILENAME_ESETFLAG = 1 << 1;

	public String getFilename() {
		return filename;
	}

	/**
	 * Same steps as setDescription, using bit 1 and feature ID 1. The ID in the notification must
	 * equal the case eGet uses for filename.
	 */
	public void setFilename(String newFilename) {
		String oldFilename = filename;
		filename = newFilename;
		boolean oldFilenameESet = (ALL_FLAGS & FILENAME_ESETFLAG) != 0;
		ALL_FLAGS |= FILENAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldFilename, filename, !oldFilenameESet));
	}

	public void unsetFilename() {
		String oldFilename = filename;
		boolean oldFilenameESet = (ALL_FLAGS & FILENAME_ESETFLAG) != 0;
		filename = FILENAME_EDEFAULT;
		ALL_FLAGS &= ~FILENAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldFilename, FILENAME_EDEFAULT, oldFilenameESet));
	}

	public boolean isSetFilename() {
		return (ALL_FLAGS & FILENAME_ESETFLAG) != 0;
	}

	/**
	 * Size is kept as a String, so nothing here parses it or checks its range.
	 */
	protected static final String SIZE_EDEFAULT = null;

	protected String size = SIZE_EDEFAULT;

	protected static final int SIZE_ESETFLAG = 1 << 2;

	public String getSize() {
		return size;
	}

	public void setSize(String newSize) {
		String oldSize = size;
		size = newSize;
		boolean oldSizeESet = (ALL_FLAGS & SIZE_ESETFLAG) != 0;
		ALL_FLAGS |= SIZE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldSize, size, !oldSizeESet));
	}

	public void unsetSize() {
		String oldSize = size;
		boolean oldSizeESet = (ALL_FLAGS & SIZE_ESETFLAG) != 0;
		size = SIZE_EDEFAULT;
		ALL_FLAGS &= ~SIZE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldSize, SIZE_EDEFAULT, oldSizeESet));
	}

	public boolean isSetSize() {
		return (ALL_FLAGS & SIZE_ESETFLAG) != 0;
	}

	protected static final String FILE_ITEM_ID_EDEFAULT = null;

	protected String fileItemId = FILE_ITEM_ID_EDEFAULT;

	protected static final int FILE_ITEM_ID_ESETFLAG = 1 << 3;

	public String getFileItemId() {
		return fileItemId;
	}

	public void setFileItemId(String newFileItemId) {
		String oldFileItemId = fileItemId;
		fileItemId = newFileItemId;
		boolean oldFileItemIdESet = (ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0;
		ALL_FLAGS |= FILE_ITEM_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldFileItemId, fileItemId, !oldFileItemIdESet));
	}

	public void unsetFileItemId() {
		String oldFileItemId = fileItemId;
		boolean oldFileItemIdESet = (ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0;
		fileItemId = FILE_ITEM_ID_EDEFAULT;
		ALL_FLAGS &= ~FILE_ITEM_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldFileItemId, FILE_ITEM_ID_EDEFAULT, oldFileItemIdESet));
	}

	public boolean isSetFileItemId() {
		return (ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0;
	}

	/**
	 * Feature IDs 0 to 3 go to the typed getters, and resolve and coreType play no part for these
	 * strings. Any other ID is passed to EObjectImpl.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getDescription();
		case 1:
			return getFilename();
		case 2:
			return getSize();
		case 3:
			return getFileItemId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Casts the value to String, so any other type throws ClassCastException. Null is accepted and
	 * counts as set.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setDescription((String) newValue);
			return;
		case 1:
			setFilename((String) newValue);
			return;
		case 2:
			setSize((String) newValue);
			return;
		case 3:
			setFileItemId((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			unsetDescription();
			return;
		case 1:
			unsetFilename();
			return;
		case 2:
			unsetSize();
			return;
		case 3:
			unsetFileItemId();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return isSetDescription();
		case 1:
			return isSetFilename();
		case 2:
			return isSetSize();
		case 3:
			return isSetFileItemId();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass text, without the attribute list.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (description: ");
		// Tests the bit rather than the field. After setDescription(null) this prints
		// "description: null", while a never-set description prints "description: <unset>".
		if ((ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0)
			result.append(description);
		else
			result.append("<unset>");
		result.append(", filename: ");
		if ((ALL_FLAGS & FILENAME_ESETFLAG) != 0)
			result.append(filename);
		else
			result.append("<unset>");
		result.append(", size: ");
		if ((ALL_FLAGS & SIZE_ESETFLAG) != 0)
			result.append(size);
		else
			result.append("<unset>");
		result.append(", fileItemId: ");
		if ((ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0)
			result.append(fileItemId);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

}
