package com.ibm.teamz.supa.admin.internal.common.model.dto;

import com.ibm.teamz.supa.admin.internal.common.model.dto.impl.DtoPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc --> The <b>Package</b> for the model. It contains accessors for the meta objects to
 * represent <ul>
 * <li>each class,</li>
 * <li>each feature of each class,</li>
 * <li>each operation of each class,</li>
 * <li>each enum,</li>
 * <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * 
 * @see com.ibm.teamz.supa.admin.internal.common.model.dto.DtoFactory
 * @model kind="package"
 * 
 * 
 */
public interface DtoPackage extends EPackage {
    /**
     * The package name. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    String eNAME = "dto";

    /**
     * The package namespace URI. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    String eNS_URI = "com.ibm.teamz.supa.admin.dto";

    /**
     * The package namespace name. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    String eNS_PREFIX = "com.ibm.teamz.supa.admin.common.dto";

    /**
     * The singleton instance of the package. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    DtoPackage eINSTANCE = DtoPackageImpl.init();

    /**
     * The meta object id for the '
     * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.impl.SearchConfigurationStatusRecordImpl <em>Search Configuration Status Record</em>}
     * ' class. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.impl.SearchConfigurationStatusRecordImpl
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.impl.DtoPackageImpl#getSearchConfigurationStatusRecord()
     * @generated
     */
    int SEARCH_CONFIGURATION_STATUS_RECORD = 0;

    /**
     * The feature id for the '<em><b>Internal ID</b></em>' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    int SEARCH_CONFIGURATION_STATUS_RECORD__INTERNAL_ID = 0;

    /**
     * The feature id for the '<em><b>Internal Search Configuration</b></em>' reference. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    int SEARCH_CONFIGURATION_STATUS_RECORD__INTERNAL_SEARCH_CONFIGURATION = 1;

    /**
     * The feature id for the '<em><b>Last Completed Search Admin Status</b></em>' attribute. <!-- begin-user-doc
     * --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    int SEARCH_CONFIGURATION_STATUS_RECORD__LAST_COMPLETED_SEARCH_ADMIN_STATUS = 2;

    /**
     * The number of structural features of the '<em>Search Configuration Status Record</em>' class. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    int SEARCH_CONFIGURATION_STATUS_RECORD_FEATURE_COUNT = 3;

    /**
     * The meta object id for the '
     * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord <em>Search Configuration Status Record Facade</em>}'
     * facade interface. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.impl.DtoPackageImpl#getSearchConfigurationStatusRecordFacade()
     * @generated
     */
    int SEARCH_CONFIGURATION_STATUS_RECORD_FACADE = 1;

    /**
     * The number of structural features of the '<em>Search Configuration Status Record Facade</em>' facade
     * interface. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    int SEARCH_CONFIGURATION_STATUS_RECORD_FACADE_FEATURE_COUNT = 0;

    /**
     * The meta object id for the '
     * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.impl.SearchEngineStatusRecordImpl <em>Search Engine Status Record</em>}
     * ' class. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.impl.SearchEngineStatusRecordImpl
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.impl.DtoPackageImpl#getSearchEngineStatusRecord()
     * @generated
     */
    int SEARCH_ENGINE_STATUS_RECORD = 2;

    /**
     * The feature id for the '<em><b>Internal ID</b></em>' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    int SEARCH_ENGINE_STATUS_RECORD__INTERNAL_ID = 0;

    /**
     * The feature id for the '<em><b>Internal Search Engine</b></em>' reference. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    int SEARCH_ENGINE_STATUS_RECORD__INTERNAL_SEARCH_ENGINE = 1;

    /**
     * The feature id for the '<em><b>Last Contact Time</b></em>' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    int SEARCH_ENGINE_STATUS_RECORD__LAST_CONTACT_TIME = 2;

    /**
     * The number of structural features of the '<em>Search Engine Status Record</em>' class. <!-- begin-user-doc
     * --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    int SEARCH_ENGINE_STATUS_RECORD_FEATURE_COUNT = 3;

    /**
     * The meta object id for the '
     * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord <em>Search Engine Status Record Facade</em>}'
     * facade interface. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.impl.DtoPackageImpl#getSearchEngineStatusRecordFacade()
     * @generated
     */
    int SEARCH_ENGINE_STATUS_RECORD_FACADE = 3;

