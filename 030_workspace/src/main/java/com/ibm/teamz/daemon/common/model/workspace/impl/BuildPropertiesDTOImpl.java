/*
 * Holds a build-properties record as an EMF object: a lazily created list of PropertyDTO
 * references, six boolean attributes and three string attributes, each of which tracks whether it
 * has been explicitly set apart from its value. The int ALL_FLAGS is the shared state: each
 * boolean uses two bits in it (value and set marker), and each string uses one set-marker bit, so
 * bits 0 through 14 are in use. The typed setters and unsetters update the value and the marker,
 * then send a SET or UNSET notification when listeners are attached. The reflective eGet, eSet,
 * eUnset and eIsSet map feature IDs 0 to 9 onto those same typed methods, and toString reports
 * each scalar attribute or "<unset>".
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.BuildPropertiesDTO;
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

/**
 * A false boolean that was never set and one explicitly set to false read the same through the
 * getter; only the isSet methods, backed by the set-marker bits, tell them apart.
 */
public class BuildPropertiesDTOImpl extends EObjectImpl implements BuildPropertiesDTO {
    /**
     * Each boolean has an EDEFAULT that unset restores. ALL_FLAGS starts at 0, so every boolean
     * begins false and unset, which matches these defaults.
     */
    protected static final boolean IS_PERSONAL_EDEFAULT = false;
    /**
     * The k-th boolean keeps its value in bit 2k (EFLAG) and its set marker in bit 2k+1
     * (ESETFLAG). The pairs below follow this up to bits 10 and 11, and no two constants share a
     * bit.
     */
    protected static final int IS_PERSONAL_EFLAG = 1 << 0;
    protected static final int IS_PERSONAL_ESETFLAG = 1 << 1;
    protected static final boolean IS_RATIONAL_BUILD_AGENT_BUILD_EDEFAULT = false;
    protected static final int IS_RATIONAL_BUILD_AGENT_BUILD_EFLAG = 1 << 2;
    protected static final int IS_RATIONAL_BUILD_AGENT_BUILD_ESETFLAG = 1 << 3;
    protected static final boolean HAS_FULL_BUILD_PERMISSION_EDEFAULT = false;
    protected static final int HAS_FULL_BUILD_PERMISSION_EFLAG = 1 << 4;
    protected static final int HAS_FULL_BUILD_PERMISSION_ESETFLAG = 1 << 5;
    protected static final boolean HAS_SIMULATION_BUILD_PERMISSION_EDEFAULT = false;
    protected static final int HAS_SIMULATION_BUILD_PERMISSION_EFLAG = 1 << 6;
    protected static final int HAS_SIMULATION_BUILD_PERMISSION_ESETFLAG = 1 << 7;
    protected static final boolean HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_EDEFAULT = false;
    protected static final int HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_EFLAG = 1 << 8;
    protected static final int HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_ESETFLAG = 1 << 9;
    protected static final boolean HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_EDEFAULT = false;
    protected static final int HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_EFLAG = 1 << 10;
    protected static final int HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_ESETFLAG = 1 << 11;
    /**
     * The strings keep their values in their own fields, so each needs only a set-marker bit in
     * ALL_FLAGS, at bits 12, 13 and 14.
     */
    protected static final String WORKSPACE_NAME_EDEFAULT = null;
    protected static final int WORKSPACE_NAME_ESETFLAG = 1 << 12;
    protected static final String SUBSET_EDEFAULT = null;
    protected static final int SUBSET_ESETFLAG = 1 << 13;
    protected static final String MANDATORY_SUBSET_EDEFAULT = null;
    protected static final int MANDATORY_SUBSET_ESETFLAG = 1 << 14;
    /**
     * Every accessor reads and writes this one int. For example, after setIsPersonal(true) and
     * setSubset("x") on a fresh object it holds 1 | 2 | 8192 = 8195.
     */
    protected int ALL_FLAGS = 0;
    /**
     * Stays null until getProperties first runs. Both unsetProperties and isSetProperties treat
     * null as never set.
     */
    protected EList properties;
    protected String workspaceName = WORKSPACE_NAME_EDEFAULT;
    protected String subset = SUBSET_EDEFAULT;
    protected String mandatorySubset = MANDATORY_SUBSET_EDEFAULT;

