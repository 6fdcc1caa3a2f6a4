/*
 * Holds the stored settings of one metadata scanner as an EMF model object: a project area
 * reference plus eight string attributes, each with get, set, unset and is-set methods. Every
 * setter and unsetter records in the shared ALL_FLAGS bit mask whether its feature has been
 * explicitly set, then sends an EMF notification when listeners are attached. The reflective entry
 * points eGet, eSet, eUnset and eIsSet turn a runtime feature ID into a local number from 21 to 29
 * through EOFFSET_CORRECTION and dispatch to the typed methods, passing any other ID to the
 * superclass. toString reads the same flags, so unset attributes print as a marker rather than
 * their default value.
 */
package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.impl.AuditableImpl;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.internal.langdef.common.model.MetadataScanner;
import com.ibm.teamz.internal.langdef.common.model.MetadataScannerHandle;
import com.ibm.teamz.langdef.common.model.IMetadataScanner;
import com.ibm.teamz.langdef.common.model.IMetadataScannerHandle;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Extends AuditableImpl, so in every reflective switch below any feature ID that does not fall in
 * 21 to 29 after correction is handled by the inherited implementation.
 */
public class MetadataScannerImpl extends AuditableImpl implements MetadataScanner {

    /**
     * Bit mask of explicit-set flags; this class only touches bits 14 through 22, one per feature.
     * A set bit means the feature was set since creation or since its last unset, whatever the
     * value.
     */
    protected int ALL_FLAGS=0;
    /**
     * May hold an unresolved EMF proxy; getProjectArea resolves it on demand, while
     * basicGetProjectArea returns it as stored.
     */
    protected IProjectAreaHandle projectArea;

    /**
     * Flag bits run from 1 << 14 for the project area up to 1 << 22 for category, in the same
     * order as the local feature numbers 21 to 29, so each feature owns one bit.
     */
    protected static final int PROJECT_AREA_ESETFLAG = 1 << 14;

    protected static final String NAME_EDEFAULT = null;

    protected String name = NAME_EDEFAULT;

    protected static final int NAME_ESETFLAG = 1 << 15;

    protected static final String LABEL_EDEFAULT = null;

    protected String label = LABEL_EDEFAULT;

    protected static final int LABEL_ESETFLAG = 1 << 16;

    protected static final String CLASSNAME_EDEFAULT = null;

    protected String classname = CLASSNAME_EDEFAULT;

    protected static final int CLASSNAME_ESETFLAG = 1 << 17;

    protected static final String EXCLUDE_FILES_EDEFAULT = null;

    protected String excludeFiles = EXCLUDE_FILES_EDEFAULT;

    protected static final int EXCLUDE_FILES_ESETFLAG = 1 << 18;

    protected static final String TYPE_EDEFAULT = null;

    protected String type = TYPE_EDEFAULT;

    protected static final int TYPE_ESETFLAG = 1 << 19;

    protected static final String NAMESPACE_EDEFAULT = null;

    protected String namespace = NAMESPACE_EDEFAULT;

    protected static final int NAMESPACE_ESETFLAG = 1 << 20;

    /**
     * Unlike the other string defaults, which are null, dependency types default to the empty
     * string, so an unset value reads as "".
     */
    protected static final String DEPENDENCY_TYPES_EDEFAULT = "";

    protected String dependencyTypes = DEPENDENCY_TYPES_EDEFAULT;

    protected static final int DEPENDENCY_TYPES_ESETFLAG = 1 << 21;

    /**
     * getCategory returns "all" before any set and again after unsetCategory, yet isSetCategory
     * still reports false in both cases.
     */
    protected static final String CATEGORY_EDEFAULT = "all";

    protected String category = CATEGORY_EDEFAULT;

    protected static final int CATEGORY_ESETFLAG = 1 << 22;

    /* shift between the feature IDs used below and the IDs assigned at runtime by the package */
    private static final int EOFFSET_CORRECTION = LangdefPackage.Literals.METADATA_SCANNER.getFeatureID(LangdefPackage.Literals.METADATA_SCANNER__PROJECT_AREA) - 21;

    /**
     * Protected, so instances come from subclasses or code in this package; every field starts at
     * its default with no flag bits set.
     */
    protected MetadataScannerImpl() {

        super();

    }

    /**
     * Names the EClass whose feature list supplies the runtime feature IDs used throughout this
     * class.
     */
    protected EClass eStaticClass() {

        return LangdefPackage.Literals.METADATA_SCANNER;

    }

