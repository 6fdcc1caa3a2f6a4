/*
 * Creates every model object of this package, including the auditable items, their handles and the
 * helper and entry types, and gives access to the package metadata.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.teamz.internal.langdef.common.model.impl.LangdefFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface LangdefFactory extends EFactory
{
  /**
   * Returns the singleton factory instance
   */
  LangdefFactory eINSTANCE = LangdefFactoryImpl.init();


  StringHelper createStringHelper();

  LanguageDefinition createLanguageDefinition();

  /**
   * Handle types get their own create methods, separate from the full items they refer to.
   */
  LanguageDefinitionHandle createLanguageDefinitionHandle();

  Concatenation createConcatenation();

  DDAllocation createDDAllocation();

  Translator createTranslator();

  TranslatorHandle createTranslatorHandle();

  DataDefinitionEntry createDataDefinitionEntry();

  TranslatorEntry createTranslatorEntry();

  MetadataScannerEntry createMetadataScannerEntry();

  MetadataScanner createMetadataScanner();

  MetadataScannerHandle createMetadataScannerHandle();
  
  DependencyType createDependencyType();

  /**
   * Returns the package metadata that pairs with this factory.
   */
  LangdefPackage getLangdefPackage();
}