    /**
     * The number of structural features of the '<em>Search Engine Status Record Facade</em>' facade interface.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    int SEARCH_ENGINE_STATUS_RECORD_FACADE_FEATURE_COUNT = 0;

    /**
     * Returns the meta object for class '
     * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord
     * <em>Search Configuration Status Record</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for class '<em>Search Configuration Status Record</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord
     * @generated
     */
    EClass getSearchConfigurationStatusRecord();

    /**
     * Returns the meta object for the reference '
     * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getInternalSearchConfiguration
     * <em>Internal Search Configuration</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for the reference '<em>Internal Search Configuration</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getInternalSearchConfiguration()
     * @see #getSearchConfigurationStatusRecord()
     * @generated
     */
    EReference getSearchConfigurationStatusRecord_InternalSearchConfiguration();

    /**
     * Returns the meta object for the attribute '
     * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getLastCompletedSearchAdminStatus
     * <em>Last Completed Search Admin Status</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for the attribute '<em>Last Completed Search Admin Status</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getLastCompletedSearchAdminStatus()
     * @see #getSearchConfigurationStatusRecord()
     * @generated
     */
    EAttribute getSearchConfigurationStatusRecord_LastCompletedSearchAdminStatus();

    /**
     * Returns the meta object for facade interface '
     * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord
     * <em>Search Configuration Status Record Facade</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for facade interface '<em>Search Configuration Status Record Facade</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord
     * @model interface="true" abstract="true" facadeForClass="com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord"
     * @generated
     */
    EClass getSearchConfigurationStatusRecordFacade();

    /**
     * Returns the meta object for class '
     * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord
     * <em>Search Engine Status Record</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for class '<em>Search Engine Status Record</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord
     * @generated
     */
    EClass getSearchEngineStatusRecord();

    /**
     * Returns the meta object for the reference '
     * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getInternalSearchEngine
     * <em>Internal Search Engine</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for the reference '<em>Internal Search Engine</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getInternalSearchEngine()
     * @see #getSearchEngineStatusRecord()
     * @generated
     */
    EReference getSearchEngineStatusRecord_InternalSearchEngine();

    /**
     * Returns the meta object for the attribute '
     * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getLastContactTime
     * <em>Last Contact Time</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for the attribute '<em>Last Contact Time</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getLastContactTime()
     * @see #getSearchEngineStatusRecord()
     * @generated
     */
    EAttribute getSearchEngineStatusRecord_LastContactTime();

    /**
     * Returns the meta object for facade interface '
     * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord
     * <em>Search Engine Status Record Facade</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for facade interface '<em>Search Engine Status Record Facade</em>'.
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord
     * @model interface="true" abstract="true" facadeForClass="com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord"
     * @generated
     */
    EClass getSearchEngineStatusRecordFacade();

    /**
     * Returns the factory that creates the instances of the model. <!-- begin-user-doc --> <!-- end-user-doc
     * -->
     * 
     * @return the factory that creates the instances of the model.
     * @generated
     */
    DtoFactory getDtoFactory();