    /**
     * No state is set up here. The field initialisers leave ALL_FLAGS at 0, the three strings at
     * null and the list at null.
     */
    protected BuildPropertiesDTOImpl() {
        super();
    }

    /**
     * The numeric feature IDs used in the notifications and reflective switches below (0 to 9) are
     * matched against the features of this EClass.
     */
    protected EClass eStaticClass() {
        return ZFilesystemRestClientDTOcorePackage.Literals.BUILD_PROPERTIES_DTO;
    }

    /**
     * Creates the list on first call, with feature ID 0 and this object as owner, so later changes
     * to it raise notifications for feature 0. The Unsettable variant keeps its own set marker, so
     * the list needs no bit in ALL_FLAGS. Each later call returns the same list instance.
     */
    public List getProperties() {
        if (properties == null) {
            properties = new EObjectResolvingEList.Unsettable(PropertyDTO.class, this, 0);
        }
        return properties;
    }

    /**
     * Does nothing when the list was never created. Otherwise the list clears itself and drops its
     * own set marker; the list object stays allocated, so getProperties keeps returning it.
     */
    public void unsetProperties() {
        if (properties != null) ((InternalEList.Unsettable)properties).unset();
    }

    /**
     * Returns false when the list was never created. Otherwise the answer comes from the list's
     * own marker, so merely calling getProperties does not by itself make this true.
     */
    public boolean isSetProperties() {
        return properties != null && ((InternalEList.Unsettable)properties).isSet();
    }

    /**
     * Tests only the value bit, so an unset attribute reads as false, the same as
     * IS_PERSONAL_EDEFAULT.
     */
    public boolean isIsPersonal() {
        return (ALL_FLAGS & IS_PERSONAL_EFLAG) != 0;
    }

    /**
     * The old value and the old set marker are each read before they are overwritten, so the
     * notification carries the prior state. For example, from ALL_FLAGS 0, setIsPersonal(true)
     * reads old false, sets bit 0 (flags 1), reads old marker false, then sets bit 1 (flags 3).
     */
    public void setIsPersonal(boolean newIsPersonal) {
        boolean oldIsPersonal = (ALL_FLAGS & IS_PERSONAL_EFLAG) != 0;
        if (newIsPersonal) ALL_FLAGS |= IS_PERSONAL_EFLAG; else ALL_FLAGS &= ~IS_PERSONAL_EFLAG;
        boolean oldIsPersonalESet = (ALL_FLAGS & IS_PERSONAL_ESETFLAG) != 0;
        ALL_FLAGS |= IS_PERSONAL_ESETFLAG;
        // The notification is built only when listeners exist. Its last argument,
        // !oldIsPersonalESet, is true only when this call moved the attribute from unset to set. A
        // SET is sent even when the value did not change.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1, oldIsPersonal, newIsPersonal, !oldIsPersonalESet));
    }

