package com.ibm.teamz.supa.admin.internal.common.model.dto;

import com.ibm.teamz.supa.admin.internal.common.model.dto.impl.DtoFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc --> The <b>Factory</b> for the model. It provides a create method for each non-abstract
 * class of the model. <!-- end-user-doc -->
 * 
 * @see com.ibm.teamz.supa.admin.internal.common.model.dto.DtoPackage
 * 
 * 
 */
public interface DtoFactory extends EFactory {
    /**
     * The singleton instance of the factory. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    DtoFactory eINSTANCE = DtoFactoryImpl.init();

    /**
     * Returns a new object of class '<em>Search Configuration Status Record</em>'. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @return a new object of class '<em>Search Configuration Status Record</em>'.
     * @generated
     */
    SearchConfigurationStatusRecord createSearchConfigurationStatusRecord();

    /**
     * Returns a new object of class '<em>Search Engine Status Record</em>'. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @return a new object of class '<em>Search Engine Status Record</em>'.
     * @generated
     */
    SearchEngineStatusRecord createSearchEngineStatusRecord();

    /**
     * Returns the package supported by this factory. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the package supported by this factory.
     * @generated
     */
    DtoPackage getDtoPackage();

}
