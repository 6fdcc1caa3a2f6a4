/*
 * Stores one language definition as an EMF model object that is also an auditable repository item.
 * It holds a description, project area, name, language code, pre-build parser name, default
 * extension, an archived flag, several child lists and a property map. Scalar attributes keep
 * their values in fields and their set state in bits of ALL_FLAGS, so "unset" is distinct from
 * holding the empty-string default. List and map features are created lazily on first access as
 * unsettable EMF collections. The reflective eGet, eSet, eUnset, eIsSet and eInverseRemove methods
 * subtract EOFFSET_CORRECTION from a feature ID, route it to the typed accessors, and pass unknown
 * IDs to AuditableImpl.
 */
package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.impl.AuditableImpl;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.internal.langdef.common.model.LanguageDefinition;
import com.ibm.teamz.internal.langdef.common.model.LanguageDefinitionHandle;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionHandle;
import com.ibm.teamz.langdef.common.model.IMetadataScannerHandle;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.InternalEList;

public class LanguageDefinitionImpl extends AuditableImpl implements LanguageDefinition {
	/**
	 * Bit set shared by the scalar features. Bits 14 to 19 and bit 21 record whether description,
	 * projectArea, name, languageCode, preBuildParserName, defaultExtension and archived have been
	 * set. Bit 20 holds the archived value itself. It is an instance field starting at 0, so a new
	 * object reports every scalar feature as unset and archived as false.
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * Value restored by unsetDescription. The other string defaults below are also empty and work
	 * the same way, so a getter alone cannot tell an unset feature from one set to "".
	 */
	protected static final String DESCRIPTION_EDEFAULT = ""; //$NON-NLS-1$

    protected String description = DESCRIPTION_EDEFAULT;

    /**
     * Set bit for description. Each scalar feature owns a distinct bit, so OR-ing or masking one
     * never disturbs another feature's state in ALL_FLAGS.
     */
    protected static final int DESCRIPTION_ESETFLAG = 1 << 14;

    /**
     * Holds either a resolved handle or an unresolved EMF proxy; getProjectArea replaces a proxy
     * with its resolution on read.
     */
    protected IProjectAreaHandle projectArea;

    protected static final int PROJECT_AREA_ESETFLAG = 1 << 15;

    protected static final String NAME_EDEFAULT = ""; //$NON-NLS-1$

    protected String name = NAME_EDEFAULT;

    protected static final int NAME_ESETFLAG = 1 << 16;

    protected static final String LANGUAGE_CODE_EDEFAULT = ""; //$NON-NLS-1$

    protected String languageCode = LANGUAGE_CODE_EDEFAULT;

    protected static final int LANGUAGE_CODE_ESETFLAG = 1 << 17;

    /**
     * Created on the first getDependencyTypes call. While it is still null, unsetDependencyTypes
     * does nothing and isSetDependencyTypes reports false.
     */
    protected EList dependencyTypes;

    protected static final String PRE_BUILD_PARSER_NAME_EDEFAULT = ""; //$NON-NLS-1$

    protected String preBuildParserName = PRE_BUILD_PARSER_NAME_EDEFAULT;

    protected static final int PRE_BUILD_PARSER_NAME_ESETFLAG = 1 << 18;

    protected static final String DEFAULT_EXTENSION_EDEFAULT = ""; //$NON-NLS-1$

    protected String defaultExtension = DEFAULT_EXTENSION_EDEFAULT;

    protected static final int DEFAULT_EXTENSION_ESETFLAG = 1 << 19;

    /**
     * Containment list of translator entries, created lazily like dependencyTypes.
     */
    protected EList translators;

    protected EList subsystems;

    /**
     * The archived feature has no field of its own; its value lives in ARCHIVED_EFLAG and its set
     * state in ARCHIVED_ESETFLAG.
     */
    protected static final boolean ARCHIVED_EDEFAULT = false;

    protected static final int ARCHIVED_EFLAG = 1 << 20;

    protected static final int ARCHIVED_ESETFLAG = 1 << 21;

    /**
     * Unlike the containment lists, this holds references to scanner handles that are not owned by
     * this object and are resolved on access.
     */
    protected EList metadataScanners;

