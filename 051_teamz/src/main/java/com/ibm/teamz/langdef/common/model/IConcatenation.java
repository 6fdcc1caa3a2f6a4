package com.ibm.teamz.langdef.common.model;

import com.ibm.team.repository.common.IHelper;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;

import java.util.List;

/**
 * Helper model object that names one group of data definition entries. ITranslator holds a list of
 * these through getConcatenations.
 */
public interface IConcatenation extends IHelper {

	/**
	 * Qualified name of this interface, kept as a literal. A move or rename of the interface does
	 * not update it.
	 */
	static public final String CLASS_NAME = "com.ibm.teamz.langdef.common.model.IConcatenation"; //$NON-NLS-1$

	/**
	 * Property that identifies the name associated with the Concatenation definition
	 */
	public static final String PROPERTY_NAME = LangdefPackage.eINSTANCE.getConcatenation_Name()
			.getName();

	/**
	 * Feature name read from the model package at class initialisation, so it always matches the
	 * model's own name for the entries list.
	 */
	public static final String PROPERTY_CONCATENATION_DATA_DEFINITION_ENTRIES = LangdefPackage.eINSTANCE
			.getConcatenation_DataDefinitionEntries().getName();
	
	/**
	 * Obtains the person-readable name to be associated with the Concatenation definition.
	 * 
	 * @return the name of Concatenation
	 */
	public String getName();

	/**
	 * Specifies the person-readable name to be associated with the Concatenation definition.
	 * 
	 * @param name the concatenation name
	 */
	public void setName(String name);

	/**
	 * Returns the list of data definition entries associated with this concatenation
	 * 
	 * @return the list of {@link IDataDefinitionEntry data definition entries}
	 */
	public List<IDataDefinitionEntry> getDataDefinitionEntries();

}
