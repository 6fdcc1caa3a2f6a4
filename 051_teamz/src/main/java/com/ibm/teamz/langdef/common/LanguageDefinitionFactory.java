/*
 * Serves as the creation point for language definition model objects. Repository items (language
 * definitions, translators, metadata scanners) are made through their item type's createItem and
 * cast to the public interface. Helper objects such as concatenations, data definition entries and
 * DD allocations come from the EMF model factory singleton.
 */
package com.ibm.teamz.langdef.common;

import com.ibm.teamz.internal.langdef.common.model.LangdefFactory;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.internal.langdef.common.model.LanguageDefinition;
import com.ibm.teamz.internal.langdef.common.model.MetadataScanner;
import com.ibm.teamz.internal.langdef.common.model.Translator;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.IMetadataScanner;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

public class LanguageDefinitionFactory
{
    private LanguageDefinitionFactory() {}
    
    /**
     * Reading LangdefPackage.eINSTANCE forces the model package class to load and initialize, so
     * call this before relying on the model types. The constructed factory object is discarded.
     */
    public static void initializeLangdefPackage()
    {
        LangdefPackage.eINSTANCE.eContents();
        new LanguageDefinitionFactory();
    }

    /**
     * Creates a new language definition item.
     *
     *@return ILanguageDefinition
     */
    public static ILanguageDefinition createLanguageDefinition()
    {
        // The cast relies on ITEM_TYPE producing an object that implements ILanguageDefinition.
        return (ILanguageDefinition)LanguageDefinition.ITEM_TYPE.createItem();
    }
    
    public static IConcatenation createConcatenation()
	{
		// Helper objects have no item type and are created directly by the model factory.
		return LangdefFactory.eINSTANCE.createConcatenation();
	}

	public static IDataDefinitionEntry createDataDefinitionEntry()
	{
		return LangdefFactory.eINSTANCE.createDataDefinitionEntry();
	}

	public static ITranslatorEntry createTranslatorEntry()
	{
		ITranslatorEntry te = LangdefFactory.eINSTANCE.createTranslatorEntry();
		return te;
	}

	public static IDependencyType createDependencyType() {
		return LangdefFactory.eINSTANCE.createDependencyType();
	}

	public static IDDAllocation createDDAllocation() 
	{
		return LangdefFactory.eINSTANCE.createDDAllocation();
	}
	
	public static IStringHelper createStringHelper() 
   {
	   return LangdefFactory.eINSTANCE.createStringHelper();
	}

	/**
	 * Creates a new translator item.
	 *
	 *@return ITranslator
	 */
	public static ITranslator createTranslator()
   {
	   // Like createLanguageDefinition, this yields a new repository item rather than a plain
	   // model object.
	   return (ITranslator)Translator.ITEM_TYPE.createItem();
	}
	
	/**
	 * Creates a new metadata scanner item.
	 *
	 *@return IMetadataScanner
	 */
	public static IMetadataScanner createMetadataScanner()
	{
		return (IMetadataScanner)MetadataScanner.ITEM_TYPE.createItem();
	}
}