    /**
     * Backing EMap of PropertyImpl entries. Callers see only the java.util.Map view that
     * getProperties returns.
     */
    protected EMap properties;

    protected EList sourceCodeDataScanners;
    
    /**
     * The offset correction
     */
    private final static int EOFFSET_CORRECTION = LangdefPackage.Literals.LANGUAGE_DEFINITION
        .getFeatureID(LangdefPackage.Literals.LANGUAGE_DEFINITION__DESCRIPTION) - 21;

    /**
     * Constructs a new LanguageDefinition object.
     */
    protected LanguageDefinitionImpl() {
        super();
    }

    /**
     * Supplies the EClass whose feature IDs this class uses; EOFFSET_CORRECTION is derived from
     * that same class's description feature.
     */
    protected EClass eStaticClass() {
        return LangdefPackage.Literals.LANGUAGE_DEFINITION;
    }
    
    public String getDescription() {
        return description;
    }

    /**
     * Stores the value, including null, and marks description as set even when the new value
     * equals the old one or the default.
     */
    public void setDescription(String newDescription) {
        String oldDescription = description;
        description = newDescription;
        boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
        ALL_FLAGS |= DESCRIPTION_ESETFLAG;
        // The notification carries 21 + EOFFSET_CORRECTION, which is the real ID of description,
        // because the correction is that ID minus 21. For example, an ID of 26 gives a correction
        // of 5, and 21 + 5 returns 26. The last argument tells listeners whether the set state
        // changed, which is true on the first set.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 21 + EOFFSET_CORRECTION,
                oldDescription, description, !oldDescriptionESet));
    }

    /**
     * Restores the empty default and clears the set bit. The old set state is captured before the
     * bit is cleared, so the notification reports whether this call actually changed the set
     * state.
     */
    public void unsetDescription() {
        String oldDescription = description;
        boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
        description = DESCRIPTION_EDEFAULT;
        ALL_FLAGS &= ~DESCRIPTION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 21 + EOFFSET_CORRECTION,
                oldDescription, DESCRIPTION_EDEFAULT, oldDescriptionESet));
    }

    public boolean isSetDescription() {
        if ((ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0)
            return true;
        return false;
    }

    public IProjectAreaHandle getProjectArea() {
        // Resolution happens only for a non-null proxy. An already resolved handle is returned as
        // is, without any notification.
        if (projectArea != null && ((EObject) projectArea).eIsProxy()) {
            InternalEObject oldProjectArea = (InternalEObject) projectArea;
            projectArea = (IProjectAreaHandle) eResolveProxy(oldProjectArea);
            // A RESOLVE notification is sent only when resolution produced a different object. A
            // proxy that stays unresolved leaves the field unchanged and silent.
            if (projectArea != oldProjectArea) {
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                        22 + EOFFSET_CORRECTION, oldProjectArea, projectArea));
            }
        }
        return projectArea;
    }

    /**
     * Returns the stored reference without proxy resolution; eGet uses this when its resolve
     * argument is false.
     */
    public IProjectAreaHandle basicGetProjectArea() {
        return projectArea;
    }

    /**
     * Accepts null and still marks the feature as set, so isSetProjectArea then returns true
     * although the value is null.
     */
    public void setProjectArea(IProjectAreaHandle newProjectArea) {
        IProjectAreaHandle oldProjectArea = projectArea;
        projectArea = newProjectArea;
        boolean oldProjectAreaESet = (ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0;
        ALL_FLAGS |= PROJECT_AREA_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 22 + EOFFSET_CORRECTION,
                oldProjectArea, projectArea, !oldProjectAreaESet));
    }

    /**
     * Unset uses null as the default for this reference rather than an empty string.
     */
    public void unsetProjectArea() {
        IProjectAreaHandle oldProjectArea = projectArea;
        boolean oldProjectAreaESet = (ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0;
        projectArea = null;
        ALL_FLAGS &= ~PROJECT_AREA_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 22 + EOFFSET_CORRECTION,
                oldProjectArea, null, oldProjectAreaESet));
    }

    public boolean isSetProjectArea() {
        if ((ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0)
            return true;
        return false;
    }

    public String getName() {
        return name;
    }

    /**
     * Same pattern as setDescription, using NAME_ESETFLAG and the feature ID 23 +
     * EOFFSET_CORRECTION.
     */
    public void setName(String newName) {
        String oldName = name;
        name = newName;
        boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
        ALL_FLAGS |= NAME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 23 + EOFFSET_CORRECTION, oldName,
                name, !oldNameESet));
    }

    /**
     * After this call, getName returns "" and isSetName returns false, while setName("") would
     * return "" with isSetName true.
     */
    public void unsetName() {
        String oldName = name;
        boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
        name = NAME_EDEFAULT;
        ALL_FLAGS &= ~NAME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 23 + EOFFSET_CORRECTION, oldName,
                NAME_EDEFAULT, oldNameESet));
    }

    public boolean isSetName() {
        if ((ALL_FLAGS & NAME_ESETFLAG) != 0)
            return true;
        return false;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Same set pattern as the other strings, using LANGUAGE_CODE_ESETFLAG and feature ID 24 +
     * EOFFSET_CORRECTION.
     */
    public void setLanguageCode(String newLanguageCode) {
        String oldLanguageCode = languageCode;
        languageCode = newLanguageCode;
        boolean oldLanguageCodeESet = (ALL_FLAGS & LANGUAGE_CODE_ESETFLAG) != 0;
        ALL_FLAGS |= LANGUAGE_CODE_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 24 + EOFFSET_CORRECTION,
                oldLanguageCode, languageCode, !oldLanguageCodeESet));
    }

    /**
     * Resets to the empty default and clears only the language code bit.
     */
    public void unsetLanguageCode() {
        String oldLanguageCode = languageCode;
        boolean oldLanguageCodeESet = (ALL_FLAGS & LANGUAGE_CODE_ESETFLAG) != 0;
        languageCode = LANGUAGE_CODE_EDEFAULT;
        ALL_FLAGS &= ~LANGUAGE_CODE_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 24 + EOFFSET_CORRECTION,
                oldLanguageCode, LANGUAGE_CODE_EDEFAULT, oldLanguageCodeESet));
    }

    public boolean isSetLanguageCode() {
        if ((ALL_FLAGS & LANGUAGE_CODE_ESETFLAG) != 0)
            return true;
        return false;
    }

    /**
     * Containment list: an IDependencyType added here becomes owned by this object, and EMF
     * removes it from any previous container. The list itself tracks whether it has been set.
     */
    public List getDependencyTypes() {
        if (dependencyTypes == null) {
            dependencyTypes = new EObjectContainmentEList.Unsettable(IDependencyType.class, this,
                25 + EOFFSET_CORRECTION);
        }
        return dependencyTypes;
    }

    /**
     * Delegates to the list's own unset, which clears it. A list that was never created needs no
     * action because it is already unset.
     */
    public void unsetDependencyTypes() {
        if (dependencyTypes != null)
            ((InternalEList.Unsettable) dependencyTypes).unset();
    }

    /**
     * Reports false both when the list was never created and when the list records no set state.
     */
    public boolean isSetDependencyTypes() {
        if (dependencyTypes != null && ((InternalEList.Unsettable) dependencyTypes).isSet())
            return true;
        return false;
    }

    public String getPreBuildParserName() {
        return preBuildParserName;
    }

    /**
     * Same set pattern using PRE_BUILD_PARSER_NAME_ESETFLAG and feature ID 26 +
     * EOFFSET_CORRECTION.
     */
    public void setPreBuildParserName(String newPreBuildParserName) {
        String oldPreBuildParserName = preBuildParserName;
        preBuildParserName = newPreBuildParserName;
        boolean oldPreBuildParserNameESet = (ALL_FLAGS & PRE_BUILD_PARSER_NAME_ESETFLAG) != 0;
        ALL_FLAGS |= PRE_BUILD_PARSER_NAME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                26 + EOFFSET_CORRECTION, oldPreBuildParserName, preBuildParserName,
                !oldPreBuildParserNameESet));
    }

    /**
     * Resets to the empty default and clears the pre-build parser bit, capturing the old set state
     * first for the notification.
     */
    public void unsetPreBuildParserName() {
        String oldPreBuildParserName = preBuildParserName;
        boolean oldPreBuildParserNameESet = (ALL_FLAGS & PRE_BUILD_PARSER_NAME_ESETFLAG) != 0;
        preBuildParserName = PRE_BUILD_PARSER_NAME_EDEFAULT;
        ALL_FLAGS &= ~PRE_BUILD_PARSER_NAME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                26 + EOFFSET_CORRECTION, oldPreBuildParserName,
                PRE_BUILD_PARSER_NAME_EDEFAULT, oldPreBuildParserNameESet));
    }

    public boolean isSetPreBuildParserName() {
        if ((ALL_FLAGS & PRE_BUILD_PARSER_NAME_ESETFLAG) != 0)
            return true;
        return false;
    }

    public String getDefaultExtension() {
        return defaultExtension;
    }

    /**
     * Same set pattern using DEFAULT_EXTENSION_ESETFLAG and feature ID 27 + EOFFSET_CORRECTION.
     */
    public void setDefaultExtension(String newDefaultExtension) {
        String oldDefaultExtension = defaultExtension;
        defaultExtension = newDefaultExtension;
        boolean oldDefaultExtensionESet = (ALL_FLAGS & DEFAULT_EXTENSION_ESETFLAG) != 0;
        ALL_FLAGS |= DEFAULT_EXTENSION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                27 + EOFFSET_CORRECTION, oldDefaultExtension, defaultExtension,
                !oldDefaultExtensionESet));
    }

    /**
     * Resets to the empty default and clears the default extension bit.
     */
    public void unsetDefaultExtension() {
        String oldDefaultExtension = defaultExtension;
        boolean oldDefaultExtensionESet = (ALL_FLAGS & DEFAULT_EXTENSION_ESETFLAG) != 0;
        defaultExtension = DEFAULT_EXTENSION_EDEFAULT;
        ALL_FLAGS &= ~DEFAULT_EXTENSION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                27 + EOFFSET_CORRECTION, oldDefaultExtension, DEFAULT_EXTENSION_EDEFAULT,
                oldDefaultExtensionESet));
    }

    public boolean isSetDefaultExtension() {
        if ((ALL_FLAGS & DEFAULT_EXTENSION_ESETFLAG) != 0)
            return true;
        return false;
    }

    /**
     * Lazily created containment list of ITranslatorEntry with feature ID 28 + EOFFSET_CORRECTION;
     * it follows the same ownership and set-state rules as getDependencyTypes.
     */
    public List getTranslators() {
        if (translators == null) {
            translators = new EObjectContainmentEList.Unsettable(ITranslatorEntry.class, this,
                28 + EOFFSET_CORRECTION);
        }
        return translators;
    }

    public void unsetTranslators() {
        if (translators != null)
            ((InternalEList.Unsettable) translators).unset();
    }

    public boolean isSetTranslators() {
        if (translators != null && ((InternalEList.Unsettable) translators).isSet())
            return true;
        return false;
    }

    /**
     * Containment list of IStringHelper children with feature ID 29 + EOFFSET_CORRECTION.
     */
    public List getSubsystems() {
        if (subsystems == null) {
            subsystems = new EObjectContainmentEList.Unsettable(IStringHelper.class, this,
                29 + EOFFSET_CORRECTION);
        }
        return subsystems;
    }

    public void unsetSubsystems() {
        if (subsystems != null)
            ((InternalEList.Unsettable) subsystems).unset();
    }

    public boolean isSetSubsystems() {
        if (subsystems != null && ((InternalEList.Unsettable) subsystems).isSet())
            return true;
        return false;
    }

    /**
     * Reads the value bit only. An archived feature that was never set reads as false, matching
     * ARCHIVED_EDEFAULT.
     */
    public boolean isArchived() {
        if ((ALL_FLAGS & ARCHIVED_EFLAG) != 0)
            return true;
        return false;
    }

    public void setArchived(boolean newArchived) {
        // The old value is read before the bit is changed so that the notification can carry both
        // the old and the new value.
        boolean oldArchived = (ALL_FLAGS & ARCHIVED_EFLAG) != 0;
        if (newArchived)
            ALL_FLAGS |= ARCHIVED_EFLAG;
        else
            ALL_FLAGS &= ~ARCHIVED_EFLAG;
        // The old set state is taken after the value bit is written. This is harmless because that
        // write touches bit 20, not the set bit 21.
        boolean oldArchivedESet = (ALL_FLAGS & ARCHIVED_ESETFLAG) != 0;
        ALL_FLAGS |= ARCHIVED_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 30 + EOFFSET_CORRECTION,
                oldArchived, newArchived, !oldArchivedESet));
    }

    /**
     * Clears both the value bit and the set bit. isArchived then returns false, the default, and
     * isSetArchived also returns false.
     */
    public void unsetArchived() {
        boolean oldArchived = (ALL_FLAGS & ARCHIVED_EFLAG) != 0;
        boolean oldArchivedESet = (ALL_FLAGS & ARCHIVED_ESETFLAG) != 0;
        ALL_FLAGS &= ~ARCHIVED_EFLAG;
        ALL_FLAGS &= ~ARCHIVED_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 30 + EOFFSET_CORRECTION,
                oldArchived, ARCHIVED_EDEFAULT, oldArchivedESet));
    }

    public boolean isSetArchived() {
        if ((ALL_FLAGS & ARCHIVED_ESETFLAG) != 0)
            return true;
        return false;
    }

    /**
     * A resolving list of IMetadataScannerHandle references, not a containment list. Adding a
     * handle does not take ownership of it, which is why eInverseRemove has no case for this
     * feature.
     */
    public List getMetadataScanners() {
        if (metadataScanners == null) {
            metadataScanners = new EObjectResolvingEList.Unsettable(IMetadataScannerHandle.class, this,
                31 + EOFFSET_CORRECTION);
        }
        return metadataScanners;
    }

    public void unsetMetadataScanners() {
        if (metadataScanners != null)
            ((InternalEList.Unsettable) metadataScanners).unset();
    }

    public boolean isSetMetadataScanners() {
        if (metadataScanners != null && ((InternalEList.Unsettable) metadataScanners).isSet())
            return true;
        return false;
    }

    /**
     * Creates the EcoreEMap on first use, with PROPERTY as its entry class and PropertyImpl as its
     * entry type. It returns the map() view, so callers use plain Map operations while EMF sees a
     * list of entries.
     */
    public Map getProperties() {
        if (properties == null) {
            properties = new EcoreEMap.Unsettable(LangdefPackage.Literals.PROPERTY, PropertyImpl.class, this,
                32 + EOFFSET_CORRECTION);
        }
        return properties.map();
    }

    /**
     * The cast works because the EcoreEMap created in getProperties is its Unsettable variant,
     * which is also an unsettable internal list.
     */
    public void unsetProperties() {
        if (properties != null)
            ((InternalEList.Unsettable) properties).unset();
    }

    public boolean isSetProperties() {
        if (properties != null && ((InternalEList.Unsettable) properties).isSet())
            return true;
        return false;
    }

    /**
     * A second containment list of IStringHelper, separate from subsystems, under feature ID 33 +
     * EOFFSET_CORRECTION.
     */
    public List getSourceCodeDataScanners() {
        if (sourceCodeDataScanners == null) {
            sourceCodeDataScanners = new EObjectContainmentEList.Unsettable(IStringHelper.class, this,
                33 + EOFFSET_CORRECTION);
        }
        return sourceCodeDataScanners;
    }

    public void unsetSourceCodeDataScanners() {
        if (sourceCodeDataScanners != null)
            ((InternalEList.Unsettable) sourceCodeDataScanners).unset();
    }

    public boolean isSetSourceCodeDataScanners() {
        if (sourceCodeDataScanners != null && ((InternalEList.Unsettable) sourceCodeDataScanners).isSet())
            return true;
        return false;
    }

    /**
     * Called by EMF when a contained child is being detached from this object. Only the
     * containment features are listed here: dependency types, translators, subsystems, properties
     * and source code data scanners. basicRemove drops the child without starting another inverse
     * update.
     */
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 25:
                return ((InternalEList) getDependencyTypes()).basicRemove(otherEnd, msgs);
            case 28:
                return ((InternalEList) getTranslators()).basicRemove(otherEnd, msgs);
            case 29:
                return ((InternalEList) getSubsystems()).basicRemove(otherEnd, msgs);
            case 32:
                // The property entries are removed from the underlying EMap, which is reached
                // through the map view, not from the Map view itself.
                return ((InternalEList) ((EMap.InternalMapView) getProperties()).eMap()).basicRemove(otherEnd, msgs);
            case 33:
                return ((InternalEList) getSourceCodeDataScanners()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }
    
    /**
     * Subtracting EOFFSET_CORRECTION turns a real feature ID into the fixed local numbers 21 to
     * 33. For example, with a correction of 5, feature ID 30 maps to case 25 and returns the
     * dependency types list. Any other ID is passed to AuditableImpl.
     */
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 21:
                return getDescription();
            case 22:
                // With resolve false, the project area is returned even if it is still a proxy.
                if (resolve)
                    return getProjectArea();
                return basicGetProjectArea();
            case 23:
                return getName();
            case 24:
                return getLanguageCode();
            case 25:
                return getDependencyTypes();
            case 26:
                return getPreBuildParserName();
            case 27:
                return getDefaultExtension();
            case 28:
                return getTranslators();
            case 29:
                return getSubsystems();
            case 30:
                // The archived bit is boxed to the shared Boolean constants, because reflective
                // callers receive an Object.
                return isArchived() ? Boolean.TRUE : Boolean.FALSE;
            case 31:
                return getMetadataScanners();
            case 32:
                // With coreType true, callers get the EMap of entry objects that EMF works with
                // internally; otherwise they get the Map view.
                if (coreType)
                    return ((EMap.InternalMapView) getProperties()).eMap();
                else
                    return getProperties();
            case 33:
                return getSourceCodeDataScanners();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * List features are replaced, not merged: the existing contents are cleared and newValue,
     * which must be a Collection, is added in its place. For containment lists, clearing detaches
     * the old children before the new ones are adopted.
     */
    public void eSet(int featureID, Object newValue) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 21:
                setDescription((String) newValue);
                return;
            case 22:
                setProjectArea((IProjectAreaHandle) newValue);
                return;
            case 23:
                setName((String) newValue);
                return;
            case 24:
                setLanguageCode((String) newValue);
                return;
            case 25:
                getDependencyTypes().clear();
                getDependencyTypes().addAll((Collection) newValue);
                return;
            case 26:
                setPreBuildParserName((String) newValue);
                return;
            case 27:
                setDefaultExtension((String) newValue);
                return;
            case 28:
                getTranslators().clear();
                getTranslators().addAll((Collection) newValue);
                return;
            case 29:
                getSubsystems().clear();
                getSubsystems().addAll((Collection) newValue);
                return;
            case 30:
                // newValue must be a non-null Boolean, because it is unboxed directly.
                setArchived(((Boolean) newValue).booleanValue());
                return;
            case 31:
                getMetadataScanners().clear();
                getMetadataScanners().addAll((Collection) newValue);
                return;
            case 32:
                ((EStructuralFeature.Setting) ((EMap.InternalMapView) getProperties()).eMap()).set(newValue);
                return;
            case 33:
                getSourceCodeDataScanners().clear();
                getSourceCodeDataScanners().addAll((Collection) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * Each case delegates to the matching unset method. For scalar features this restores the
     * default and clears the set bit; for collections it leaves an unset collection behind.
     * Unknown IDs go to AuditableImpl.
     */
    public void eUnset(int featureID) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 21:
                unsetDescription();
                return;
            case 22:
                unsetProjectArea();
                return;
            case 23:
                unsetName();
                return;
            case 24:
                unsetLanguageCode();
                return;
            case 25:
                unsetDependencyTypes();
                return;
            case 26:
                unsetPreBuildParserName();
                return;
            case 27:
                unsetDefaultExtension();
                return;
            case 28:
                unsetTranslators();
                return;
            case 29:
                unsetSubsystems();
                return;
            case 30:
                unsetArchived();
                return;
            case 31:
                unsetMetadataScanners();
                return;
            case 32:
                unsetProperties();
                return;
            case 33:
                unsetSourceCodeDataScanners();
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * Reports set state, not whether a value differs from its default. A name explicitly set to ""
     * therefore counts as set.
     */
    public boolean eIsSet(int featureID) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 21:
                return isSetDescription();
            case 22:
                return isSetProjectArea();
            case 23:
                return isSetName();
            case 24:
                return isSetLanguageCode();
            case 25:
                return isSetDependencyTypes();
            case 26:
                return isSetPreBuildParserName();
            case 27:
                return isSetDefaultExtension();
            case 28:
                return isSetTranslators();
            case 29:
                return isSetSubsystems();
            case 30:
                return isSetArchived();
            case 31:
                return isSetMetadataScanners();
            case 32:
                return isSetProperties();
            case 33:
                return isSetSourceCodeDataScanners();
        }
        return super.eIsSet(featureID);
    }
    
    /**
     * Maps feature IDs declared on another type to this class's IDs. None of the three interface
     * or handle types listed first contributes a feature, so each returns -1.
     */
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
        if (baseClass == ILanguageDefinitionHandle.class) {
            return -1;
        }
        if (baseClass == LanguageDefinitionHandle.class) {
            return -1;
        }
        if (baseClass == ILanguageDefinition.class) {
            return -1;
        }
        if (baseClass == LanguageDefinition.class) {
            // For LanguageDefinition, the mapping is the identity on the IDs 21 +
            // EOFFSET_CORRECTION through 33 + EOFFSET_CORRECTION. Any other ID from that type maps
            // to -1, and types not checked here are passed to the superclass.
            switch (baseFeatureID - EOFFSET_CORRECTION) {
                case 21:
                    return 21 +  EOFFSET_CORRECTION;
                case 22:
                    return 22 +  EOFFSET_CORRECTION;
                case 23:
                    return 23 +  EOFFSET_CORRECTION;
                case 24:
                    return 24 +  EOFFSET_CORRECTION;
                case 25:
                    return 25 +  EOFFSET_CORRECTION;
                case 26:
                    return 26 +  EOFFSET_CORRECTION;
                case 27:
                    return 27 +  EOFFSET_CORRECTION;
                case 28:
                    return 28 +  EOFFSET_CORRECTION;
                case 29:
                    return 29 +  EOFFSET_CORRECTION;
                case 30:
                    return 30 +  EOFFSET_CORRECTION;
                case 31:
                    return 31 +  EOFFSET_CORRECTION;
                case 32:
                    return 32 +  EOFFSET_CORRECTION;
                case 33:
                    return 33 +  EOFFSET_CORRECTION;
                default:
                    return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    /**
     * Only the scalar attributes are printed; projectArea and the collection features are left
     * out. An unresolved proxy prints only the superclass text, so its fields are never touched.
     */
    public String toString() {
        if (eIsProxy()) return super.toString();
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (description: ");
        // Each value is printed only when its set bit is on. For example, an object with only name
        // set to "C" yields "... (description: <unset>, name: C, languageCode: <unset>, ...".
        if ((ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0)
            result.append(description);
        else
            result.append("<unset>");
        result.append(", name: ");
        if ((ALL_FLAGS & NAME_ESETFLAG) != 0)
            result.append(name);
        else
            result.append("<unset>");
        result.append(", languageCode: ");
        if ((ALL_FLAGS & LANGUAGE_CODE_ESETFLAG) != 0)
            result.append(languageCode);
        else
            result.append("<unset>");
        result.append(", preBuildParserName: ");
        if ((ALL_FLAGS & PRE_BUILD_PARSER_NAME_ESETFLAG) != 0)
            result.append(preBuildParserName);
        else
            result.append("<unset>");
        result.append(", defaultExtension: ");
        if ((ALL_FLAGS & DEFAULT_EXTENSION_ESETFLAG) != 0)
            result.append(defaultExtension);
        else
            result.append("<unset>");
        result.append(", archived: ");
        // Archived follows the same rule as the strings: it prints true or false only once it has
        // been set, and "<unset>" otherwise, even though isArchived would return false.
        if ((ALL_FLAGS & ARCHIVED_ESETFLAG) != 0)
            result.append((ALL_FLAGS & ARCHIVED_EFLAG) != 0);
        else
            result.append("<unset>");
        result.append(')');
        return result.toString();
    }

}
