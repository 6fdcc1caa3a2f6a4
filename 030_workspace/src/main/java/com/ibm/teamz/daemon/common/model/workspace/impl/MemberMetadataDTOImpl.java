/*
 * An EMF model object holding metadata for one member: nine single-valued features (seven strings
 * and two booleans) and a list of PropertyDTO values, with feature IDs 0 to 9 in declaration
 * order. Each of the nine single-valued features has a bit in ALL_FLAGS that records whether it
 * was explicitly set, so "never set" and "set to the default" can be told apart. The two booleans
 * have no field at all; their values are also bits in ALL_FLAGS. Setters and unsetters update the
 * value, then the set bit, then notify any attached adapters. The reflective
 * eGet/eSet/eUnset/eIsSet methods route feature IDs to the typed accessors, and toString prints
 * each single-valued feature's state.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.MemberMetadataDTO;
import com.ibm.teamz.daemon.common.model.workspace.PropertyDTO;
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

public class MemberMetadataDTOImpl extends EObjectImpl implements MemberMetadataDTO {
    /**
     * Bits 0 to 10 are in use: set flags for the seven strings, and a value bit plus a set bit for
     * each boolean. Example: on a new object, setBinary(true) leaves ALL_FLAGS at (1<<4)|(1<<5) =
     * 48.
     */
    protected int ALL_FLAGS = 0;
    /**
     * Every string feature defaults to null, so its getter returns null both when unset and when
     * set to null; only the isSet method tells the two apart.
     */
    protected static final String WORKSPACE_NAME_EDEFAULT = null;
    protected String workspaceName = WORKSPACE_NAME_EDEFAULT;
    protected static final int WORKSPACE_NAME_ESETFLAG = 1 << 0;
    protected static final String COMPONENT_NAME_EDEFAULT = null;
    protected String componentName = COMPONENT_NAME_EDEFAULT;
    protected static final int COMPONENT_NAME_ESETFLAG = 1 << 1;
    protected static final String PATH_EDEFAULT = null;
    protected String path = PATH_EDEFAULT;
    protected static final int PATH_ESETFLAG = 1 << 2;
    protected static final String REPO_UID_EDEFAULT = null;
    protected String repoUid = REPO_UID_EDEFAULT;
    protected static final int REPO_UID_ESETFLAG = 1 << 3;
    /**
     * Stays null until getProperties first creates it; the unset and isSet methods test for null
     * before using it.
     */
    protected EList properties;
    protected static final boolean BINARY_EDEFAULT = false;
    /**
     * The binary value lives only in this bit of ALL_FLAGS; the BINARY_ESETFLAG bit next to it
     * records whether it was explicitly set.
     */
    protected static final int BINARY_EFLAG = 1 << 4;
    protected static final int BINARY_ESETFLAG = 1 << 5;
    protected static final String LANGDEF_NAME_EDEFAULT = null;
    protected String langdefName = LANGDEF_NAME_EDEFAULT;
    protected static final int LANGDEF_NAME_ESETFLAG = 1 << 6;
    protected static final boolean DEFAULT_LANGDEF_EDEFAULT = false;
    /**
     * Same layout as binary: bit 7 holds the value and bit 8 the set state.
     */
    protected static final int DEFAULT_LANGDEF_EFLAG = 1 << 7;
    protected static final int DEFAULT_LANGDEF_ESETFLAG = 1 << 8;
    protected static final String COMP_UUID_EDEFAULT = null;
    protected String compUUID = COMP_UUID_EDEFAULT;
    protected static final int COMP_UUID_ESETFLAG = 1 << 9;
    protected static final String WORKSPACE_UUID_EDEFAULT = null;
    protected String workspaceUUID = WORKSPACE_UUID_EDEFAULT;
    protected static final int WORKSPACE_UUID_ESETFLAG = 1 << 10;

    /**
     * Protected, so only subclasses and classes in this package can construct instances.
     */
    protected MemberMetadataDTOImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        // Returns the metaclass whose feature numbering the reflective methods and notifications
        // below rely on.
        return ZFilesystemRestClientDTOcorePackage.Literals.MEMBER_METADATA_DTO;
    }

    @Override
    public String getWorkspaceName() {
        return workspaceName;
    }

    @Override
    public void setWorkspaceName(String newWorkspaceName) {
        // The old value and the old set state are read before the flag is raised; reading them
        // afterwards would always report "already set".
        String oldWorkspaceName = workspaceName;
        workspaceName = newWorkspaceName;
        boolean oldWorkspaceNameESet = (ALL_FLAGS & WORKSPACE_NAME_ESETFLAG) != 0;
        ALL_FLAGS |= WORKSPACE_NAME_ESETFLAG;
        // Notifies with feature ID 0; the last argument is true only when this call moves the
        // feature from unset to set.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 0, oldWorkspaceName, workspaceName, !oldWorkspaceNameESet));
    }

    @Override
    public void unsetWorkspaceName() {
        // Both the value and the set state are captured before they are reset, so the notification
        // can report what was lost.
        String oldWorkspaceName = workspaceName;
        boolean oldWorkspaceNameESet = (ALL_FLAGS & WORKSPACE_NAME_ESETFLAG) != 0;
        workspaceName = WORKSPACE_NAME_EDEFAULT;
        ALL_FLAGS &= ~WORKSPACE_NAME_ESETFLAG;
        // For UNSET, the last argument is true only if the feature was set before; unsetting an
        // unset feature still notifies, with that argument false.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldWorkspaceName, WORKSPACE_NAME_EDEFAULT, oldWorkspaceNameESet));
    }

    @Override
    public boolean isSetWorkspaceName() {
        // True after any setWorkspaceName call, including one with null, until unsetWorkspaceName
        // runs.
        if ((ALL_FLAGS & WORKSPACE_NAME_ESETFLAG) != 0) return true;
        return false;
    }

    @Override
    public String getComponentName() {
        return componentName;
    }

    @Override
    public void setComponentName(String newComponentName) {
        // Same pattern as setWorkspaceName, using feature ID 1 and bit 1.
        String oldComponentName = componentName;
        componentName = newComponentName;
        boolean oldComponentNameESet = (ALL_FLAGS & COMPONENT_NAME_ESETFLAG) != 0;
        ALL_FLAGS |= COMPONENT_NAME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1, oldComponentName, componentName, !oldComponentNameESet));
    }

    @Override
    public void unsetComponentName() {
        // Resets to null, clears bit 1 and notifies as feature 1.
        String oldComponentName = componentName;
        boolean oldComponentNameESet = (ALL_FLAGS & COMPONENT_NAME_ESETFLAG) != 0;
        componentName = COMPONENT_NAME_EDEFAULT;
        ALL_FLAGS &= ~COMPONENT_NAME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldComponentName, COMPONENT_NAME_EDEFAULT, oldComponentNameESet));
    }

    @Override
    public boolean isSetComponentName() {
        if ((ALL_FLAGS & COMPONENT_NAME_ESETFLAG) != 0) return true;
        return false;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String newPath) {
        // Same pattern as the other string setters, using feature ID 2 and bit 2.
        String oldPath = path;
        path = newPath;
        boolean oldPathESet = (ALL_FLAGS & PATH_ESETFLAG) != 0;
        ALL_FLAGS |= PATH_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 2, oldPath, path, !oldPathESet));
    }

    @Override
    public void unsetPath() {
        // Resets path to null and clears bit 2.
        String oldPath = path;
        boolean oldPathESet = (ALL_FLAGS & PATH_ESETFLAG) != 0;
        path = PATH_EDEFAULT;
        ALL_FLAGS &= ~PATH_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldPath, PATH_EDEFAULT, oldPathESet));
    }

    @Override
    public boolean isSetPath() {
        if ((ALL_FLAGS & PATH_ESETFLAG) != 0) return true;
        return false;
    }

    @Override
    public String getRepoUid() {
        return repoUid;
    }

    @Override
    public void setRepoUid(String newRepoUid) {
        // Uses feature ID 3 and bit 3.
        String oldRepoUid = repoUid;
        repoUid = newRepoUid;
        boolean oldRepoUidESet = (ALL_FLAGS & REPO_UID_ESETFLAG) != 0;
        ALL_FLAGS |= REPO_UID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 3, oldRepoUid, repoUid, !oldRepoUidESet));
    }

    @Override
    public void unsetRepoUid() {
        // Resets repoUid to null and clears bit 3.
        String oldRepoUid = repoUid;
        boolean oldRepoUidESet = (ALL_FLAGS & REPO_UID_ESETFLAG) != 0;
        repoUid = REPO_UID_EDEFAULT;
        ALL_FLAGS &= ~REPO_UID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldRepoUid, REPO_UID_EDEFAULT, oldRepoUidESet));
    }

    @Override
    public boolean isSetRepoUid() {
        if ((ALL_FLAGS & REPO_UID_ESETFLAG) != 0) return true;
        return false;
    }

    @Override
    public List getProperties() {
        // The list is created on first access, so a call to eGet(4) or eSet(4) also creates it.
        if (properties == null) {
            // The Unsettable list tracks its own set state, which is why properties has no bit in
            // ALL_FLAGS. It accepts PropertyDTO elements and reports changes as feature 4.
            properties = new EObjectResolvingEList.Unsettable(PropertyDTO.class, this, 4);
        }
        return properties;
    }

    @Override
    public void unsetProperties() {
        // A list that was never created is already unset, so there is nothing to do; otherwise the
        // list's own unset clears it and its set state.
        if (properties != null) ((InternalEList.Unsettable)properties).unset();
    }

    @Override
    public boolean isSetProperties() {
        // False when the list has never been created, even after getProperties has been called and
        // returned an empty list, unless something changed it.
        if (properties != null && ((InternalEList.Unsettable)properties).isSet()) return true;
        return false;
    }

    @Override
    public boolean isBinary() {
        // The value comes from bit 4 alone, so a binary that was never set reads as false.
        if ((ALL_FLAGS & BINARY_EFLAG) != 0) return true;
        return false;
    }

    @Override
    public void setBinary(boolean newBinary) {
        // The old value is taken from the bit before it changes. Example: with bit 4 clear,
        // setBinary(true) gives oldBinary false, and the notification carries false to true.
        boolean oldBinary = (ALL_FLAGS & BINARY_EFLAG) != 0;
        if (newBinary) ALL_FLAGS |= BINARY_EFLAG; else ALL_FLAGS &= ~BINARY_EFLAG;
        // The set state is read only after the value bit has been updated. This is correct because
        // the two use different bits.
        boolean oldBinaryESet = (ALL_FLAGS & BINARY_ESETFLAG) != 0;
        ALL_FLAGS |= BINARY_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 5, oldBinary, newBinary, !oldBinaryESet));
    }

    @Override
    public void unsetBinary() {
        // Both bits are read before either is cleared.
        boolean oldBinary = (ALL_FLAGS & BINARY_EFLAG) != 0;
        boolean oldBinaryESet = (ALL_FLAGS & BINARY_ESETFLAG) != 0;
        // Clearing the value bit makes isBinary return false, which matches BINARY_EDEFAULT.
        ALL_FLAGS &= ~BINARY_EFLAG;
        ALL_FLAGS &= ~BINARY_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldBinary, BINARY_EDEFAULT, oldBinaryESet));
    }

    @Override
    public boolean isSetBinary() {
        // Set state is separate from the value: after setBinary(false), isBinary is false but
        // isSetBinary is true.
        if ((ALL_FLAGS & BINARY_ESETFLAG) != 0) return true;
        return false;
    }

    @Override
    public String getLangdefName() {
        return langdefName;
    }

    @Override
    public void setLangdefName(String newLangdefName) {
        // Uses feature ID 6 and bit 6.
        String oldLangdefName = langdefName;
        langdefName = newLangdefName;
        boolean oldLangdefNameESet = (ALL_FLAGS & LANGDEF_NAME_ESETFLAG) != 0;
        ALL_FLAGS |= LANGDEF_NAME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 6, oldLangdefName, langdefName, !oldLangdefNameESet));
    }

    @Override
    public void unsetLangdefName() {
        // Resets langdefName to null and clears bit 6.
        String oldLangdefName = langdefName;
        boolean oldLangdefNameESet = (ALL_FLAGS & LANGDEF_NAME_ESETFLAG) != 0;
        langdefName = LANGDEF_NAME_EDEFAULT;
        ALL_FLAGS &= ~LANGDEF_NAME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 6, oldLangdefName, LANGDEF_NAME_EDEFAULT, oldLangdefNameESet));
    }

    @Override
    public boolean isSetLangdefName() {
        if ((ALL_FLAGS & LANGDEF_NAME_ESETFLAG) != 0) return true;
        return false;
    }

    @Override
    public boolean isDefaultLangdef() {
        // Read from bit 7; an unset defaultLangdef reads as false.
        if ((ALL_FLAGS & DEFAULT_LANGDEF_EFLAG) != 0) return true;
        return false;
    }

    @Override
    public void setDefaultLangdef(boolean newDefaultLangdef) {
        // Same as setBinary, with value bit 7, set bit 8 and feature ID 7.
        boolean oldDefaultLangdef = (ALL_FLAGS & DEFAULT_LANGDEF_EFLAG) != 0;
        if (newDefaultLangdef) ALL_FLAGS |= DEFAULT_LANGDEF_EFLAG; else ALL_FLAGS &= ~DEFAULT_LANGDEF_EFLAG;
        boolean oldDefaultLangdefESet = (ALL_FLAGS & DEFAULT_LANGDEF_ESETFLAG) != 0;
        ALL_FLAGS |= DEFAULT_LANGDEF_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 7, oldDefaultLangdef, newDefaultLangdef, !oldDefaultLangdefESet));
    }

    @Override
    public void unsetDefaultLangdef() {
        // Clears value bit 7 and set bit 8, so the value returns to DEFAULT_LANGDEF_EDEFAULT
        // (false).
        boolean oldDefaultLangdef = (ALL_FLAGS & DEFAULT_LANGDEF_EFLAG) != 0;
        boolean oldDefaultLangdefESet = (ALL_FLAGS & DEFAULT_LANGDEF_ESETFLAG) != 0;
        ALL_FLAGS &= ~DEFAULT_LANGDEF_EFLAG;
        ALL_FLAGS &= ~DEFAULT_LANGDEF_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 7, oldDefaultLangdef, DEFAULT_LANGDEF_EDEFAULT, oldDefaultLangdefESet));
    }

    @Override
    public boolean isSetDefaultLangdef() {
        if ((ALL_FLAGS & DEFAULT_LANGDEF_ESETFLAG) != 0) return true;
        return false;
    }

    @Override
    public String getCompUUID() {
        return compUUID;
    }

    @Override
    public void setCompUUID(String newCompUUID) {
        // Uses feature ID 8 and bit 9. The feature ID and the bit number differ from here on,
        // because the booleans take two bits each.
        String oldCompUUID = compUUID;
        compUUID = newCompUUID;
        boolean oldCompUUIDESet = (ALL_FLAGS & COMP_UUID_ESETFLAG) != 0;
        ALL_FLAGS |= COMP_UUID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 8, oldCompUUID, compUUID, !oldCompUUIDESet));
    }

    @Override
    public void unsetCompUUID() {
        // Resets compUUID to null and clears bit 9.
        String oldCompUUID = compUUID;
        boolean oldCompUUIDESet = (ALL_FLAGS & COMP_UUID_ESETFLAG) != 0;
        compUUID = COMP_UUID_EDEFAULT;
        ALL_FLAGS &= ~COMP_UUID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 8, oldCompUUID, COMP_UUID_EDEFAULT, oldCompUUIDESet));
    }

    @Override
    public boolean isSetCompUUID() {
        if ((ALL_FLAGS & COMP_UUID_ESETFLAG) != 0) return true;
        return false;
    }

    @Override
    public String getWorkspaceUUID() {
        return workspaceUUID;
    }

    @Override
    public void setWorkspaceUUID(String newWorkspaceUUID) {
        // Uses feature ID 9 and bit 10.
        String oldWorkspaceUUID = workspaceUUID;
        workspaceUUID = newWorkspaceUUID;
        boolean oldWorkspaceUUIDESet = (ALL_FLAGS & WORKSPACE_UUID_ESETFLAG) != 0;
        ALL_FLAGS |= WORKSPACE_UUID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 9, oldWorkspaceUUID, workspaceUUID, !oldWorkspaceUUIDESet));
    }

    @Override
    public void unsetWorkspaceUUID() {
        // Resets workspaceUUID to null and clears bit 10.
        String oldWorkspaceUUID = workspaceUUID;
        boolean oldWorkspaceUUIDESet = (ALL_FLAGS & WORKSPACE_UUID_ESETFLAG) != 0;
        workspaceUUID = WORKSPACE_UUID_EDEFAULT;
        ALL_FLAGS &= ~WORKSPACE_UUID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 9, oldWorkspaceUUID, WORKSPACE_UUID_EDEFAULT, oldWorkspaceUUIDESet));
    }

    @Override
    public boolean isSetWorkspaceUUID() {
        if ((ALL_FLAGS & WORKSPACE_UUID_ESETFLAG) != 0) return true;
        return false;
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        // Feature IDs 0 to 9 map to the getters, and the boolean features are boxed. The resolve
        // and coreType arguments are not used for these IDs. Any other ID goes to the superclass.
        switch (featureID) {
            case 0:
                return getWorkspaceName();
            case 1:
                return getComponentName();
            case 2:
                return getPath();
            case 3:
                return getRepoUid();
            case 4:
                return getProperties();
            case 5:
                return isBinary() ? Boolean.TRUE : Boolean.FALSE;
            case 6:
                return getLangdefName();
            case 7:
                return isDefaultLangdef() ? Boolean.TRUE : Boolean.FALSE;
            case 8:
                return getCompUUID();
            case 9:
                return getWorkspaceUUID();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 0:
                setWorkspaceName((String)newValue);
                return;
            case 1:
                setComponentName((String)newValue);
                return;
            case 2:
                setPath((String)newValue);
                return;
            case 3:
                setRepoUid((String)newValue);
                return;
            case 4:
                // Replaces the whole list: it is cleared first, then filled from newValue, which
                // must be a Collection. getProperties creates the list if needed.
                getProperties().clear();
                getProperties().addAll((Collection)newValue);
                return;
            case 5:
                // newValue must be a non-null Boolean; a null reaches booleanValue and throws a
                // NullPointerException.
                setBinary(((Boolean)newValue).booleanValue());
                return;
            case 6:
                setLangdefName((String)newValue);
                return;
            case 7:
                setDefaultLangdef(((Boolean)newValue).booleanValue());
                return;
            case 8:
                setCompUUID((String)newValue);
                return;
            case 9:
                setWorkspaceUUID((String)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        // Routes each ID to the matching unset method, so a reflective unset resets the value and
        // clears the set state exactly as the typed call does.
        switch (featureID) {
            case 0:
                unsetWorkspaceName();
                return;
            case 1:
                unsetComponentName();
                return;
            case 2:
                unsetPath();
                return;
            case 3:
                unsetRepoUid();
                return;
            case 4:
                unsetProperties();
                return;
            case 5:
                unsetBinary();
                return;
            case 6:
                unsetLangdefName();
                return;
            case 7:
                unsetDefaultLangdef();
                return;
            case 8:
                unsetCompUUID();
                return;
            case 9:
                unsetWorkspaceUUID();
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        // Reports explicit set state, not whether the value differs from its default. Example: a
        // string set to null still answers true.
        switch (featureID) {
            case 0:
                return isSetWorkspaceName();
            case 1:
                return isSetComponentName();
            case 2:
                return isSetPath();
            case 3:
                return isSetRepoUid();
            case 4:
                return isSetProperties();
            case 5:
                return isSetBinary();
            case 6:
                return isSetLangdefName();
            case 7:
                return isSetDefaultLangdef();
            case 8:
                return isSetCompUUID();
            case 9:
                return isSetWorkspaceUUID();
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // For a proxy, only the superclass text is returned, with no feature values.
        if (eIsProxy()) return super.toString();
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (workspaceName: ");
        // An unset feature prints as <unset>. A feature that was set to null prints as null,
        // because StringBuffer appends a null String as "null".
        if ((ALL_FLAGS & WORKSPACE_NAME_ESETFLAG) != 0) result.append(workspaceName); else result.append("<unset>");
        result.append(", componentName: ");
        if ((ALL_FLAGS & COMPONENT_NAME_ESETFLAG) != 0) result.append(componentName); else result.append("<unset>");
        result.append(", path: ");
        if ((ALL_FLAGS & PATH_ESETFLAG) != 0) result.append(path); else result.append("<unset>");
        result.append(", repoUid: ");
        if ((ALL_FLAGS & REPO_UID_ESETFLAG) != 0) result.append(repoUid); else result.append("<unset>");
        result.append(", binary: ");
        // The boolean value bit is printed only when its set bit is on; otherwise <unset> is
        // printed, even though isBinary would return false.
        if ((ALL_FLAGS & BINARY_ESETFLAG) != 0) result.append((ALL_FLAGS & BINARY_EFLAG) != 0); else result.append("<unset>");
        result.append(", langdefName: ");
        if ((ALL_FLAGS & LANGDEF_NAME_ESETFLAG) != 0) result.append(langdefName); else result.append("<unset>");
        result.append(", defaultLangdef: ");
        if ((ALL_FLAGS & DEFAULT_LANGDEF_ESETFLAG) != 0) result.append((ALL_FLAGS & DEFAULT_LANGDEF_EFLAG) != 0); else result.append("<unset>");
        result.append(", compUUID: ");
        if ((ALL_FLAGS & COMP_UUID_ESETFLAG) != 0) result.append(compUUID); else result.append("<unset>");
        result.append(", workspaceUUID: ");
        // The properties list is not included in this text.
        if ((ALL_FLAGS & WORKSPACE_UUID_ESETFLAG) != 0) result.append(workspaceUUID); else result.append("<unset>");
        result.append(')');
        return result.toString();
    }
}
