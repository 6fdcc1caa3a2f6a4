package com.ibm.teamz.langdef.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;

import java.util.List;
import java.util.Map;

/**
 * Versioned, auditable repository item that describes one translator and belongs to a project
 * area. It holds a data set definition handle, default options, a DD name list, a maximum return
 * code, a call method, a command member and special types. getConcatenations and getDDAllocations
 * return raw lists whose elements are IConcatenation and IDDAllocation, so callers cast each
 * element. The maximum return code and the call method are plain ints; setCallMethod takes a plain
 * int, so nothing in the type checks the range.
 */
public interface ITranslator extends IAuditable, ITranslatorHandle, ILanguageDefinitionItem {

	/**
	 * Item type registered by model class name under the same "com.ibm.teamz.langdef" namespace as
	 * language definitions and metadata scanners.
	 */
	static public final IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(
			LangdefPackage.eINSTANCE.getTranslator().getName(), "com.ibm.teamz.langdef"); //$NON-NLS-1$

	/**
	 * Property that identifies the translator name
	 */
	public static final String PROPERTY_NAME = LangdefPackage.eINSTANCE.getTranslator_Name()
			.getName();

	/**
	 * Property that identifies the project area
	 */
	public static final String PROPERTY_PROJECT_AREA = LangdefPackage.eINSTANCE
			.getTranslator_ProjectArea().getName();

	/**
	 * Property that identifies the description of the Translator
	 */
	public static final String PROPERTY_DESCRIPTION = LangdefPackage.eINSTANCE
			.getTranslator_Description().getName();

	/**
	 * Property that identifies the data definition handle
	 */
	public static final String PROPERTY_DATA_DEFINITION = LangdefPackage.eINSTANCE
			.getTranslator_DataDefinition().getName();

	/**
	 * Property that identifies the default options
	 */
	public static final String PROPERTY_DEFAULT_OPTS = LangdefPackage.eINSTANCE
			.getTranslator_DefaultOptions().getName();

	/**
	 * Property that identifies the concatenations defined with this translator
	 */
	public static final String PROPERTY_CONCATENATIONS = LangdefPackage.eINSTANCE
			.getTranslator_Concatenations().getName();

	/**
	 * Property that identifies the DD allocations defined with this translator
	 */
	public static final String PROPERTY_DD_ALLOCATIONS = LangdefPackage.eINSTANCE
			.getTranslator_DDAllocations().getName();

	/**
	 * Property that identifies the max rc
	 */
	public static final String PROPERTY_MAX_RC = LangdefPackage.eINSTANCE.getTranslator_MaxRC()
			.getName();

	/**
	 * Property that identifies the DD name list
	 */
	public static final String PROPERTY_DD_LIST = LangdefPackage.eINSTANCE.getTranslator_Ddnamelist().getName();

	/**
	 * Property that identifies the special types associated with this translator
	 */
	public static final String PROPERTY_SPECIAL_TYPES = LangdefPackage.eINSTANCE
			.getTranslator_SpecialTypes().getName();

	/**
	 * Feature name for the archived flag, which is read by isArchived and written by setArchived.
	 */
	public static final String PROPERTY_ARCHIVED = LangdefPackage.eINSTANCE.getTranslator_Archived().getName();

	/**
	 * Feature name for the call method. The stored value is one of the CALL_METHOD_TYPE_
	 * constants: 0 calls the calling program, 1 uses ISPF and 2 uses TSO.
	 */
	public static final String PROPERTY_CALL_METHOD = LangdefPackage.eINSTANCE.getTranslator_CallMethod().getName();	
	
	/**
	 * Feature name for the command member name, a String read by getCommandMember.
	 */
	public static final String PROPERTY_COMMAND_MEMBER = LangdefPackage.eINSTANCE.getTranslator_CommandMember().getName();
	
	
	/** Call calling program */
	public static final int CALL_METHOD_TYPE_CALLING_PROGRAM = 0;

	/** Call ISPF */
	public static final int CALL_METHOD_TYPE_ISPF = 1;

	/** Call TSO */
	public static final int CALL_METHOD_TYPE_TSO = 2;

	
	
	
	/**
	 * Obtains the person-readable name to be associated with the translator.
	 * 
	 * @return the name of the translator
	 */
	public String getName();

