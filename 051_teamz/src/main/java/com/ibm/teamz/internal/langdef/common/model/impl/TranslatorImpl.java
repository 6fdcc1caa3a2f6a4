package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.impl.AuditableImpl;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.internal.langdef.common.model.Translator;
import com.ibm.teamz.internal.langdef.common.model.TranslatorHandle;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorHandle;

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
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Translator</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#getProjectArea <em>Project Area</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#getDataDefinition <em>Data Definition</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#getDefaultOptions <em>Default Options</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#getConcatenations <em>Concatenations</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#getDDAllocations <em>DD Allocations</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#getMaxRC <em>Max RC</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#getDdnamelist <em>Ddnamelist</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#getSpecialTypes <em>Special Types</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#isArchived <em>Archived</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#getProperties <em>Properties</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#getCallMethod <em>Call Method</em>}</li>
 *   <li>{@link com.ibm.teamz.internal.langdef.common.model.impl.TranslatorImpl#getCommandMember <em>Command Member</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class TranslatorImpl extends AuditableImpl implements Translator {
    /**
     * The bit field holding the boolean value and the "is set" flags of the features.
     * @generated 
     */
    protected int ALL_FLAGS = 0;

    /**
     * The default value of the '{@link #getName() <em>Name</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getName()
     * @generated
     * @ordered
     */
    protected static final String NAME_EDEFAULT = ""; //$NON-NLS-1$

    /**
     * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getName()
     * @generated
     * @ordered
     */
    protected String name = NAME_EDEFAULT;

    /**
     * The cached value of the '{@link #getProjectArea() <em>Project Area</em>}' reference.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getProjectArea()
     * @generated
     * @ordered
     */
    protected IProjectAreaHandle projectArea;

    /**
     * The cached value of the '{@link #getDataDefinition() <em>Data Definition</em>}' reference.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getDataDefinition()
     * @generated
     * @ordered
     */
    protected IDataSetDefinitionHandle dataDefinition;

    /**
     * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getDescription()
     * @generated
     * @ordered
     */
    protected static final String DESCRIPTION_EDEFAULT = ""; //$NON-NLS-1$

    /**
     * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getDescription()
     * @generated
     * @ordered
     */
    protected String description = DESCRIPTION_EDEFAULT;

    /**
     * The default value of the '{@link #getDefaultOptions() <em>Default Options</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getDefaultOptions()
     * @generated
     * @ordered
     */
    protected static final String DEFAULT_OPTIONS_EDEFAULT = ""; //$NON-NLS-1$

    /**
     * The cached value of the '{@link #getDefaultOptions() <em>Default Options</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getDefaultOptions()
     * @generated
     * @ordered
     */
    protected String defaultOptions = DEFAULT_OPTIONS_EDEFAULT;

    /**
     * The cached value of the '{@link #getConcatenations() <em>Concatenations</em>}' containment reference list.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getConcatenations()
     * @generated
     * @ordered
     */
    protected EList concatenations;

    /**
     * The cached value of the '{@link #getDDAllocations() <em>DD Allocations</em>}' containment reference list.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getDDAllocations()
     * @generated
     * @ordered
     */
    protected EList dDAllocations;

    /**
     * The default value of the '{@link #getMaxRC() <em>Max RC</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getMaxRC()
     * @generated
     * @ordered
     */
    protected static final int MAX_RC_EDEFAULT = 0;

    /**
     * The cached value of the '{@link #getMaxRC() <em>Max RC</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getMaxRC()
     * @generated
     * @ordered
     */
    protected int maxRC = MAX_RC_EDEFAULT;

    /**
     * The default value of the '{@link #getDdnamelist() <em>Ddnamelist</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getDdnamelist()
     * @generated
     * @ordered
     */
    protected static final String DDNAMELIST_EDEFAULT = ""; //$NON-NLS-1$

    /**
     * The cached value of the '{@link #getDdnamelist() <em>Ddnamelist</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getDdnamelist()
     * @generated
     * @ordered
     */
    protected String ddnamelist = DDNAMELIST_EDEFAULT;

    /**
     * The cached value of the '{@link #getSpecialTypes() <em>Special Types</em>}' containment reference list.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getSpecialTypes()
     * @generated
     * @ordered
     */
    protected EList specialTypes;

    /**
     * The default value of the '{@link #isArchived() <em>Archived</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #isArchived()
     * @generated
     * @ordered
     */
    protected static final boolean ARCHIVED_EDEFAULT = false;

    /**
     * The flag representing the value of the '{@link #isArchived() <em>Archived</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #isArchived()
     * @generated
     * @ordered
     */
    protected static final int ARCHIVED_EFLAG = 1 << 21;

    /**
     * The cached value of the '{@link #getProperties() <em>Properties</em>}' map.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getProperties()
     * @generated
     * @ordered
     */
    protected EMap properties;

    /**
     * The default value of the '{@link #getCallMethod() <em>Call Method</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getCallMethod()
     * @generated
     * @ordered
     */
    protected static final int CALL_METHOD_EDEFAULT = 0;

    /**
     * The cached value of the '{@link #getCallMethod() <em>Call Method</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getCallMethod()
     * @generated
     * @ordered
     */
    protected int callMethod = CALL_METHOD_EDEFAULT;

    /**
     * The default value of the '{@link #getCommandMember() <em>Command Member</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getCommandMember()
     * @generated
     * @ordered
     */
    protected static final String COMMAND_MEMBER_EDEFAULT = ""; //$NON-NLS-1$

    /**
     * The cached value of the '{@link #getCommandMember() <em>Command Member</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getCommandMember()
     * @generated
     * @ordered
     */
    protected String commandMember = COMMAND_MEMBER_EDEFAULT;

    /**
     * The flag telling whether the '{@link #getName() <em>Name</em>}' attribute is set.
     * @generated 
     */
    protected static final int NAME_ESETFLAG = 1 << 14;

    /**
     * The flag telling whether the '{@link #getProjectArea() <em>Project Area</em>}' reference is set.
     * @generated 
     */
    protected static final int PROJECT_AREA_ESETFLAG = 1 << 15;

    /**
     * The flag telling whether the '{@link #getDataDefinition() <em>Data Definition</em>}' reference is set.
     * @generated 
     */
    protected static final int DATA_DEFINITION_ESETFLAG = 1 << 16;

    /**
     * The flag telling whether the '{@link #getDescription() <em>Description</em>}' attribute is set.
     * @generated 
     */
    protected static final int DESCRIPTION_ESETFLAG = 1 << 17;

    /**
     * The flag telling whether the '{@link #getDefaultOptions() <em>Default Options</em>}' attribute is set.
     * @generated 
     */
    protected static final int DEFAULT_OPTIONS_ESETFLAG = 1 << 18;

    /**
     * The flag telling whether the '{@link #getMaxRC() <em>Max RC</em>}' attribute is set.
     * @generated 
     */
    protected static final int MAX_RC_ESETFLAG = 1 << 19;

    /**
     * The flag telling whether the '{@link #getDdnamelist() <em>Ddnamelist</em>}' attribute is set.
     * @generated 
     */
    protected static final int DDNAMELIST_ESETFLAG = 1 << 20;

    /**
     * The flag telling whether the '{@link #isArchived() <em>Archived</em>}' attribute is set.
     * @generated 
     */
    protected static final int ARCHIVED_ESETFLAG = 1 << 22;

    /**
     * The flag telling whether the '{@link #getCallMethod() <em>Call Method</em>}' attribute is set.
     * @generated 
     */
    protected static final int CALL_METHOD_ESETFLAG = 1 << 23;

    /**
     * The flag telling whether the '{@link #getCommandMember() <em>Command Member</em>}' attribute is set.
     * @generated 
     */
    protected static final int COMMAND_MEMBER_ESETFLAG = 1 << 24;

    // 21 is the static feature ID of the name attribute; the other features follow up to 34
    private static final int EOFFSET_CORRECTION = LangdefPackage.Literals.TRANSLATOR
            .getFeatureID(LangdefPackage.Literals.TRANSLATOR__NAME)
            - 21;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    protected TranslatorImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    protected EClass eStaticClass() {
        return LangdefPackage.Literals.TRANSLATOR;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setName(String newName) {
        String oldName = name;
        name = newName;
        boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
        ALL_FLAGS |= NAME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 21 + EOFFSET_CORRECTION,
                    oldName, name, !oldNameESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetName() {
        String oldName = name;
        boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
        name = NAME_EDEFAULT;
        ALL_FLAGS &= ~NAME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    21 + EOFFSET_CORRECTION, oldName, NAME_EDEFAULT, oldNameESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetName() {
        return (ALL_FLAGS & NAME_ESETFLAG) != 0;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public IProjectAreaHandle getProjectArea() {
        if (projectArea != null && ((EObject) projectArea).eIsProxy()) {
            InternalEObject oldProjectArea = (InternalEObject) projectArea;
            projectArea = (IProjectAreaHandle) eResolveProxy(oldProjectArea);
            if (projectArea != oldProjectArea) {
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                            22 + EOFFSET_CORRECTION, oldProjectArea, projectArea));
            }
        }
        return projectArea;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public IProjectAreaHandle basicGetProjectArea() {
        return projectArea;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setProjectArea(IProjectAreaHandle newProjectArea) {
        IProjectAreaHandle oldProjectArea = projectArea;
        projectArea = newProjectArea;
        boolean oldProjectAreaESet = (ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0;
        ALL_FLAGS |= PROJECT_AREA_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    22 + EOFFSET_CORRECTION, oldProjectArea, projectArea,
                    !oldProjectAreaESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetProjectArea() {
        IProjectAreaHandle oldProjectArea = projectArea;
        boolean oldProjectAreaESet = (ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0;
        projectArea = null;
        ALL_FLAGS &= ~PROJECT_AREA_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    22 + EOFFSET_CORRECTION, oldProjectArea, null,
                    oldProjectAreaESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetProjectArea() {
        return (ALL_FLAGS & PROJECT_AREA_ESETFLAG) != 0;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public IDataSetDefinitionHandle getDataDefinition() {
        if (dataDefinition != null && ((EObject) dataDefinition).eIsProxy()) {
            InternalEObject oldDataDefinition = (InternalEObject) dataDefinition;
            dataDefinition = (IDataSetDefinitionHandle) eResolveProxy(oldDataDefinition);
            if (dataDefinition != oldDataDefinition) {
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                            23 + EOFFSET_CORRECTION, oldDataDefinition,
                            dataDefinition));
            }
        }
        return dataDefinition;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public IDataSetDefinitionHandle basicGetDataDefinition() {
        return dataDefinition;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setDataDefinition(IDataSetDefinitionHandle newDataDefinition) {
        IDataSetDefinitionHandle oldDataDefinition = dataDefinition;
        dataDefinition = newDataDefinition;
        boolean oldDataDefinitionESet = (ALL_FLAGS & DATA_DEFINITION_ESETFLAG) != 0;
        ALL_FLAGS |= DATA_DEFINITION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    23 + EOFFSET_CORRECTION, oldDataDefinition, dataDefinition,
                    !oldDataDefinitionESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetDataDefinition() {
        IDataSetDefinitionHandle oldDataDefinition = dataDefinition;
        boolean oldDataDefinitionESet = (ALL_FLAGS & DATA_DEFINITION_ESETFLAG) != 0;
        dataDefinition = null;
        ALL_FLAGS &= ~DATA_DEFINITION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    23 + EOFFSET_CORRECTION, oldDataDefinition, null,
                    oldDataDefinitionESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetDataDefinition() {
        return (ALL_FLAGS & DATA_DEFINITION_ESETFLAG) != 0;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getDescription() {
        return description;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setDescription(String newDescription) {
        String oldDescription = description;
        description = newDescription;
        boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
        ALL_FLAGS |= DESCRIPTION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    24 + EOFFSET_CORRECTION, oldDescription, description,
                    !oldDescriptionESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetDescription() {
        String oldDescription = description;
        boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
        description = DESCRIPTION_EDEFAULT;
        ALL_FLAGS &= ~DESCRIPTION_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    24 + EOFFSET_CORRECTION, oldDescription, DESCRIPTION_EDEFAULT,
                    oldDescriptionESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetDescription() {
        return (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getDefaultOptions() {
        return defaultOptions;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setDefaultOptions(String newDefaultOptions) {
        String oldDefaultOptions = defaultOptions;
        defaultOptions = newDefaultOptions;
        boolean oldDefaultOptionsESet = (ALL_FLAGS & DEFAULT_OPTIONS_ESETFLAG) != 0;
        ALL_FLAGS |= DEFAULT_OPTIONS_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    25 + EOFFSET_CORRECTION, oldDefaultOptions, defaultOptions,
                    !oldDefaultOptionsESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetDefaultOptions() {
        String oldDefaultOptions = defaultOptions;
        boolean oldDefaultOptionsESet = (ALL_FLAGS & DEFAULT_OPTIONS_ESETFLAG) != 0;
        defaultOptions = DEFAULT_OPTIONS_EDEFAULT;
        ALL_FLAGS &= ~DEFAULT_OPTIONS_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    25 + EOFFSET_CORRECTION, oldDefaultOptions,
                    DEFAULT_OPTIONS_EDEFAULT, oldDefaultOptionsESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetDefaultOptions() {
        return (ALL_FLAGS & DEFAULT_OPTIONS_ESETFLAG) != 0;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public List getConcatenations() {
        if (concatenations == null) {
            concatenations = new EObjectContainmentEList.Unsettable(IConcatenation.class, this,
                    26 + EOFFSET_CORRECTION);
        }
        return concatenations;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetConcatenations() {
        if (concatenations != null)
            ((InternalEList.Unsettable) concatenations).unset();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetConcatenations() {
        return concatenations != null && ((InternalEList.Unsettable) concatenations).isSet();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public List getDDAllocations() {
        if (dDAllocations == null) {
            dDAllocations = new EObjectContainmentEList.Unsettable(IDDAllocation.class, this,
                    27 + EOFFSET_CORRECTION);
        }
        return dDAllocations;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetDDAllocations() {
        if (dDAllocations != null)
            ((InternalEList.Unsettable) dDAllocations).unset();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetDDAllocations() {
        return dDAllocations != null && ((InternalEList.Unsettable) dDAllocations).isSet();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public int getMaxRC() {
        return maxRC;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setMaxRC(int newMaxRC) {
        int oldMaxRC = maxRC;
        maxRC = newMaxRC;
        boolean oldMaxRCESet = (ALL_FLAGS & MAX_RC_ESETFLAG) != 0;
        ALL_FLAGS |= MAX_RC_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    28 + EOFFSET_CORRECTION, oldMaxRC, maxRC, !oldMaxRCESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetMaxRC() {
        int oldMaxRC = maxRC;
        boolean oldMaxRCESet = (ALL_FLAGS & MAX_RC_ESETFLAG) != 0;
        maxRC = MAX_RC_EDEFAULT;
        ALL_FLAGS &= ~MAX_RC_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    28 + EOFFSET_CORRECTION, oldMaxRC, MAX_RC_EDEFAULT, oldMaxRCESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetMaxRC() {
        return (ALL_FLAGS & MAX_RC_ESETFLAG) != 0;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getDdnamelist() {
        return ddnamelist;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setDdnamelist(String newDdnamelist) {
        String oldDdnamelist = ddnamelist;
        ddnamelist = newDdnamelist;
        boolean oldDdnamelistESet = (ALL_FLAGS & DDNAMELIST_ESETFLAG) != 0;
        ALL_FLAGS |= DDNAMELIST_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    29 + EOFFSET_CORRECTION, oldDdnamelist, ddnamelist,
                    !oldDdnamelistESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetDdnamelist() {
        String oldDdnamelist = ddnamelist;
        boolean oldDdnamelistESet = (ALL_FLAGS & DDNAMELIST_ESETFLAG) != 0;
        ddnamelist = DDNAMELIST_EDEFAULT;
        ALL_FLAGS &= ~DDNAMELIST_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    29 + EOFFSET_CORRECTION, oldDdnamelist, DDNAMELIST_EDEFAULT,
                    oldDdnamelistESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetDdnamelist() {
        return (ALL_FLAGS & DDNAMELIST_ESETFLAG) != 0;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public List getSpecialTypes() {
        if (specialTypes == null) {
            specialTypes = new EObjectContainmentEList.Unsettable(IStringHelper.class, this,
                    30 + EOFFSET_CORRECTION);
        }
        return specialTypes;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetSpecialTypes() {
        if (specialTypes != null)
            ((InternalEList.Unsettable) specialTypes).unset();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetSpecialTypes() {
        return specialTypes != null && ((InternalEList.Unsettable) specialTypes).isSet();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isArchived() {
        return (ALL_FLAGS & ARCHIVED_EFLAG) != 0;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setArchived(boolean newArchived) {
        boolean oldArchived = (ALL_FLAGS & ARCHIVED_EFLAG) != 0;
        if (newArchived)
            ALL_FLAGS |= ARCHIVED_EFLAG;
        else
            ALL_FLAGS &= ~ARCHIVED_EFLAG;
        boolean oldArchivedESet = (ALL_FLAGS & ARCHIVED_ESETFLAG) != 0;
        ALL_FLAGS |= ARCHIVED_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    31 + EOFFSET_CORRECTION, oldArchived, newArchived,
                    !oldArchivedESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetArchived() {
        boolean oldArchived = (ALL_FLAGS & ARCHIVED_EFLAG) != 0;
        boolean oldArchivedESet = (ALL_FLAGS & ARCHIVED_ESETFLAG) != 0;
        ALL_FLAGS &= ~ARCHIVED_EFLAG;
        ALL_FLAGS &= ~ARCHIVED_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    31 + EOFFSET_CORRECTION, oldArchived, ARCHIVED_EDEFAULT,
                    oldArchivedESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetArchived() {
        return (ALL_FLAGS & ARCHIVED_ESETFLAG) != 0;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public Map getProperties() {
        if (properties == null) {
            properties = new EcoreEMap.Unsettable(LangdefPackage.Literals.PROPERTY, PropertyImpl.class, this,
                    32 + EOFFSET_CORRECTION);
        }
        return properties.map();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetProperties() {
        if (properties != null)
            ((InternalEList.Unsettable) properties).unset();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetProperties() {
        return properties != null && ((InternalEList.Unsettable) properties).isSet();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public int getCallMethod() {
        return callMethod;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setCallMethod(int newCallMethod) {
        int oldCallMethod = callMethod;
        callMethod = newCallMethod;
        boolean oldCallMethodESet = (ALL_FLAGS & CALL_METHOD_ESETFLAG) != 0;
        ALL_FLAGS |= CALL_METHOD_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    33 + EOFFSET_CORRECTION, oldCallMethod, callMethod,
                    !oldCallMethodESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetCallMethod() {
        int oldCallMethod = callMethod;
        boolean oldCallMethodESet = (ALL_FLAGS & CALL_METHOD_ESETFLAG) != 0;
        callMethod = CALL_METHOD_EDEFAULT;
        ALL_FLAGS &= ~CALL_METHOD_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    33 + EOFFSET_CORRECTION, oldCallMethod, CALL_METHOD_EDEFAULT,
                    oldCallMethodESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetCallMethod() {
        return (ALL_FLAGS & CALL_METHOD_ESETFLAG) != 0;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getCommandMember() {
        return commandMember;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setCommandMember(String newCommandMember) {
        String oldCommandMember = commandMember;
        commandMember = newCommandMember;
        boolean oldCommandMemberESet = (ALL_FLAGS & COMMAND_MEMBER_ESETFLAG) != 0;
        ALL_FLAGS |= COMMAND_MEMBER_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    34 + EOFFSET_CORRECTION, oldCommandMember, commandMember,
                    !oldCommandMemberESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void unsetCommandMember() {
        String oldCommandMember = commandMember;
        boolean oldCommandMemberESet = (ALL_FLAGS & COMMAND_MEMBER_ESETFLAG) != 0;
        commandMember = COMMAND_MEMBER_EDEFAULT;
        ALL_FLAGS &= ~COMMAND_MEMBER_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    34 + EOFFSET_CORRECTION, oldCommandMember,
                    COMMAND_MEMBER_EDEFAULT, oldCommandMemberESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isSetCommandMember() {
        return (ALL_FLAGS & COMMAND_MEMBER_ESETFLAG) != 0;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID - EOFFSET_CORRECTION) {
        case 26:
            return ((InternalEList) getConcatenations()).basicRemove(otherEnd, msgs);
        case 27:
            return ((InternalEList) getDDAllocations()).basicRemove(otherEnd, msgs);
        case 30:
            return ((InternalEList) getSpecialTypes()).basicRemove(otherEnd, msgs);
        case 32:
            return ((InternalEList) ((EMap.InternalMapView) getProperties()).eMap()).basicRemove(otherEnd, msgs);
        default:
            return super.eInverseRemove(otherEnd, featureID, msgs);
        }
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID - EOFFSET_CORRECTION) {
        case 21:
            return getName();
        case 22:
            if (resolve)
                return getProjectArea();
            return basicGetProjectArea();
        case 23:
            if (resolve)
                return getDataDefinition();
            return basicGetDataDefinition();
        case 24:
            return getDescription();
        case 25:
            return getDefaultOptions();
        case 26:
            return getConcatenations();
        case 27:
            return getDDAllocations();
        case 28:
            return new Integer(getMaxRC());
        case 29:
            return getDdnamelist();
        case 30:
            return getSpecialTypes();
        case 31:
            return isArchived() ? Boolean.TRUE : Boolean.FALSE;
        case 32:
            if (coreType)
                return ((EMap.InternalMapView) getProperties()).eMap();
            else
                return getProperties();
        case 33:
            return new Integer(getCallMethod());
        case 34:
            return getCommandMember();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID - EOFFSET_CORRECTION) {
        case 21:
            setName((String) newValue);
            return;
        case 22:
            setProjectArea((IProjectAreaHandle) newValue);
            return;
        case 23:
            setDataDefinition((IDataSetDefinitionHandle) newValue);
            return;
        case 24:
            setDescription((String) newValue);
            return;
        case 25:
            setDefaultOptions((String) newValue);
            return;
        case 26:
            getConcatenations().clear();
            getConcatenations().addAll((Collection) newValue);
            return;
        case 27:
            getDDAllocations().clear();
            getDDAllocations().addAll((Collection) newValue);
            return;
        case 28:
            setMaxRC(((Integer) newValue).intValue());
            return;
        case 29:
            setDdnamelist((String) newValue);
            return;
        case 30:
            getSpecialTypes().clear();
            getSpecialTypes().addAll((Collection) newValue);
            return;
        case 31:
            setArchived(((Boolean) newValue).booleanValue());
            return;
        case 32:
            ((EStructuralFeature.Setting) ((EMap.InternalMapView) getProperties()).eMap()).set(newValue);
            return;
        case 33:
            setCallMethod(((Integer) newValue).intValue());
            return;
        case 34:
            setCommandMember((String) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void eUnset(int featureID) {
        switch (featureID - EOFFSET_CORRECTION) {
        case 21:
            unsetName();
            return;
        case 22:
            unsetProjectArea();
            return;
        case 23:
            unsetDataDefinition();
            return;
        case 24:
            unsetDescription();
            return;
        case 25:
            unsetDefaultOptions();
            return;
        case 26:
            unsetConcatenations();
            return;
        case 27:
            unsetDDAllocations();
            return;
        case 28:
            unsetMaxRC();
            return;
        case 29:
            unsetDdnamelist();
            return;
        case 30:
            unsetSpecialTypes();
            return;
        case 31:
            unsetArchived();
            return;
        case 32:
            unsetProperties();
            return;
        case 33:
            unsetCallMethod();
            return;
        case 34:
            unsetCommandMember();
            return;
        }
        super.eUnset(featureID);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID - EOFFSET_CORRECTION) {
        case 21:
            return isSetName();
        case 22:
            return isSetProjectArea();
        case 23:
            return isSetDataDefinition();
        case 24:
            return isSetDescription();
        case 25:
            return isSetDefaultOptions();
        case 26:
            return isSetConcatenations();
        case 27:
            return isSetDDAllocations();
        case 28:
            return isSetMaxRC();
        case 29:
            return isSetDdnamelist();
        case 30:
            return isSetSpecialTypes();
        case 31:
            return isSetArchived();
        case 32:
            return isSetProperties();
        case 33:
            return isSetCallMethod();
        case 34:
            return isSetCommandMember();
        }
        return super.eIsSet(featureID);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
        if (baseClass == ITranslatorHandle.class) {
            switch (baseFeatureID) {
            default:
                return -1;
            }
        }
        if (baseClass == TranslatorHandle.class) {
            switch (baseFeatureID) {
            default:
                return -1;
            }
        }
        if (baseClass == ITranslator.class) {
            switch (baseFeatureID) {
            default:
                return -1;
            }
        }
        if (baseClass == Translator.class) {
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
            case 30:
                return 30 + EOFFSET_CORRECTION;
            case 31:
                return 31 + EOFFSET_CORRECTION;
            case 32:
                return 32 + EOFFSET_CORRECTION;
            case 33:
                return 33 + EOFFSET_CORRECTION;
            case 34:
                return 34 + EOFFSET_CORRECTION;
            default:
                return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String toString() {
        if (eIsProxy())
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: ");//$NON-NLS-1$
        if ((ALL_FLAGS & NAME_ESETFLAG) != 0)
            result.append(name);
        else
            result.append("<unset>");//$NON-NLS-1$
        result.append(", description: ");//$NON-NLS-1$
        if ((ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0)
            result.append(description);
        else
            result.append("<unset>");//$NON-NLS-1$
        result.append(", defaultOptions: ");//$NON-NLS-1$
        if ((ALL_FLAGS & DEFAULT_OPTIONS_ESETFLAG) != 0)
            result.append(defaultOptions);
        else
            result.append("<unset>");//$NON-NLS-1$
        result.append(", maxRC: ");//$NON-NLS-1$
        if ((ALL_FLAGS & MAX_RC_ESETFLAG) != 0)
            result.append(maxRC);
        else
            result.append("<unset>");//$NON-NLS-1$
        result.append(", ddnamelist: ");//$NON-NLS-1$
        if ((ALL_FLAGS & DDNAMELIST_ESETFLAG) != 0)
            result.append(ddnamelist);
        else
            result.append("<unset>");//$NON-NLS-1$
        result.append(", archived: ");//$NON-NLS-1$
        if ((ALL_FLAGS & ARCHIVED_ESETFLAG) != 0)
            result.append((ALL_FLAGS & ARCHIVED_EFLAG) != 0);
        else
            result.append("<unset>");//$NON-NLS-1$
        result.append(", callMethod: ");//$NON-NLS-1$
        if ((ALL_FLAGS & CALL_METHOD_ESETFLAG) != 0)
            result.append(callMethod);
        else
            result.append("<unset>");//$NON-NLS-1$
        result.append(", commandMember: ");//$NON-NLS-1$
        if ((ALL_FLAGS & COMMAND_MEMBER_ESETFLAG) != 0)
            result.append(commandMember);
        else
            result.append("<unset>");//$NON-NLS-1$
        result.append(')');
        return result.toString();
    }

} //TranslatorImpl