    /**
     * Resolving read: if the stored reference is a proxy, the field itself is replaced by the
     * resolved object, so later calls, including basicGetProjectArea, see the resolved one. A
     * RESOLVE notification goes out only when resolution yielded a different object and listeners
     * exist; the is-set flag is left alone.
     */
    public IProjectAreaHandle getProjectArea() {

        if (projectArea != null && ((EObject) projectArea).eIsProxy()) {

            InternalEObject oldProjectArea = (InternalEObject) projectArea;

            projectArea = (IProjectAreaHandle) eResolveProxy(oldProjectArea);

            if (projectArea != oldProjectArea && eNotificationRequired()) {

                eNotify(new ENotificationImpl(this, Notification.RESOLVE, 21 + EOFFSET_CORRECTION, oldProjectArea, projectArea));

            }

        }

        return projectArea;

    }

    /**
     * Non-resolving read, used by eGet when resolve is false; it can return a proxy.
     */
    public IProjectAreaHandle basicGetProjectArea() {

        return projectArea;

    }

    /**
     * Marks the feature set even when newValue is null. The notification's last argument is true
     * only on the first set after creation or an unset, telling listeners the set state changed as
     * well as the value.
     */
    public void setProjectArea(IProjectAreaHandle newProjectArea) {

        IProjectAreaHandle oldProjectArea = projectArea;

        projectArea = newProjectArea;

        // The old flag must be read before the next line sets it; read afterwards, it would always
        // be true and no notification could report a set-state change.
        boolean oldProjectAreaESet = (ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0;

        ALL_FLAGS |= PROJECT_AREA_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.SET, 21 + EOFFSET_CORRECTION, oldProjectArea, projectArea, !oldProjectAreaESet));

        }

    }

    /**
     * Clears both value and flag. The UNSET notification carries whether the feature had been set,
     * so unsetting an already-unset feature reports no set-state change.
     */
    public void unsetProjectArea() {

        IProjectAreaHandle oldProjectArea = projectArea;

        boolean oldProjectAreaESet = (ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0;

        projectArea = null;

        ALL_FLAGS &= ~PROJECT_AREA_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.UNSET, 21 + EOFFSET_CORRECTION, oldProjectArea, null, oldProjectAreaESet));

        }

    }

    /**
     * Reports the flag only: after setProjectArea(null) this returns true although the value is
     * null.
     */
    public boolean isSetProjectArea() {

        if ((ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0)
            return true;

        return false;

    }

    public String getName() {

        return name;

    }

    /**
     * Same pattern as setProjectArea, for local feature 22; for example setName(null) on a new
     * object leaves name null but makes isSetName true.
     */
    public void setName(String newName) {

        String oldName = name;

        name = newName;

        boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;

        ALL_FLAGS |= NAME_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.SET, 22 + EOFFSET_CORRECTION, oldName, name, !oldNameESet));

        }

    }

    /**
     * Restores NAME_EDEFAULT, which is null, and clears the flag.
     */
    public void unsetName() {

        String oldName = name;

        boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;

        name = NAME_EDEFAULT;

        ALL_FLAGS &= ~NAME_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.UNSET, 22 + EOFFSET_CORRECTION, oldName, NAME_EDEFAULT, oldNameESet));

        }

    }

    public boolean isSetName() {

        if ((ALL_FLAGS & NAME_ESETFLAG) != 0)
            return true;

        return false;

    }

    public String getLabel() {

        return label;

    }

    /**
     * Local feature 23; the notification carries both old and new value so listeners can compare
     * them.
     */
    public void setLabel(String newLabel) {

        String oldLabel = label;

        label = newLabel;

        boolean oldLabelESet = (ALL_FLAGS & LABEL_ESETFLAG) != 0;

        ALL_FLAGS |= LABEL_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.SET, 23 + EOFFSET_CORRECTION, oldLabel, label, !oldLabelESet));

        }

    }

    public void unsetLabel() {

        String oldLabel = label;

        boolean oldLabelESet = (ALL_FLAGS & LABEL_ESETFLAG) != 0;

        label = LABEL_EDEFAULT;

        ALL_FLAGS &= ~LABEL_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.UNSET, 23 + EOFFSET_CORRECTION, oldLabel, LABEL_EDEFAULT, oldLabelESet));

        }

    }

    public boolean isSetLabel() {

        if ((ALL_FLAGS & LABEL_ESETFLAG) != 0)
            return true;

        return false;

    }

    public String getClassname() {

        return classname;

    }

    /**
     * Local feature 24; the string is stored as given, with no check, and null is accepted.
     */
    public void setClassname(String newClassname) {

        String oldClassname = classname;

        classname = newClassname;

        boolean oldClassnameESet = (ALL_FLAGS & CLASSNAME_ESETFLAG) != 0;

        ALL_FLAGS |= CLASSNAME_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.SET, 24 + EOFFSET_CORRECTION, oldClassname, classname, !oldClassnameESet));

        }

    }

    public void unsetClassname() {

        String oldClassname = classname;

        boolean oldClassnameESet = (ALL_FLAGS & CLASSNAME_ESETFLAG) != 0;

        classname = CLASSNAME_EDEFAULT;

        ALL_FLAGS &= ~CLASSNAME_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.UNSET, 24 + EOFFSET_CORRECTION, oldClassname, CLASSNAME_EDEFAULT, oldClassnameESet));

        }

    }

    public boolean isSetClassname() {

        if ((ALL_FLAGS & CLASSNAME_ESETFLAG) != 0)
            return true;

        return false;

    }

    public String getExcludeFiles() {

        return excludeFiles;

    }

    /**
     * Local feature 25; the value is kept as one string and nothing here parses it.
     */
    public void setExcludeFiles(String newExcludeFiles) {

        String oldExcludeFiles = excludeFiles;

        excludeFiles = newExcludeFiles;

        boolean oldExcludeFilesESet = (ALL_FLAGS & EXCLUDE_FILES_ESETFLAG) != 0;

        ALL_FLAGS |= EXCLUDE_FILES_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.SET, 25 + EOFFSET_CORRECTION, oldExcludeFiles, excludeFiles, !oldExcludeFilesESet));

        }

    }

    public void unsetExcludeFiles() {

        String oldExcludeFiles = excludeFiles;

        boolean oldExcludeFilesESet = (ALL_FLAGS & EXCLUDE_FILES_ESETFLAG) != 0;

        excludeFiles = EXCLUDE_FILES_EDEFAULT;

        ALL_FLAGS &= ~EXCLUDE_FILES_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.UNSET, 25 + EOFFSET_CORRECTION, oldExcludeFiles, EXCLUDE_FILES_EDEFAULT, oldExcludeFilesESet));

        }

    }

    public boolean isSetExcludeFiles() {

        if ((ALL_FLAGS & EXCLUDE_FILES_ESETFLAG) != 0)
            return true;

        return false;

    }

    public String getType() {

        return type;

    }

    /**
     * Local feature 26, following the same capture, assign, flag and notify order.
     */
    public void setType(String newType) {

        String oldType = type;

        type = newType;

        boolean oldTypeESet = (ALL_FLAGS & TYPE_ESETFLAG) != 0;

        ALL_FLAGS |= TYPE_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.SET, 26 + EOFFSET_CORRECTION, oldType, type, !oldTypeESet));

        }

    }

    public void unsetType() {

        String oldType = type;

        boolean oldTypeESet = (ALL_FLAGS & TYPE_ESETFLAG) != 0;

        type = TYPE_EDEFAULT;

        ALL_FLAGS &= ~TYPE_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.UNSET, 26 + EOFFSET_CORRECTION, oldType, TYPE_EDEFAULT, oldTypeESet));

        }

    }

    public boolean isSetType() {

        if ((ALL_FLAGS & TYPE_ESETFLAG) != 0)
            return true;

        return false;

    }

    public String getNamespace() {

        return namespace;

    }

    /**
     * Local feature 27; the old value is captured before assignment so the notification can carry
     * both values.
     */
    public void setNamespace(String newNamespace) {

        String oldNamespace = namespace;

        namespace = newNamespace;

        boolean oldNamespaceESet = (ALL_FLAGS & NAMESPACE_ESETFLAG) != 0;

        ALL_FLAGS |= NAMESPACE_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.SET, 27 + EOFFSET_CORRECTION, oldNamespace, namespace, !oldNamespaceESet));

        }

    }

    public void unsetNamespace() {

        String oldNamespace = namespace;

        boolean oldNamespaceESet = (ALL_FLAGS & NAMESPACE_ESETFLAG) != 0;

        namespace = NAMESPACE_EDEFAULT;

        ALL_FLAGS &= ~NAMESPACE_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.UNSET, 27 + EOFFSET_CORRECTION, oldNamespace, NAMESPACE_EDEFAULT, oldNamespaceESet));

        }

    }

    public boolean isSetNamespace() {

        if ((ALL_FLAGS & NAMESPACE_ESETFLAG) != 0)
            return true;

        return false;

    }

    public String getDependencyTypes() {

        return dependencyTypes;

    }

    /**
     * Local feature 28. Setting "" explicitly changes only the flag: getDependencyTypes returns ""
     * either way, but isSetDependencyTypes becomes true.
     */
    public void setDependencyTypes(String newDependencyTypes) {

        String oldDependencyTypes = dependencyTypes;

        dependencyTypes = newDependencyTypes;

        boolean oldDependencyTypesESet = (ALL_FLAGS & DEPENDENCY_TYPES_ESETFLAG) != 0;

        ALL_FLAGS |= DEPENDENCY_TYPES_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.SET, 28 + EOFFSET_CORRECTION, oldDependencyTypes, dependencyTypes, !oldDependencyTypesESet));

        }

    }

    /**
     * Restores the empty-string default rather than null.
     */
    public void unsetDependencyTypes() {

        String oldDependencyTypes = dependencyTypes;

        boolean oldDependencyTypesESet = (ALL_FLAGS & DEPENDENCY_TYPES_ESETFLAG) != 0;

        dependencyTypes = DEPENDENCY_TYPES_EDEFAULT;

        ALL_FLAGS &= ~DEPENDENCY_TYPES_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.UNSET, 28 + EOFFSET_CORRECTION, oldDependencyTypes, DEPENDENCY_TYPES_EDEFAULT, oldDependencyTypesESet));

        }

    }

    public boolean isSetDependencyTypes() {

        if ((ALL_FLAGS & DEPENDENCY_TYPES_ESETFLAG) != 0)
            return true;

        return false;

    }

    public String getCategory() {

        return category;

    }

    /**
     * Local feature 29, the highest number handled by the reflective switches.
     */
    public void setCategory(String newCategory) {

        String oldCategory = category;

        category = newCategory;

        boolean oldCategoryESet = (ALL_FLAGS & CATEGORY_ESETFLAG) != 0;

        ALL_FLAGS |= CATEGORY_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.SET, 29 + EOFFSET_CORRECTION, oldCategory, category, !oldCategoryESet));

        }

    }

    /**
     * Afterwards getCategory returns "all" again, while toString shows the category as <unset>.
     */
    public void unsetCategory() {

        String oldCategory = category;

        boolean oldCategoryESet = (ALL_FLAGS & CATEGORY_ESETFLAG) != 0;

        category = CATEGORY_EDEFAULT;

        ALL_FLAGS &= ~CATEGORY_ESETFLAG;

        if (eNotificationRequired()) {

            eNotify(new ENotificationImpl(this, Notification.UNSET, 29 + EOFFSET_CORRECTION, oldCategory, CATEGORY_EDEFAULT, oldCategoryESet));

        }

    }

    public boolean isSetCategory() {

        if ((ALL_FLAGS & CATEGORY_ESETFLAG) != 0)
            return true;

        return false;

    }

    /**
     * Subtracting EOFFSET_CORRECTION lets the fixed case labels match whatever IDs the package
     * assigns. For example, if the package gave the project area ID 30, the correction is 9, and
     * ID 31 lands on case 22, the name. coreType only reaches the superclass.
     */
    public Object eGet(int featureID, boolean resolve, boolean coreType) {

        switch (featureID - EOFFSET_CORRECTION) {

        case 21:

            // Only the project area is a reference that can hold a proxy, so only this case looks
            // at resolve.
            if (resolve)
                return getProjectArea();

            return basicGetProjectArea();

        case 22:

            return getName();

        case 23:

            return getLabel();

        case 24:

            return getClassname();

        case 25:

            return getExcludeFiles();

        case 26:

            return getType();

        case 27:

            return getNamespace();

        case 28:

            return getDependencyTypes();

        case 29:

            return getCategory();

        }

        // IDs outside 21 to 29 after correction belong to inherited features.
        return super.eGet(featureID, resolve, coreType);

    }

    /**
     * newValue is cast to the feature's type before the setter runs, so a value of the wrong type
     * throws ClassCastException before any field or flag changes.
     */
    public void eSet(int featureID, Object newValue) {

        switch (featureID - EOFFSET_CORRECTION) {

        case 21:

            setProjectArea((IProjectAreaHandle) newValue);

            return;

        case 22:

            setName((String) newValue);

            return;

        case 23:

            setLabel((String) newValue);

            return;

        case 24:

            setClassname((String) newValue);

            return;

        case 25:

            setExcludeFiles((String) newValue);

            return;

        case 26:

            setType((String) newValue);

            return;

        case 27:

            setNamespace((String) newValue);

            return;

        case 28:

            setDependencyTypes((String) newValue);

            return;

        case 29:

            setCategory((String) newValue);

            return;

        }

        super.eSet(featureID, newValue);

    }

    /**
     * Each case calls the matching unset method, so value, flag and notification behave exactly as
     * with a direct call.
     */
    public void eUnset(int featureID) {

        switch (featureID - EOFFSET_CORRECTION) {

        case 21:

            unsetProjectArea();

            return;

        case 22:

            unsetName();

            return;

        case 23:

            unsetLabel();

            return;

        case 24:

            unsetClassname();

            return;

        case 25:

            unsetExcludeFiles();

            return;

        case 26:

            unsetType();

            return;

        case 27:

            unsetNamespace();

            return;

        case 28:

            unsetDependencyTypes();

            return;

        case 29:

            unsetCategory();

            return;

        }

        super.eUnset(featureID);

    }

    /**
     * Answers from the flags, not by comparing values with their defaults.
     */
    public boolean eIsSet(int featureID) {

        switch (featureID - EOFFSET_CORRECTION) {

        case 21:

            return isSetProjectArea();

        case 22:

            return isSetName();

        case 23:

            return isSetLabel();

        case 24:

            return isSetClassname();

        case 25:

            return isSetExcludeFiles();

        case 26:

            return isSetType();

        case 27:

            return isSetNamespace();

        case 28:

            return isSetDependencyTypes();

        case 29:

            return isSetCategory();

        }

        return super.eIsSet(featureID);

    }

    /**
     * Maps a feature ID as numbered in baseClass to this class's ID. The two handle types and
     * IMetadataScanner give -1 for every ID. For MetadataScanner, IDs 21 to 29 after correction
     * map to themselves, and any other ID gives -1.
     */
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {

        if (baseClass == IMetadataScannerHandle.class) {

            return -1;

        }

        if (baseClass == MetadataScannerHandle.class) {

            return -1;

        }

        if (baseClass == IMetadataScanner.class) {

            return -1;

        }

        if (baseClass == MetadataScanner.class) {

            switch (baseFeatureID - EOFFSET_CORRECTION) {

            case 21:

                return 21 + EOFFSET_CORRECTION;

            case 22:

                return 22 + EOFFSET_CORRECTION;

            case 23:

                return 23 + EOFFSET_CORRECTION;

            case 24:

                return 24 + EOFFSET_CORRECTION;

            case 25:

                return 25 + EOFFSET_CORRECTION;

            case 26:

                return 26 + EOFFSET_CORRECTION;

            case 27:

                return 27 + EOFFSET_CORRECTION;

            case 28:

                return 28 + EOFFSET_CORRECTION;

            case 29:

                return 29 + EOFFSET_CORRECTION;

            default:

                return -1;
            }

        }

        // Any other base class is resolved by the superclass.
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);

    }

    /**
     * A proxy prints only the superclass text and skips all attributes.
     */
    public String toString() {

        if (eIsProxy())
            return super.toString();

        // The suffix looks like " (name: x, label: <unset>, ...)"; each attribute shows its value
        // only if its flag is set, and a set null value prints as null.
        StringBuffer result = new StringBuffer(super.toString());

        result.append(" (name: ");

        if ((ALL_FLAGS & NAME_ESETFLAG) != 0)
            result.append(name);
        else
            result.append("<unset>");

        result.append(", label: ");

        if ((ALL_FLAGS & LABEL_ESETFLAG) != 0)
            result.append(label);
        else
            result.append("<unset>");

        result.append(", classname: ");

        if ((ALL_FLAGS & CLASSNAME_ESETFLAG) != 0)
            result.append(classname);
        else
            result.append("<unset>");

        result.append(", excludeFiles: ");

        if ((ALL_FLAGS & EXCLUDE_FILES_ESETFLAG) != 0)
            result.append(excludeFiles);
        else
            result.append("<unset>");

        result.append(", type: ");

        if ((ALL_FLAGS & TYPE_ESETFLAG) != 0)
            result.append(type);
        else
            result.append("<unset>");

        result.append(", namespace: ");

        if ((ALL_FLAGS & NAMESPACE_ESETFLAG) != 0)
            result.append(namespace);
        else
            result.append("<unset>");

        result.append(", dependencyTypes: ");

        if ((ALL_FLAGS & DEPENDENCY_TYPES_ESETFLAG) != 0)
            result.append(dependencyTypes);
        else
            result.append("<unset>");

        result.append(", category: ");

        // An unset category prints <unset> even though getCategory would return "all".
        if ((ALL_FLAGS & CATEGORY_ESETFLAG) != 0)
            result.append(category);
        else
            result.append("<unset>");

        // Closes the parenthesis opened by " (name: ", so the attribute list is always bracketed
        // after the superclass text.
        result.append(')');

        return result.toString();

    }

} //MetadataScannerImpl
