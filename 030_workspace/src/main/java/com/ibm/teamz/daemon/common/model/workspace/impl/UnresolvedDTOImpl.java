/*
 * Holds an integer type and a string path as an EMF object, with one bit per attribute in
 * ALL_FLAGS recording whether it was explicitly set. The setters, unsetters and isSet methods read
 * and write those bits and notify attached adapters. The reflective methods map feature IDs 0 and
 * 1 onto them, and toString prints each value or <unset> according to the bits.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.UnresolvedDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class UnresolvedDTOImpl extends EObjectImpl implements UnresolvedDTO {
	/**
	 * Bit 0 tracks type and bit 1 tracks path.
	 */
	protected int ALL_FLAGS = 0;

	protected UnresolvedDTOImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.UNRESOLVED_DTO;
	}

	protected static final int TYPE_EDEFAULT = 0;

	/**
	 * Because the default is 0, a stored 0 is ambiguous; only isSetType distinguishes setType(0)
	 * from never having set the type.
	 */
	protected int type = TYPE_EDEFAULT;

	protected static final int TYPE_ESETFLAG = 1 << 0;

	public int getType() {
		return type;
	}

	/**
	 * Marks bit 0 whatever the value is. The notification's last argument is true only when this
	 * call moves the feature from unset to set.
	 */
	public void setType(int newType) {
		int oldType = type;
		type = newType;
		boolean oldTypeESet = (ALL_FLAGS & TYPE_ESETFLAG) != 0;
		ALL_FLAGS |= TYPE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldType, type, !oldTypeESet));
	}

	/**
	 * Reverts to 0 and clears bit 0, and the notification reports whether the feature had been
	 * set.
	 */
	public void unsetType() {
		int oldType = type;
		boolean oldTypeESet = (ALL_FLAGS & TYPE_ESETFLAG) != 0;
		type = TYPE_EDEFAULT;
		ALL_FLAGS &= ~TYPE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldType, TYPE_EDEFAULT, oldTypeESet));
	}

	public boolean isSetType() {
		return (ALL_FLAGS & TYPE_ESETFLAG) != 0;
	}

	protected static final String PATH_EDEFAULT = null;

	protected String path = PATH_EDEFAULT;

	protected static final int PATH_ESETFLAG = 1 << 1;

	public String getPath() {
		return path;
	}

	/**
	 * Same pattern using bit 1 and feature ID 1; a null path still counts as set.
	 */
	public void setPath(String newPath) {
		String oldPath = path;
		path = newPath;
		boolean oldPathESet = (ALL_FLAGS & PATH_ESETFLAG) != 0;
		ALL_FLAGS |= PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldPath, path, !oldPathESet));
	}

	public void unsetPath() {
		String oldPath = path;
		boolean oldPathESet = (ALL_FLAGS & PATH_ESETFLAG) != 0;
		path = PATH_EDEFAULT;
		ALL_FLAGS &= ~PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldPath, PATH_EDEFAULT, oldPathESet));
	}

	public boolean isSetPath() {
		return (ALL_FLAGS & PATH_ESETFLAG) != 0;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			// The primitive is boxed because the reflective interface returns Object.
			return new Integer(getType());
		case 1:
			return getPath();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			// Unboxing means a null newValue throws NullPointerException and a non-Integer throws
			// ClassCastException; in both cases no state changes.
			setType(((Integer) newValue).intValue());
			return;
		case 1:
			setPath((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			unsetType();
			return;
		case 1:
			unsetPath();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// Reads the flag bits, so a type explicitly set to 0 still reports true here.
		switch (featureID) {
		case 0:
			return isSetType();
		case 1:
			return isSetPath();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass text.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (type: ");
		// With type set to 3 and path never set, the appended part reads (type: 3, path: <unset>).
		if ((ALL_FLAGS & TYPE_ESETFLAG) != 0)
			result.append(type);
		else
			result.append("<unset>");
		result.append(", path: ");
		if ((ALL_FLAGS & PATH_ESETFLAG) != 0)
			result.append(path);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

}