    /**
     * Both bits are read before being cleared, so the UNSET notification reports the prior value.
     * Its last argument is true only if the attribute had been set, so unsetting an unset
     * attribute still notifies but reports no change of set state.
     */
    public void unsetIsPersonal() {
        boolean oldIsPersonal = (ALL_FLAGS & IS_PERSONAL_EFLAG) != 0;
        boolean oldIsPersonalESet = (ALL_FLAGS & IS_PERSONAL_ESETFLAG) != 0;
        ALL_FLAGS &= ~IS_PERSONAL_EFLAG;
        ALL_FLAGS &= ~IS_PERSONAL_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldIsPersonal, IS_PERSONAL_EDEFAULT, oldIsPersonalESet));
    }

    /**
     * Checks only bit 1. It stays true after setIsPersonal(false), because any set call marks the
     * attribute set.
     */
    public boolean isSetIsPersonal() {
        return (ALL_FLAGS & IS_PERSONAL_ESETFLAG) != 0;
    }

    public boolean isIsRationalBuildAgentBuild() {
        return (ALL_FLAGS & IS_RATIONAL_BUILD_AGENT_BUILD_EFLAG) != 0;
    }

    /**
     * Uses bits 2 and 3 and feature ID 2, in the same order as setIsPersonal: read the old value,
     * write the value bit, read the old marker, set the marker, then notify.
     */
    public void setIsRationalBuildAgentBuild(boolean newIsRationalBuildAgentBuild) {
        boolean oldIsRationalBuildAgentBuild = (ALL_FLAGS & IS_RATIONAL_BUILD_AGENT_BUILD_EFLAG) != 0;
        if (newIsRationalBuildAgentBuild) ALL_FLAGS |= IS_RATIONAL_BUILD_AGENT_BUILD_EFLAG; else ALL_FLAGS &= ~IS_RATIONAL_BUILD_AGENT_BUILD_EFLAG;
        boolean oldIsRationalBuildAgentBuildESet = (ALL_FLAGS & IS_RATIONAL_BUILD_AGENT_BUILD_ESETFLAG) != 0;
        ALL_FLAGS |= IS_RATIONAL_BUILD_AGENT_BUILD_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 2, oldIsRationalBuildAgentBuild, newIsRationalBuildAgentBuild, !oldIsRationalBuildAgentBuildESet));
    }

    /**
     * Clears both bits 2 and 3, so afterwards the getter returns false and
     * isSetIsRationalBuildAgentBuild returns false.
     */
    public void unsetIsRationalBuildAgentBuild() {
        boolean oldIsRationalBuildAgentBuild = (ALL_FLAGS & IS_RATIONAL_BUILD_AGENT_BUILD_EFLAG) != 0;
        boolean oldIsRationalBuildAgentBuildESet = (ALL_FLAGS & IS_RATIONAL_BUILD_AGENT_BUILD_ESETFLAG) != 0;
        ALL_FLAGS &= ~IS_RATIONAL_BUILD_AGENT_BUILD_EFLAG;
        ALL_FLAGS &= ~IS_RATIONAL_BUILD_AGENT_BUILD_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldIsRationalBuildAgentBuild, IS_RATIONAL_BUILD_AGENT_BUILD_EDEFAULT, oldIsRationalBuildAgentBuildESet));
    }

    public boolean isSetIsRationalBuildAgentBuild() {
        return (ALL_FLAGS & IS_RATIONAL_BUILD_AGENT_BUILD_ESETFLAG) != 0;
    }

    public boolean isHasFullBuildPermission() {
        return (ALL_FLAGS & HAS_FULL_BUILD_PERMISSION_EFLAG) != 0;
    }

    /**
     * Uses bits 4 and 5 and feature ID 3. Changing only this pair leaves the other attributes'
     * bits in ALL_FLAGS untouched.
     */
    public void setHasFullBuildPermission(boolean newHasFullBuildPermission) {
        boolean oldHasFullBuildPermission = (ALL_FLAGS & HAS_FULL_BUILD_PERMISSION_EFLAG) != 0;
        if (newHasFullBuildPermission) ALL_FLAGS |= HAS_FULL_BUILD_PERMISSION_EFLAG; else ALL_FLAGS &= ~HAS_FULL_BUILD_PERMISSION_EFLAG;
        boolean oldHasFullBuildPermissionESet = (ALL_FLAGS & HAS_FULL_BUILD_PERMISSION_ESETFLAG) != 0;
        ALL_FLAGS |= HAS_FULL_BUILD_PERMISSION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 3, oldHasFullBuildPermission, newHasFullBuildPermission, !oldHasFullBuildPermissionESet));
    }

    /**
     * Clears bits 4 and 5. The UNSET notification's new value is
     * HAS_FULL_BUILD_PERMISSION_EDEFAULT, which matches what the getter now returns.
     */
    public void unsetHasFullBuildPermission() {
        boolean oldHasFullBuildPermission = (ALL_FLAGS & HAS_FULL_BUILD_PERMISSION_EFLAG) != 0;
        boolean oldHasFullBuildPermissionESet = (ALL_FLAGS & HAS_FULL_BUILD_PERMISSION_ESETFLAG) != 0;
        ALL_FLAGS &= ~HAS_FULL_BUILD_PERMISSION_EFLAG;
        ALL_FLAGS &= ~HAS_FULL_BUILD_PERMISSION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldHasFullBuildPermission, HAS_FULL_BUILD_PERMISSION_EDEFAULT, oldHasFullBuildPermissionESet));
    }

    public boolean isSetHasFullBuildPermission() {
        return (ALL_FLAGS & HAS_FULL_BUILD_PERMISSION_ESETFLAG) != 0;
    }

    public boolean isHasSimulationBuildPermission() {
        return (ALL_FLAGS & HAS_SIMULATION_BUILD_PERMISSION_EFLAG) != 0;
    }

    /**
     * Uses bits 6 and 7 and feature ID 4.
     */
    public void setHasSimulationBuildPermission(boolean newHasSimulationBuildPermission) {
        boolean oldHasSimulationBuildPermission = (ALL_FLAGS & HAS_SIMULATION_BUILD_PERMISSION_EFLAG) != 0;
        if (newHasSimulationBuildPermission) ALL_FLAGS |= HAS_SIMULATION_BUILD_PERMISSION_EFLAG; else ALL_FLAGS &= ~HAS_SIMULATION_BUILD_PERMISSION_EFLAG;
        boolean oldHasSimulationBuildPermissionESet = (ALL_FLAGS & HAS_SIMULATION_BUILD_PERMISSION_ESETFLAG) != 0;
        ALL_FLAGS |= HAS_SIMULATION_BUILD_PERMISSION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 4, oldHasSimulationBuildPermission, newHasSimulationBuildPermission, !oldHasSimulationBuildPermissionESet));
    }

    /**
     * Clears bits 6 and 7, restoring false and the unset state together.
     */
    public void unsetHasSimulationBuildPermission() {
        boolean oldHasSimulationBuildPermission = (ALL_FLAGS & HAS_SIMULATION_BUILD_PERMISSION_EFLAG) != 0;
        boolean oldHasSimulationBuildPermissionESet = (ALL_FLAGS & HAS_SIMULATION_BUILD_PERMISSION_ESETFLAG) != 0;
        ALL_FLAGS &= ~HAS_SIMULATION_BUILD_PERMISSION_EFLAG;
        ALL_FLAGS &= ~HAS_SIMULATION_BUILD_PERMISSION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldHasSimulationBuildPermission, HAS_SIMULATION_BUILD_PERMISSION_EDEFAULT, oldHasSimulationBuildPermissionESet));
    }

    public boolean isSetHasSimulationBuildPermission() {
        return (ALL_FLAGS & HAS_SIMULATION_BUILD_PERMISSION_ESETFLAG) != 0;
    }

    public boolean isHasOverrideAdvancedPropertiesPersonalAction() {
        return (ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_EFLAG) != 0;
    }

    /**
     * Uses bits 8 and 9 and feature ID 5.
     */
    public void setHasOverrideAdvancedPropertiesPersonalAction(boolean newHasOverrideAdvancedPropertiesPersonalAction) {
        boolean oldHasOverrideAdvancedPropertiesPersonalAction = (ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_EFLAG) != 0;
        if (newHasOverrideAdvancedPropertiesPersonalAction) ALL_FLAGS |= HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_EFLAG; else ALL_FLAGS &= ~HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_EFLAG;
        boolean oldHasOverrideAdvancedPropertiesPersonalActionESet = (ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_ESETFLAG) != 0;
        ALL_FLAGS |= HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 5, oldHasOverrideAdvancedPropertiesPersonalAction, newHasOverrideAdvancedPropertiesPersonalAction, !oldHasOverrideAdvancedPropertiesPersonalActionESet));
    }

    /**
     * Clears bits 8 and 9, restoring false and the unset state together.
     */
    public void unsetHasOverrideAdvancedPropertiesPersonalAction() {
        boolean oldHasOverrideAdvancedPropertiesPersonalAction = (ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_EFLAG) != 0;
        boolean oldHasOverrideAdvancedPropertiesPersonalActionESet = (ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_ESETFLAG) != 0;
        ALL_FLAGS &= ~HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_EFLAG;
        ALL_FLAGS &= ~HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldHasOverrideAdvancedPropertiesPersonalAction, HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_EDEFAULT, oldHasOverrideAdvancedPropertiesPersonalActionESet));
    }

    public boolean isSetHasOverrideAdvancedPropertiesPersonalAction() {
        return (ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_ESETFLAG) != 0;
    }

    public boolean isHasOverrideAdvancedPropertiesTeamAction() {
        return (ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_EFLAG) != 0;
    }

    /**
     * Uses bits 10 and 11 and feature ID 6, the last boolean pair.
     */
    public void setHasOverrideAdvancedPropertiesTeamAction(boolean newHasOverrideAdvancedPropertiesTeamAction) {
        boolean oldHasOverrideAdvancedPropertiesTeamAction = (ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_EFLAG) != 0;
        if (newHasOverrideAdvancedPropertiesTeamAction) ALL_FLAGS |= HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_EFLAG; else ALL_FLAGS &= ~HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_EFLAG;
        boolean oldHasOverrideAdvancedPropertiesTeamActionESet = (ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_ESETFLAG) != 0;
        ALL_FLAGS |= HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 6, oldHasOverrideAdvancedPropertiesTeamAction, newHasOverrideAdvancedPropertiesTeamAction, !oldHasOverrideAdvancedPropertiesTeamActionESet));
    }

    /**
     * Clears bits 10 and 11, restoring false and the unset state together.
     */
    public void unsetHasOverrideAdvancedPropertiesTeamAction() {
        boolean oldHasOverrideAdvancedPropertiesTeamAction = (ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_EFLAG) != 0;
        boolean oldHasOverrideAdvancedPropertiesTeamActionESet = (ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_ESETFLAG) != 0;
        ALL_FLAGS &= ~HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_EFLAG;
        ALL_FLAGS &= ~HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 6, oldHasOverrideAdvancedPropertiesTeamAction, HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_EDEFAULT, oldHasOverrideAdvancedPropertiesTeamActionESet));
    }

    public boolean isSetHasOverrideAdvancedPropertiesTeamAction() {
        return (ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_ESETFLAG) != 0;
    }

    /**
     * Returns null both when unset and when explicitly set to null; isSetWorkspaceName tells the
     * two apart.
     */
    public String getWorkspaceName() {
        return workspaceName;
    }

    /**
     * Accepts null, and it still marks the attribute set through bit 12. The notification's new
     * value is read from the field after assignment, so it equals newWorkspaceName.
     */
    public void setWorkspaceName(String newWorkspaceName) {
        String oldWorkspaceName = workspaceName;
        workspaceName = newWorkspaceName;
        boolean oldWorkspaceNameESet = (ALL_FLAGS & WORKSPACE_NAME_ESETFLAG) != 0;
        ALL_FLAGS |= WORKSPACE_NAME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 7, oldWorkspaceName, workspaceName, !oldWorkspaceNameESet));
    }

    /**
     * Restores null and clears bit 12. It captures the old value and marker first so the UNSET
     * notification reports them.
     */
    public void unsetWorkspaceName() {
        String oldWorkspaceName = workspaceName;
        boolean oldWorkspaceNameESet = (ALL_FLAGS & WORKSPACE_NAME_ESETFLAG) != 0;
        workspaceName = WORKSPACE_NAME_EDEFAULT;
        ALL_FLAGS &= ~WORKSPACE_NAME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 7, oldWorkspaceName, WORKSPACE_NAME_EDEFAULT, oldWorkspaceNameESet));
    }

    public boolean isSetWorkspaceName() {
        return (ALL_FLAGS & WORKSPACE_NAME_ESETFLAG) != 0;
    }

    public String getSubset() {
        return subset;
    }

    /**
     * Uses the same steps as setWorkspaceName, with bit 13 and feature ID 8.
     */
    public void setSubset(String newSubset) {
        String oldSubset = subset;
        subset = newSubset;
        boolean oldSubsetESet = (ALL_FLAGS & SUBSET_ESETFLAG) != 0;
        ALL_FLAGS |= SUBSET_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 8, oldSubset, subset, !oldSubsetESet));
    }

    /**
     * Restores null and clears bit 13, notifying with the prior value and marker.
     */
    public void unsetSubset() {
        String oldSubset = subset;
        boolean oldSubsetESet = (ALL_FLAGS & SUBSET_ESETFLAG) != 0;
        subset = SUBSET_EDEFAULT;
        ALL_FLAGS &= ~SUBSET_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 8, oldSubset, SUBSET_EDEFAULT, oldSubsetESet));
    }

    public boolean isSetSubset() {
        return (ALL_FLAGS & SUBSET_ESETFLAG) != 0;
    }

    public String getMandatorySubset() {
        return mandatorySubset;
    }

    /**
     * Uses the same steps as setWorkspaceName, with bit 14 and feature ID 9.
     */
    public void setMandatorySubset(String newMandatorySubset) {
        String oldMandatorySubset = mandatorySubset;
        mandatorySubset = newMandatorySubset;
        boolean oldMandatorySubsetESet = (ALL_FLAGS & MANDATORY_SUBSET_ESETFLAG) != 0;
        ALL_FLAGS |= MANDATORY_SUBSET_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 9, oldMandatorySubset, mandatorySubset, !oldMandatorySubsetESet));
    }

    /**
     * Restores null and clears bit 14, notifying with the prior value and marker.
     */
    public void unsetMandatorySubset() {
        String oldMandatorySubset = mandatorySubset;
        boolean oldMandatorySubsetESet = (ALL_FLAGS & MANDATORY_SUBSET_ESETFLAG) != 0;
        mandatorySubset = MANDATORY_SUBSET_EDEFAULT;
        ALL_FLAGS &= ~MANDATORY_SUBSET_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 9, oldMandatorySubset, MANDATORY_SUBSET_EDEFAULT, oldMandatorySubsetESet));
    }

    public boolean isSetMandatorySubset() {
        return (ALL_FLAGS & MANDATORY_SUBSET_ESETFLAG) != 0;
    }

    /**
     * Routes reflective reads by feature ID to the typed getters. Booleans are boxed to the shared
     * Boolean constants. For these IDs the resolve and coreType flags have no effect, and any
     * other ID goes to the superclass.
     */
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 0:
                return getProperties();
            case 1:
                return isIsPersonal() ? Boolean.TRUE : Boolean.FALSE;
            case 2:
                return isIsRationalBuildAgentBuild() ? Boolean.TRUE : Boolean.FALSE;
            case 3:
                return isHasFullBuildPermission() ? Boolean.TRUE : Boolean.FALSE;
            case 4:
                return isHasSimulationBuildPermission() ? Boolean.TRUE : Boolean.FALSE;
            case 5:
                return isHasOverrideAdvancedPropertiesPersonalAction() ? Boolean.TRUE : Boolean.FALSE;
            case 6:
                return isHasOverrideAdvancedPropertiesTeamAction() ? Boolean.TRUE : Boolean.FALSE;
            case 7:
                return getWorkspaceName();
            case 8:
                return getSubset();
            case 9:
                return getMandatorySubset();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 0:
                // Replaces the contents in place, so the list instance that callers already hold
                // stays valid. newValue must be a Collection, or the cast throws
                // ClassCastException.
                getProperties().clear();
                getProperties().addAll((Collection)newValue);
                return;
            case 1:
                // Unboxes newValue, so null throws NullPointerException and a non-Boolean throws
                // ClassCastException; the same holds for cases 2 through 6.
                setIsPersonal(((Boolean)newValue).booleanValue());
                return;
            case 2:
                setIsRationalBuildAgentBuild(((Boolean)newValue).booleanValue());
                return;
            case 3:
                setHasFullBuildPermission(((Boolean)newValue).booleanValue());
                return;
            case 4:
                setHasSimulationBuildPermission(((Boolean)newValue).booleanValue());
                return;
            case 5:
                setHasOverrideAdvancedPropertiesPersonalAction(((Boolean)newValue).booleanValue());
                return;
            case 6:
                setHasOverrideAdvancedPropertiesTeamAction(((Boolean)newValue).booleanValue());
                return;
            case 7:
                // A null newValue passes the cast and marks the attribute set with a null value,
                // unlike eUnset, which clears the marker.
                setWorkspaceName((String)newValue);
                return;
            case 8:
                setSubset((String)newValue);
                return;
            case 9:
                setMandatorySubset((String)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * Routes by feature ID to the typed unset methods, so the flags are restored and notifications
     * are sent as above. Unknown IDs fall through to the superclass.
     */
    public void eUnset(int featureID) {
        switch (featureID) {
            case 0:
                unsetProperties();
                return;
            case 1:
                unsetIsPersonal();
                return;
            case 2:
                unsetIsRationalBuildAgentBuild();
                return;
            case 3:
                unsetHasFullBuildPermission();
                return;
            case 4:
                unsetHasSimulationBuildPermission();
                return;
            case 5:
                unsetHasOverrideAdvancedPropertiesPersonalAction();
                return;
            case 6:
                unsetHasOverrideAdvancedPropertiesTeamAction();
                return;
            case 7:
                unsetWorkspaceName();
                return;
            case 8:
                unsetSubset();
                return;
            case 9:
                unsetMandatorySubset();
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * Reports the set markers, not whether a value differs from its default. A boolean explicitly
     * set to false therefore counts as set here.
     */
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 0:
                return isSetProperties();
            case 1:
                return isSetIsPersonal();
            case 2:
                return isSetIsRationalBuildAgentBuild();
            case 3:
                return isSetHasFullBuildPermission();
            case 4:
                return isSetHasSimulationBuildPermission();
            case 5:
                return isSetHasOverrideAdvancedPropertiesPersonalAction();
            case 6:
                return isSetHasOverrideAdvancedPropertiesTeamAction();
            case 7:
                return isSetWorkspaceName();
            case 8:
                return isSetSubset();
            case 9:
                return isSetMandatorySubset();
        }
        return super.eIsSet(featureID);
    }

    /**
     * For a proxy only the superclass text is used. Otherwise every scalar attribute is listed in
     * declaration order, and the properties list is not printed. A fresh object ends with
     * "(isPersonal: <unset>, ..., mandatorySubset: <unset>)".
     */
    public String toString() {
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (isPersonal: ");
        if ((ALL_FLAGS & IS_PERSONAL_ESETFLAG) != 0) result.append((ALL_FLAGS & IS_PERSONAL_EFLAG) != 0); else result.append("<unset>");
        result.append(", isRationalBuildAgentBuild: ");
        if ((ALL_FLAGS & IS_RATIONAL_BUILD_AGENT_BUILD_ESETFLAG) != 0) result.append((ALL_FLAGS & IS_RATIONAL_BUILD_AGENT_BUILD_EFLAG) != 0); else result.append("<unset>");
        result.append(", hasFullBuildPermission: ");
        if ((ALL_FLAGS & HAS_FULL_BUILD_PERMISSION_ESETFLAG) != 0) result.append((ALL_FLAGS & HAS_FULL_BUILD_PERMISSION_EFLAG) != 0); else result.append("<unset>");
        result.append(", hasSimulationBuildPermission: ");
        if ((ALL_FLAGS & HAS_SIMULATION_BUILD_PERMISSION_ESETFLAG) != 0) result.append((ALL_FLAGS & HAS_SIMULATION_BUILD_PERMISSION_EFLAG) != 0); else result.append("<unset>");
        result.append(", hasOverrideAdvancedPropertiesPersonalAction: ");
        if ((ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_ESETFLAG) != 0) result.append((ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION_EFLAG) != 0); else result.append("<unset>");
        result.append(", hasOverrideAdvancedPropertiesTeamAction: ");
        if ((ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_ESETFLAG) != 0) result.append((ALL_FLAGS & HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION_EFLAG) != 0); else result.append("<unset>");
        result.append(", workspaceName: ");
        // A string that was set to null prints as "null", because StringBuffer appends null that
        // way, while an unset one prints "<unset>".
        if ((ALL_FLAGS & WORKSPACE_NAME_ESETFLAG) != 0) result.append(workspaceName); else result.append("<unset>");
        result.append(", subset: ");
        if ((ALL_FLAGS & SUBSET_ESETFLAG) != 0) result.append(subset); else result.append("<unset>");
        result.append(", mandatorySubset: ");
        if ((ALL_FLAGS & MANDATORY_SUBSET_ESETFLAG) != 0) result.append(mandatorySubset); else result.append("<unset>");
        result.append(')');
        return result.toString();
    }

}