	/**
	 * Specifies the person-readable name to be associated with the translator.
	 * 
	 * @param name
	 *            the name of the translator
	 */
	public void setName(String name);

	/**
	 * Obtains the description associated with the translator.
	 * 
	 * @return the description of the translator
	 */
	public String getDescription();

	/**
	 * Specifies the description associated with the translator.
	 * 
	 * @param description
	 *            the description of the translator
	 */
	public void setDescription(String description);

	/**
	 * Returns the {@link IProjectAreaHandle project area}.
	 * 
	 * @return the project area
	 */
	public IProjectAreaHandle getProjectArea();

	/**
	 * Set the associated {@link IProjectAreaHandle project area}.
	 * 
	 * @param projectArea
	 *            the project area
	 */
	public void setProjectArea(IProjectAreaHandle projectArea);

	/**
	 * Obtains the data set definition handle.
	 * 
	 * @return the data set definition handle
	 */
	public IDataSetDefinitionHandle getDataDefinition();

	/**
	 * Specifies the data set definition handle.
	 * 
	 * @param dataDefinition
	 *            the data set definition handle
	 */
	public void setDataDefinition(IDataSetDefinitionHandle dataDefinition);

	/**
	 * Obtains the default options associated with the translator
	 * 
	 * @return the default options of the translator
	 */
	public String getDefaultOptions();

	/**
	 * Specifies the default options associated with the translator.
	 * 
	 * @param defaultOptions
	 *            the default options
	 */
	public void setDefaultOptions(String defaultOptions);

	/**
	 * Returns the list of the {@link IConcatenation concatenations} associated with the translator.
	 * 
	 * @return the list of {@link IConcatenation concatenations}
	 */
	public List getConcatenations();

	/**
	 * Returns the list of the {@link IDDAllocation DDAllocations} associated with the translator.
	 * 
	 * @return the list of {@link IDDAllocation DDAllocations}
	 */
	public List getDDAllocations();
	
	
	/**
	 * Sets the ddNameList
	 * 
	 * @param ddnamelist
	 *            the dd name list 
	 */
	public void setDdnamelist(String ddnamelist);
	
	/**
	 * Returns the ddNameList
	 * @return the dd name list
	 * 
	 */
	public String getDdnamelist();
	

	/**
	 * Set the max return code allowed
	 */
	public void setMaxRC(int maxRC);

	/**
	 * Get the max return code allowed
	 */
	public int getMaxRC();

	

	/**
	 * Sets the Call method type to use the translator
	 * 
	 * @param callMethod
	 *            the call method type
	 * @see {@link ITranslator#CALL_METHOD_TYPE_CALLING_PROGRAM},
	 *      {@link ITranslator#CALL_METHOD_TYPE_ISPF},
	 *      {@link ITranslator#CALL_METHOD_TYPE_TSO}
	 */
	public void setCallMethod(int callMethod);

	/**
	 * Returns the call method type used by this translator
	 * 
	 * @return the call method type
	 * @see {@link ITranslator#CALL_METHOD_TYPE_CALLING_PROGRAM},
	 *      {@link ITranslator#CALL_METHOD_TYPE_ISPF},
	 *      {@link ITranslator#CALL_METHOD_TYPE_TSO}
	 */
	public int getCallMethod();

	
	/**
	 * Sets the command member name
	 * 
	 * @param commandMember
	 *            the command member name
	 */
	public void setCommandMember(String commandMember);
	
	
	/**
	 * Returns the command member used by this translator 
	 *            
	 */
	public String getCommandMember();
	
	
	
	/**
	 * Returns a {@link List} of special types associated with this translator.
	 * 
	 * @return the special types associated with this translator
	 */
	public List getSpecialTypes();

	/**
	 * Returns whether or not this translator is archived.
	 * 
	 * @return an indication if this translator is archived
	 */
	public boolean isArchived();

	/**
	 * Sets the archived state of this translator.
	 * 
	 * @param isArchived
	 *            the archived state of the translator
	 */
	public void setArchived(boolean isArchived);

	/**
	 * Get the extended properties
	 * 
	 * @return the {@link Map} of properties
	 */
	public Map getProperties();

}
