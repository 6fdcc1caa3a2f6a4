/*
 * EMF factory for the dsdef model that creates data set definitions and their handles; eINSTANCE
 * holds what DsdefFactoryImpl.init returns.
 */
package com.ibm.teamz.internal.dsdef.common.model;

import com.ibm.teamz.internal.dsdef.common.model.impl.DsdefFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface DsdefFactory extends EFactory
{
  /**
   * Returns the singleton factory instance
   */
  DsdefFactory eINSTANCE = DsdefFactoryImpl.init();

  DataSetDefinition createDataSetDefinition();

  DataSetDefinitionHandle createDataSetDefinitionHandle();

  DsdefPackage getDsdefPackage();
}
