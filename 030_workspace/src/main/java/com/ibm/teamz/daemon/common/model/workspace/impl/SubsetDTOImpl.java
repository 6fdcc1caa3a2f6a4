/*
 * Holds six optional string attributes of a subset as an EMF object and records, for each one,
 * whether it has been explicitly set, separately from its value. Each attribute has a setter that
 * marks its bit in ALL_FLAGS, an unsetter that clears the bit, and an isSet method that tests it.
 * The reflective eGet, eSet, eUnset and eIsSet methods route integer feature IDs 0 to 5 to those
 * accessors. Setters and unsetters notify attached adapters of each change, and toString prints
 * each attribute or <unset> according to the same flags.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.SubsetDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class SubsetDTOImpl extends EObjectImpl implements SubsetDTO {
	/**
	 * One bit per attribute records whether it was set, because the value fields alone cannot tell
	 * an explicit null from the default null. Bits run from 1 << 0 for description to 1 << 5 for
	 * buildId, so after setDescription and setLabel this field holds 1 | 4 = 5.
	 */
	protected int ALL_FLAGS = 0;

	protected SubsetDTOImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Returns the SUBSET_DTO metaclass from the package literals, which EObjectImpl reports as
		// the object's class unless another one has been assigned.
		return ZFilesystemRestClientDTOcorePackage.Literals.SUBSET_DTO;
	}

	protected static final String DESCRIPTION_EDEFAULT = null;

	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * This is bit 0 of ALL_FLAGS; the other attributes take bits 1 through 5 in declaration order.
	 * The positions must stay distinct, or one attribute's isSet would report another's state.
	 */
	protected static final int DESCRIPTION_ESETFLAG = 1 << 0;

	public String getDescription() {
		return description;
	}

	/**
	 * Stores the new value and marks it set even when it is null, so setDescription(null) makes
	 * isSetDescription true and toString prints null rather than <unset>.
	 */
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		// The old flag is read before the bit is set, so the notification can report whether this
		// call moved the feature from unset to set.
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		ALL_FLAGS |= DESCRIPTION_ESETFLAG;
		// The notification is built only when eNotificationRequired reports that adapters are
		// listening. Feature ID 0 here must match case 0 in the reflective methods below.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldDescription, description, !oldDescriptionESet));
	}

	/**
	 * Restores the null default and clears bit 0. The notification carries whether the feature had
	 * been set before, so listeners can tell an unset that changed nothing from a real one.
	 */
	public void unsetDescription() {
		String oldDescription = description;
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		description = DESCRIPTION_EDEFAULT;
		// With ALL_FLAGS at 5, clearing bit 0 leaves 4, so only label still reads as set.
		ALL_FLAGS &= ~DESCRIPTION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldDescription, DESCRIPTION_EDEFAULT, oldDescriptionESet));
	}

	public boolean isSetDescription() {
		return (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
	}

	protected static final String VISIBILITY_EDEFAULT = null;

	protected String visibility = VISIBILITY_EDEFAULT;

	protected static final int VISIBILITY_ESETFLAG = 1 << 1;

	public String getVisibility() {
		return visibility;
	}

	/**
	 * Follows the same order as setDescription, using bit 1 and feature ID 1.
	 */
	public void setVisibility(String newVisibility) {
		String oldVisibility = visibility;
		visibility = newVisibility;
		boolean oldVisibilityESet = (ALL_FLAGS & VISIBILITY_ESETFLAG) != 0;
		ALL_FLAGS |= VISIBILITY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldVisibility, visibility, !oldVisibilityESet));
	}

	public void unsetVisibility() {
		String oldVisibility = visibility;
		boolean oldVisibilityESet = (ALL_FLAGS & VISIBILITY_ESETFLAG) != 0;
		visibility = VISIBILITY_EDEFAULT;
		ALL_FLAGS &= ~VISIBILITY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldVisibility, VISIBILITY_EDEFAULT, oldVisibilityESet));
	}

	public boolean isSetVisibility() {
		return (ALL_FLAGS & VISIBILITY_ESETFLAG) != 0;
	}

	protected static final String LABEL_EDEFAULT = null;

	protected String label = LABEL_EDEFAULT;

	protected static final int LABEL_ESETFLAG = 1 << 2;

	public String getLabel() {
		return label;
	}

	/**
	 * Uses bit 2 and feature ID 2; the old flag is still captured before the bit is set.
	 */
	public void setLabel(String newLabel) {
		String oldLabel = label;
		label = newLabel;
		boolean oldLabelESet = (ALL_FLAGS & LABEL_ESETFLAG) != 0;
		ALL_FLAGS |= LABEL_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldLabel, label, !oldLabelESet));
	}

	public void unsetLabel() {
		String oldLabel = label;
		boolean oldLabelESet = (ALL_FLAGS & LABEL_ESETFLAG) != 0;
		label = LABEL_EDEFAULT;
		ALL_FLAGS &= ~LABEL_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldLabel, LABEL_EDEFAULT, oldLabelESet));
	}

	public boolean isSetLabel() {
		return (ALL_FLAGS & LABEL_ESETFLAG) != 0;
	}

	protected static final String BUILD_DEFN_UUID_EDEFAULT = null;

	protected String buildDefnUUID = BUILD_DEFN_UUID_EDEFAULT;

	protected static final int BUILD_DEFN_UUID_ESETFLAG = 1 << 3;

	public String getBuildDefnUUID() {
		return buildDefnUUID;
	}

	/**
	 * Uses bit 3 and feature ID 3; a null argument still counts as set.
	 */
	public void setBuildDefnUUID(String newBuildDefnUUID) {
		String oldBuildDefnUUID = buildDefnUUID;
		buildDefnUUID = newBuildDefnUUID;
		boolean oldBuildDefnUUIDESet = (ALL_FLAGS & BUILD_DEFN_UUID_ESETFLAG) != 0;
		ALL_FLAGS |= BUILD_DEFN_UUID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldBuildDefnUUID, buildDefnUUID, !oldBuildDefnUUIDESet));
	}

	public void unsetBuildDefnUUID() {
		String oldBuildDefnUUID = buildDefnUUID;
		boolean oldBuildDefnUUIDESet = (ALL_FLAGS & BUILD_DEFN_UUID_ESETFLAG) != 0;
		buildDefnUUID = BUILD_DEFN_UUID_EDEFAULT;
		ALL_FLAGS &= ~BUILD_DEFN_UUID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldBuildDefnUUID, BUILD_DEFN_UUID_EDEFAULT, oldBuildDefnUUIDESet));
	}

	public boolean isSetBuildDefnUUID() {
		return (ALL_FLAGS & BUILD_DEFN_UUID_ESETFLAG) != 0;
	}

	protected static final String OWNER_ID_EDEFAULT = null;

	protected String ownerId = OWNER_ID_EDEFAULT;

	protected static final int OWNER_ID_ESETFLAG = 1 << 4;

	public String getOwnerId() {
		return ownerId;
	}

	/**
	 * Uses bit 4 and feature ID 4, in the same capture, store, flag, notify order.
	 */
	public void setOwnerId(String newOwnerId) {
		String oldOwnerId = ownerId;
		ownerId = newOwnerId;
		boolean oldOwnerIdESet = (ALL_FLAGS & OWNER_ID_ESETFLAG) != 0;
		ALL_FLAGS |= OWNER_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldOwnerId, ownerId, !oldOwnerIdESet));
	}

	public void unsetOwnerId() {
		String oldOwnerId = ownerId;
		boolean oldOwnerIdESet = (ALL_FLAGS & OWNER_ID_ESETFLAG) != 0;
		ownerId = OWNER_ID_EDEFAULT;
		ALL_FLAGS &= ~OWNER_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldOwnerId, OWNER_ID_EDEFAULT, oldOwnerIdESet));
	}

	public boolean isSetOwnerId() {
		return (ALL_FLAGS & OWNER_ID_ESETFLAG) != 0;
	}

	protected static final String BUILD_ID_EDEFAULT = null;

	protected String buildId = BUILD_ID_EDEFAULT;

	protected static final int BUILD_ID_ESETFLAG = 1 << 5;

	public String getBuildId() {
		return buildId;
	}

	/**
	 * Uses bit 5, the highest bit this class uses, and feature ID 5.
	 */
	public void setBuildId(String newBuildId) {
		String oldBuildId = buildId;
		buildId = newBuildId;
		boolean oldBuildIdESet = (ALL_FLAGS & BUILD_ID_ESETFLAG) != 0;
		ALL_FLAGS |= BUILD_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldBuildId, buildId, !oldBuildIdESet));
	}

	public void unsetBuildId() {
		String oldBuildId = buildId;
		boolean oldBuildIdESet = (ALL_FLAGS & BUILD_ID_ESETFLAG) != 0;
		buildId = BUILD_ID_EDEFAULT;
		ALL_FLAGS &= ~BUILD_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldBuildId, BUILD_ID_EDEFAULT, oldBuildIdESet));
	}

	public boolean isSetBuildId() {
		return (ALL_FLAGS & BUILD_ID_ESETFLAG) != 0;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// The cases follow the feature IDs that the setters put in their notifications, and any
		// other ID falls back to the superclass.
		switch (featureID) {
		case 0:
			return getDescription();
		case 1:
			return getVisibility();
		case 2:
			return getLabel();
		case 3:
			return getBuildDefnUUID();
		case 4:
			return getOwnerId();
		case 5:
			return getBuildId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// The cast throws ClassCastException when newValue is not a String, before any state
		// changes. A null passes the cast and is stored as an explicitly set value.
		switch (featureID) {
		case 0:
			setDescription((String) newValue);
			return;
		case 1:
			setVisibility((String) newValue);
			return;
		case 2:
			setLabel((String) newValue);
			return;
		case 3:
			setBuildDefnUUID((String) newValue);
			return;
		case 4:
			setOwnerId((String) newValue);
			return;
		case 5:
			setBuildId((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Each case restores the null default and clears the matching flag bit, firing an UNSET
		// notification when required.
		switch (featureID) {
		case 0:
			unsetDescription();
			return;
		case 1:
			unsetVisibility();
			return;
		case 2:
			unsetLabel();
			return;
		case 3:
			unsetBuildDefnUUID();
			return;
		case 4:
			unsetOwnerId();
			return;
		case 5:
			unsetBuildId();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// Answers from the flag bits rather than by comparing values with their defaults, so a
		// feature set to null still reports true.
		switch (featureID) {
		case 0:
			return isSetDescription();
		case 1:
			return isSetVisibility();
		case 2:
			return isSetLabel();
		case 3:
			return isSetBuildDefnUUID();
		case 4:
			return isSetOwnerId();
		case 5:
			return isSetBuildId();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass text, without attribute values.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (description: ");
		// Each attribute prints its value when its bit is set and <unset> otherwise. A fresh
		// object yields the superclass text followed by (description: <unset>, visibility:
		// <unset>, and so on through buildId: <unset>).
		if ((ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0)
			result.append(description);
		else
			result.append("<unset>");
		result.append(", visibility: ");
		if ((ALL_FLAGS & VISIBILITY_ESETFLAG) != 0)
			result.append(visibility);
		else
			result.append("<unset>");
		result.append(", label: ");
		if ((ALL_FLAGS & LABEL_ESETFLAG) != 0)
			result.append(label);
		else
			result.append("<unset>");
		result.append(", buildDefnUUID: ");
		if ((ALL_FLAGS & BUILD_DEFN_UUID_ESETFLAG) != 0)
			result.append(buildDefnUUID);
		else
			result.append("<unset>");
		result.append(", ownerId: ");
		if ((ALL_FLAGS & OWNER_ID_ESETFLAG) != 0)
			result.append(ownerId);
		else
			result.append("<unset>");
		result.append(", buildId: ");
		if ((ALL_FLAGS & BUILD_ID_ESETFLAG) != 0)
			result.append(buildId);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

}