    /**
     * <!-- begin-user-doc --> Defines literals for the meta objects that represent
     * <ul>
     * <li>each class,</li>
     * <li>each feature of each class,</li>
     * <li>each operation of each class,</li>
     * <li>each enum,</li>
     * <li>and each data type</li>
     * </ul>
     * <!-- end-user-doc -->
     * 
     * 
     * 
     * @generated
     */
    interface Literals {
        /**
         * The meta object literal for the '
         * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.impl.SearchConfigurationStatusRecordImpl
         * <em>Search Configuration Status Record</em>}' class. <!-- begin-user-doc --> <!-- end-user-doc -->
         * 
         * @see com.ibm.teamz.supa.admin.internal.common.model.dto.impl.SearchConfigurationStatusRecordImpl
         * @see com.ibm.teamz.supa.admin.internal.common.model.dto.impl.DtoPackageImpl#getSearchConfigurationStatusRecord()
         * @generated
         */
        EClass SEARCH_CONFIGURATION_STATUS_RECORD = eINSTANCE.getSearchConfigurationStatusRecord();

        /**
         * The meta object literal for the '<em><b>Internal Search Configuration</b></em>' reference feature.
         * <!-- begin-user-doc --> <!-- end-user-doc -->
         * 
         * @generated
         */
        EReference SEARCH_CONFIGURATION_STATUS_RECORD__INTERNAL_SEARCH_CONFIGURATION = eINSTANCE.getSearchConfigurationStatusRecord_InternalSearchConfiguration();

        /**
         * The meta object literal for the '<em><b>Last Completed Search Admin Status</b></em>' attribute
         * feature. <!-- begin-user-doc --> <!-- end-user-doc -->
         * 
         * @generated
         */
        EAttribute SEARCH_CONFIGURATION_STATUS_RECORD__LAST_COMPLETED_SEARCH_ADMIN_STATUS = eINSTANCE.getSearchConfigurationStatusRecord_LastCompletedSearchAdminStatus();

        /**
         * The meta object literal for the '
         * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord
         * <em>Search Configuration Status Record Facade</em>}' facade interface. <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * 
         * @see com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord
         * @see com.ibm.teamz.supa.admin.internal.common.model.dto.impl.DtoPackageImpl#getSearchConfigurationStatusRecordFacade()
         * @generated
         */
        EClass SEARCH_CONFIGURATION_STATUS_RECORD_FACADE = eINSTANCE.getSearchConfigurationStatusRecordFacade();

        /**
         * The meta object literal for the '
         * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.impl.SearchEngineStatusRecordImpl
         * <em>Search Engine Status Record</em>}' class. <!-- begin-user-doc --> <!-- end-user-doc -->
         * 
         * @see com.ibm.teamz.supa.admin.internal.common.model.dto.impl.SearchEngineStatusRecordImpl
         * @see com.ibm.teamz.supa.admin.internal.common.model.dto.impl.DtoPackageImpl#getSearchEngineStatusRecord()
         * @generated
         */
        EClass SEARCH_ENGINE_STATUS_RECORD = eINSTANCE.getSearchEngineStatusRecord();

        /**
         * The meta object literal for the '<em><b>Internal Search Engine</b></em>' reference feature.
         * <!-- begin-user-doc --> <!-- end-user-doc -->
         * 
         * @generated
         */
        EReference SEARCH_ENGINE_STATUS_RECORD__INTERNAL_SEARCH_ENGINE = eINSTANCE.getSearchEngineStatusRecord_InternalSearchEngine();

        /**
         * The meta object literal for the '<em><b>Last Contact Time</b></em>' attribute feature. <!--
         * begin-user-doc --> <!-- end-user-doc -->
         * 
         * @generated
         */
        EAttribute SEARCH_ENGINE_STATUS_RECORD__LAST_CONTACT_TIME = eINSTANCE.getSearchEngineStatusRecord_LastContactTime();

        /**
         * The meta object literal for the '
         * {@link com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord
         * <em>Search Engine Status Record Facade</em>}' facade interface. <!-- begin-user-doc --> <!--
         * end-user-doc -->
         * 
         * @see com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord
         * @see com.ibm.teamz.supa.admin.internal.common.model.dto.impl.DtoPackageImpl#getSearchEngineStatusRecordFacade()
         * @generated
         */
        EClass SEARCH_ENGINE_STATUS_RECORD_FACADE = eINSTANCE.getSearchEngineStatusRecordFacade();

    }

}
