/*
 * Records a conflict as four string attributes on top of the item features, each with its own
 * field and a set flag in bits 1 through 4 of the inherited ALL_FLAGS. The typed setters and
 * unsetters keep each field and its flag in step and notify listeners only when required. eGet,
 * eSet, eUnset and eIsSet translate feature IDs 1 to 4 into those calls, and toString reads the
 * same flags to choose between a value and <unset>.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.ConflictDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Adds componentID (feature 1), scmPath (feature 2), zosPath (feature 3), fileItemId (feature 4)
 * to the features inherited from ItemDTO. Any other ID goes to the superclass through the super
 * call at the end of each switch.
 */
public class ConflictDTOImpl extends ItemDTOImpl implements ConflictDTO {
	protected ConflictDTOImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.CONFLICT_DTO;
	}

	protected static final String COMPONENT_ID_EDEFAULT = null;

	protected String componentID = COMPONENT_ID_EDEFAULT;

	/**
	 * Bit positions follow the feature IDs, 1 << 1 for feature 1 up to 1 << 4 for feature 4, and
	 * this class does not use bit 0.
	 */
	protected static final int COMPONENT_ID_ESETFLAG = 1 << 1;

	public String getComponentID() {
		return componentID;
	}

	/**
	 * Null is accepted and still sets the flag, so after setComponentID(null) isSetComponentID is
	 * true while getComponentID returns null.
	 */
	public void setComponentID(String newComponentID) {
		String oldComponentID = componentID;
		componentID = newComponentID;
		// Reading the old flag before setting it lets the notification mark only the first set
		// after creation or an unset as a change of set state.
		boolean oldComponentIDESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		ALL_FLAGS |= COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldComponentID, componentID, !oldComponentIDESet));
	}

	/**
	 * Unsetting an attribute that was never set still resets the field and, if listeners exist,
	 * sends an UNSET notification whose last argument is false.
	 */
	public void unsetComponentID() {
		String oldComponentID = componentID;
		boolean oldComponentIDESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		componentID = COMPONENT_ID_EDEFAULT;
		ALL_FLAGS &= ~COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldComponentID, COMPONENT_ID_EDEFAULT, oldComponentIDESet));
	}

	public boolean isSetComponentID() {
		return (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
	}

	protected static final String SCM_PATH_EDEFAULT = null;

	protected String scmPath = SCM_PATH_EDEFAULT;

	protected static final int SCM_PATH_ESETFLAG = 1 << 2;

	public String getScmPath() {
		return scmPath;
	}

	public void setScmPath(String newScmPath) {
		String oldScmPath = scmPath;
		scmPath = newScmPath;
		boolean oldScmPathESet = (ALL_FLAGS & SCM_PATH_ESETFLAG) != 0;
		ALL_FLAGS |= SCM_PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldScmPath, scmPath, !oldScmPathESet));
	}

	public void unsetScmPath() {
		String oldScmPath = scmPath;
		boolean oldScmPathESet = (ALL_FLAGS & SCM_PATH_ESETFLAG) != 0;
		scmPath = SCM_PATH_EDEFAULT;
		ALL_FLAGS &= ~SCM_PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldScmPath, SCM_PATH_EDEFAULT, oldScmPathESet));
	}

	public boolean isSetScmPath() {
		return (ALL_FLAGS & SCM_PATH_ESETFLAG) != 0;
	}

	protected static final String ZOS_PATH_EDEFAULT = null;

	protected String zosPath = ZOS_PATH_EDEFAULT;

	protected static final int ZOS_PATH_ESETFLAG = 1 << 3;

	public String getZosPath() {
		return zosPath;
	}

	/**
	 * The old value is kept before assignment so the notification reports both; it is built only
	 * when eNotificationRequired() is true, so objects without adapters skip that allocation.
	 */
	public void setZosPath(String newZosPath) {
		String oldZosPath = zosPath;
		zosPath = newZosPath;
		boolean oldZosPathESet = (ALL_FLAGS & ZOS_PATH_ESETFLAG) != 0;
		ALL_FLAGS |= ZOS_PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldZosPath, zosPath, !oldZosPathESet));
	}

	public void unsetZosPath() {
		String oldZosPath = zosPath;
		boolean oldZosPathESet = (ALL_FLAGS & ZOS_PATH_ESETFLAG) != 0;
		zosPath = ZOS_PATH_EDEFAULT;
		ALL_FLAGS &= ~ZOS_PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldZosPath, ZOS_PATH_EDEFAULT, oldZosPathESet));
	}

	public boolean isSetZosPath() {
		return (ALL_FLAGS & ZOS_PATH_ESETFLAG) != 0;
	}

	protected static final String FILE_ITEM_ID_EDEFAULT = null;

	protected String fileItemId = FILE_ITEM_ID_EDEFAULT;

	protected static final int FILE_ITEM_ID_ESETFLAG = 1 << 4;

	public String getFileItemId() {
		return fileItemId;
	}

	public void setFileItemId(String newFileItemId) {
		String oldFileItemId = fileItemId;
		fileItemId = newFileItemId;
		boolean oldFileItemIdESet = (ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0;
		ALL_FLAGS |= FILE_ITEM_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldFileItemId, fileItemId, !oldFileItemIdESet));
	}

	public void unsetFileItemId() {
		String oldFileItemId = fileItemId;
		boolean oldFileItemIdESet = (ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0;
		fileItemId = FILE_ITEM_ID_EDEFAULT;
		ALL_FLAGS &= ~FILE_ITEM_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldFileItemId, FILE_ITEM_ID_EDEFAULT, oldFileItemIdESet));
	}

	public boolean isSetFileItemId() {
		return (ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0;
	}

	/**
	 * IDs outside 1 to 4 fall through to ItemDTOImpl, so changing an ID here means changing the
	 * matching case in all four reflective methods and the notification IDs in the typed setters.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 1:
			return getComponentID();
		case 2:
			return getScmPath();
		case 3:
			return getZosPath();
		case 4:
			return getFileItemId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Each value is cast to String, so a non-String object throws a ClassCastException, while null
	 * passes and marks the attribute as set.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 1:
			setComponentID((String) newValue);
			return;
		case 2:
			setScmPath((String) newValue);
			return;
		case 3:
			setZosPath((String) newValue);
			return;
		case 4:
			setFileItemId((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 1:
			unsetComponentID();
			return;
		case 2:
			unsetScmPath();
			return;
		case 3:
			unsetZosPath();
			return;
		case 4:
			unsetFileItemId();
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Returns the flag bit alone, not a comparison with the default, so an attribute explicitly
	 * set to null still counts as set.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 1:
			return isSetComponentID();
		case 2:
			return isSetScmPath();
		case 3:
			return isSetZosPath();
		case 4:
			return isSetFileItemId();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * A proxy prints only the superclass form; otherwise, with only scmPath set to a/b, the suffix
	 * reads (componentID: <unset>, scmPath: a/b, zosPath: <unset>, fileItemId: <unset>).
	 */
	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (componentID: ");
		// The flag, not the value, decides the output, so an attribute set to null prints null
		// instead of <unset>.
		if ((ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0)
			result.append(componentID);
		else
			result.append("<unset>");
		result.append(", scmPath: ");
		if ((ALL_FLAGS & SCM_PATH_ESETFLAG) != 0)
			result.append(scmPath);
		else
			result.append("<unset>");
		result.append(", zosPath: ");
		if ((ALL_FLAGS & ZOS_PATH_ESETFLAG) != 0)
			result.append(zosPath);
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
