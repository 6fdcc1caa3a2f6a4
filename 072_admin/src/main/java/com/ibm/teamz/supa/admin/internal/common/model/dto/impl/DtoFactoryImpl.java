package com.ibm.teamz.supa.admin.internal.common.model.dto.impl;

import com.ibm.teamz.supa.admin.internal.common.model.dto.DtoFactory;
import com.ibm.teamz.supa.admin.internal.common.model.dto.DtoPackage;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Factory</b>. <!-- end-user-doc -->
 * 
 * @generated
 */
public class DtoFactoryImpl extends EFactoryImpl implements DtoFactory {
    /**
     * Creates the default factory implementation. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public static DtoFactory init() {
        try {
            DtoFactory theDtoFactory = (DtoFactory) EPackage.Registry.INSTANCE
                    .getEFactory("com.ibm.teamz.supa.admin.dto"); //$NON-NLS-1$
            if (theDtoFactory != null) {
                return theDtoFactory;
            }
        } catch (Exception exception) {
            EcorePlugin.INSTANCE.log(exception);
        }
        return new DtoFactoryImpl();
    }

    /**
     * Creates an instance of the factory. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public DtoFactoryImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public EObject create(EClass eClass) {
        switch (eClass.getClassifierID()) {
        case DtoPackage.SEARCH_CONFIGURATION_STATUS_RECORD:
            return (EObject) createSearchConfigurationStatusRecord();
        case DtoPackage.SEARCH_ENGINE_STATUS_RECORD:
            return (EObject) createSearchEngineStatusRecord();
        default:
            throw new IllegalArgumentException(new StringBuilder("The class '") //$NON-NLS-1$
                    .append(eClass.getName()).append("' is not a valid classifier").toString()); //$NON-NLS-1$
        }
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public SearchConfigurationStatusRecord createSearchConfigurationStatusRecord() {
        SearchConfigurationStatusRecordImpl searchConfigurationStatusRecord = new SearchConfigurationStatusRecordImpl();
        return searchConfigurationStatusRecord;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public SearchEngineStatusRecord createSearchEngineStatusRecord() {
        SearchEngineStatusRecordImpl searchEngineStatusRecord = new SearchEngineStatusRecordImpl();
        return searchEngineStatusRecord;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public DtoPackage getDtoPackage() {
        return (DtoPackage) getEPackage();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public static DtoPackage getPackage() {
        return DtoPackage.eINSTANCE;
    }

}
