package com.ibm.teamz.supa.admin.internal.common.model.dto.impl;

import com.ibm.team.repository.common.model.RepositoryPackage;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.dto.DtoFactory;
import com.ibm.teamz.supa.admin.internal.common.model.dto.DtoPackage;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Package</b>. <!-- end-user-doc -->
 * 
 * @generated
 */
public class DtoPackageImpl extends EPackageImpl implements DtoPackage {
    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    private EClass searchConfigurationStatusRecordEClass = null;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    private EClass searchConfigurationStatusRecordFacadeEClass = null;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    private EClass searchEngineStatusRecordEClass = null;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    private EClass searchEngineStatusRecordFacadeEClass = null;

    /**
     * Creates an instance of the model <b>Package</b>, registered with {@link org.eclipse.emf.ecore.EPackage.Registry
     * EPackage.Registry} by the package
     * package URI value.
     * <p>
     * Note: the correct way to create the package is via the static factory method {@link #init init()}, which also
     * performs initialization of the package, or returns the registered package, if one already exists. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see org.eclipse.emf.ecore.EPackage.Registry
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.DtoPackage#eNS_URI
     * @see #init()
     * @generated
     */
    private DtoPackageImpl() {
        super(eNS_URI, DtoFactory.eINSTANCE);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    private static boolean isInited = false;

    /**
     * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it
     * depends. <!-- begin-user-doc --> This method is used to initialize {@link DtoPackage#eINSTANCE} when that
     * field is accessed.
     * Clients should not invoke it directly. Instead, they should simply access that field to obtain the package.
     * <!-- end-user-doc -->
     * 
     * @see #eNS_URI
     * @see #createPackageContents()
     * @see #initializePackageContents()
     * @generated
     */
    public static DtoPackage init() {
        if (isInited) {
            return (DtoPackage) EPackage.Registry.INSTANCE.getEPackage(DtoPackage.eNS_URI);
        }

        // Obtain or create and register package
        DtoPackageImpl theDtoPackage = (DtoPackageImpl) (EPackage.Registry.INSTANCE.getEPackage(DtoPackage.eNS_URI) instanceof DtoPackageImpl ? EPackage.Registry.INSTANCE
                .getEPackage(DtoPackage.eNS_URI) : new DtoPackageImpl());

        isInited = true;

        // Initialize simple dependencies
        AdminPackage.eINSTANCE.eClass();

        // Create package meta-data objects
        theDtoPackage.createPackageContents();

        // Initialize created meta-data
        theDtoPackage.initializePackageContents();

        // Mark meta-data to indicate it can't be changed
        theDtoPackage.freeze();

        return theDtoPackage;
    }

    /**
     * Returns the meta object for class '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord
     * <em>Search Configuration Status Record</em>}'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for class '<em>Search Configuration Status Record</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord
     * @generated
     */
    public EClass getSearchConfigurationStatusRecord() {
        return searchConfigurationStatusRecordEClass;
    }

    /**
     * Returns the meta object for the reference '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getInternalSearchConfiguration <em>Internal Search Configuration</em>}'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for the reference '<em>Internal Search Configuration</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getInternalSearchConfiguration()
     * @see #getSearchConfigurationStatusRecord()
     * @generated
     */
    public EReference getSearchConfigurationStatusRecord_InternalSearchConfiguration() {
        return (EReference) searchConfigurationStatusRecordEClass.getEStructuralFeatures().get(0);
    }

    /**
     * Returns the meta object for the attribute '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getLastCompletedSearchAdminStatus <em>Last Completed Search Admin Status</em>}'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for the attribute '<em>Last Completed Search Admin Status</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getLastCompletedSearchAdminStatus()
     * @see #getSearchConfigurationStatusRecord()
     * @generated
     */
    public EAttribute getSearchConfigurationStatusRecord_LastCompletedSearchAdminStatus() {
        return (EAttribute) searchConfigurationStatusRecordEClass.getEStructuralFeatures().get(1);
    }

    /**
     * Returns the meta object for facade interface '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord
     * <em>Search Configuration Status Record Facade</em>}'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @return the meta object for facade interface '<em>Search Configuration Status Record Facade</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord
     * @generated
     */
    public EClass getSearchConfigurationStatusRecordFacade() {
        return searchConfigurationStatusRecordFacadeEClass;
    }

    /**
     * Returns the meta object for class '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord
     * <em>Search Engine Status Record</em>}'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for class '<em>Search Engine Status Record</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord
     * @generated
     */
    public EClass getSearchEngineStatusRecord() {
        return searchEngineStatusRecordEClass;
    }

    /**
     * Returns the meta object for the reference '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getInternalSearchEngine <em>Internal Search Engine</em>}'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for the reference '<em>Internal Search Engine</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getInternalSearchEngine()
     * @see #getSearchEngineStatusRecord()
     * @generated
     */
    public EReference getSearchEngineStatusRecord_InternalSearchEngine() {
        return (EReference) searchEngineStatusRecordEClass.getEStructuralFeatures().get(0);
    }

    /**
     * Returns the meta object for the attribute '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getLastContactTime <em>Last Contact Time</em>}'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for the attribute '<em>Last Contact Time</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getLastContactTime()
     * @see #getSearchEngineStatusRecord()
     * @generated
     */
    public EAttribute getSearchEngineStatusRecord_LastContactTime() {
        return (EAttribute) searchEngineStatusRecordEClass.getEStructuralFeatures().get(1);
    }

    /**
     * Returns the meta object for facade interface '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord
     * <em>Search Engine Status Record Facade</em>}'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @return the meta object for facade interface '<em>Search Engine Status Record Facade</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord
     * @generated
     */
    public EClass getSearchEngineStatusRecordFacade() {
        return searchEngineStatusRecordFacadeEClass;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public DtoFactory getDtoFactory() {
        return (DtoFactory) getEFactoryInstance();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    private boolean isCreated = false;

    /**
     * Creates the meta-model objects for the package. This method is guarded to have no affect on any invocation
     * but its first.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void createPackageContents() {
        if (isCreated) {
            return;
        }
        isCreated = true;

        // Create classes and their features
        searchConfigurationStatusRecordEClass = createEClass(SEARCH_CONFIGURATION_STATUS_RECORD);
        createEReference(searchConfigurationStatusRecordEClass,
                SEARCH_CONFIGURATION_STATUS_RECORD__INTERNAL_SEARCH_CONFIGURATION);
        createEAttribute(searchConfigurationStatusRecordEClass,
                SEARCH_CONFIGURATION_STATUS_RECORD__LAST_COMPLETED_SEARCH_ADMIN_STATUS);

        searchConfigurationStatusRecordFacadeEClass = createEClass(SEARCH_CONFIGURATION_STATUS_RECORD_FACADE);

        searchEngineStatusRecordEClass = createEClass(SEARCH_ENGINE_STATUS_RECORD);
        createEReference(searchEngineStatusRecordEClass,
                SEARCH_ENGINE_STATUS_RECORD__INTERNAL_SEARCH_ENGINE);
        createEAttribute(searchEngineStatusRecordEClass, SEARCH_ENGINE_STATUS_RECORD__LAST_CONTACT_TIME);

        searchEngineStatusRecordFacadeEClass = createEClass(SEARCH_ENGINE_STATUS_RECORD_FACADE);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    private boolean isInitialized = false;

    /**
     * Complete the initialization of the package and its meta-model. This method is guarded to have no affect on
     * any invocation but its first.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void initializePackageContents() {
        if (isInitialized) {
            return;
        }
        isInitialized = true;

        // Initialize package
        setName(eNAME);
        setNsPrefix(eNS_PREFIX);
        setNsURI(eNS_URI);

        // Obtain other dependent packages
        RepositoryPackage theRepositoryPackage = (RepositoryPackage) EPackage.Registry.INSTANCE
                .getEPackage("com.ibm.team.repository"); //$NON-NLS-1$
        AdminPackage theAdminPackage = (AdminPackage) EPackage.Registry.INSTANCE
                .getEPackage("com.ibm.teamz.supa.admin"); //$NON-NLS-1$

        // Add supertypes to classes
        searchConfigurationStatusRecordEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
        searchConfigurationStatusRecordEClass
                .getESuperTypes()
                .add(this.getSearchConfigurationStatusRecordFacade());
        searchEngineStatusRecordEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
        searchEngineStatusRecordEClass.getESuperTypes().add(this.getSearchEngineStatusRecordFacade());

        // Initialize classes and features; add operations and parameters
        initEClass(searchConfigurationStatusRecordEClass,
                SearchConfigurationStatusRecord.class,
                "SearchConfigurationStatusRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEReference(getSearchConfigurationStatusRecord_InternalSearchConfiguration(),
                theAdminPackage.getSearchConfigurationFacade(),
                null,
                "internalSearchConfiguration", null, 1, 1, SearchConfigurationStatusRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getSearchConfigurationStatusRecord_LastCompletedSearchAdminStatus(),
                ecorePackage.getEString(),
                "lastCompletedSearchAdminStatus", "", 1, 1, SearchConfigurationStatusRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED); //$NON-NLS-1$

        initEClass(searchConfigurationStatusRecordFacadeEClass,
                ISearchConfigurationStatusRecord.class, "SearchConfigurationStatusRecordFacade", IS_ABSTRACT, IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$



        initEClass(searchEngineStatusRecordEClass,
                SearchEngineStatusRecord.class,
                "SearchEngineStatusRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEReference(getSearchEngineStatusRecord_InternalSearchEngine(),
                theAdminPackage.getSearchEngineFacade(),
                null,
                "internalSearchEngine", null, 1, 1, SearchEngineStatusRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getSearchEngineStatusRecord_LastContactTime(),
                theRepositoryPackage.getTimestamp(),
                "lastContactTime", null, 1, 1, SearchEngineStatusRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED); //$NON-NLS-1$

        initEClass(searchEngineStatusRecordFacadeEClass,
                ISearchEngineStatusRecord.class,
                "SearchEngineStatusRecordFacade", IS_ABSTRACT, IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$



        // Create resource
        createResource(eNS_URI);

        // Create annotations
        // teamModel
        createTeamModelAnnotations();

        // teamPackage
        createTeamPackageAnnotations();

        // com.ibm.team.codegen.helperTypeMarker
        createComAnnotations();

        // teamReference
        createTeamReferenceAnnotations();

        // teamClass
        createTeamClassAnnotations();

        // teamAttribute
        createTeamAttributeAnnotations();
    }

    /**
     * Initializes the annotations for the package-level <b>teamModel</b> source.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    protected void createTeamModelAnnotations() {
        String source = "teamModel"; //$NON-NLS-1$	
        addAnnotation(this, source, new String[] {
                "clientProject", "com.ibm.teamz.supa.admin.common", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                "clientSrcFolder", "src",
        });
    }

    /**
     * Initializes the annotations for the package-level <b>teamPackage</b> source.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    protected void createTeamPackageAnnotations() {
        String source = "teamPackage"; //$NON-NLS-1$	
        addAnnotation(this, source, new String[] {
                "clientBasePackage", "com.ibm.teamz.supa.admin.internal.common.model", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                "dbMapQueryablePropertiesOnly", "false", //$NON-NLS-1$ //$NON-NLS-2$
        });
    }

    /**
     * Initializes the annotations for the <b>com.ibm.team.codegen.helperTypeMarker</b> source.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    protected void createComAnnotations() {
        String source = "com.ibm.team.codegen.helperTypeMarker"; //$NON-NLS-1$	
        addAnnotation(searchConfigurationStatusRecordEClass, source, new String[] {
        });
        addAnnotation(searchEngineStatusRecordEClass, source, new String[] {
        });
    }

    /**
     * Initializes the annotations for the <b>teamReference</b> source.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    protected void createTeamReferenceAnnotations() {
        String source = "teamReference"; //$NON-NLS-1$	
        addAnnotation(getSearchConfigurationStatusRecord_InternalSearchConfiguration(), source, new String[] {
                "belongsToHandle", "false", //$NON-NLS-1$ //$NON-NLS-2$
                "dbReuseMembers", "false", //$NON-NLS-1$ //$NON-NLS-2$
                "forceNonHandleType", "true", //$NON-NLS-1$ //$NON-NLS-2$
                "minRetrievalProfile", "DEFAULT", //$NON-NLS-1$ //$NON-NLS-2$
        });
        addAnnotation(getSearchEngineStatusRecord_InternalSearchEngine(), source, new String[] {
                "belongsToHandle", "false", //$NON-NLS-1$ //$NON-NLS-2$
                "dbReuseMembers", "false", //$NON-NLS-1$ //$NON-NLS-2$
                "forceNonHandleType", "true", //$NON-NLS-1$ //$NON-NLS-2$
                "minRetrievalProfile", "DEFAULT", //$NON-NLS-1$ //$NON-NLS-2$
        });
    }

    /**
     * Initializes the annotations for the <b>teamClass</b> source.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    protected void createTeamClassAnnotations() {
        String source = "teamClass"; //$NON-NLS-1$	
        addAnnotation(searchConfigurationStatusRecordFacadeEClass, source, new String[] {
                "facadeForClass", "SearchConfigurationStatusRecord", //$NON-NLS-1$ //$NON-NLS-2$
        });
        addAnnotation(searchEngineStatusRecordFacadeEClass, source, new String[] {
                "facadeForClass", "SearchEngineStatusRecord", //$NON-NLS-1$ //$NON-NLS-2$
        });
    }

    /**
     * Initializes the annotations for the <b>teamAttribute</b> source.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    protected void createTeamAttributeAnnotations() {
        String source = "teamAttribute"; //$NON-NLS-1$	
        addAnnotation(getSearchEngineStatusRecord_LastContactTime(), source, new String[] {
                "belongsToHandle", "false", //$NON-NLS-1$ //$NON-NLS-2$
                "dbStringSize", "SMALL", //$NON-NLS-1$ //$NON-NLS-2$
                "id", "false", //$NON-NLS-1$ //$NON-NLS-2$
                "minRetrievalProfile", "DEFAULT", //$NON-NLS-1$ //$NON-NLS-2$
        });
    }

} // DtoPackageImpl
