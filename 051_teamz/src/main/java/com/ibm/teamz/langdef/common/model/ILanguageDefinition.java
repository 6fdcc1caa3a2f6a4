package com.ibm.teamz.langdef.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;

import java.util.List;
import java.util.Map;

/**
 * Versioned, auditable repository item that describes one language. It holds the language code,
 * default extension, parser identifier, subsystems, translators, dependency types and scanners,
 * and belongs to a project area. It also extends its own handle type, so an instance can be passed
 * wherever a handle is expected.
 */
public interface ILanguageDefinition extends IAuditable,ILanguageDefinitionHandle,
		ILanguageDefinitionItem {

	/**
	 * Item type looked up by the model class name within the "com.ibm.teamz.langdef" namespace.
	 * Translators and metadata scanners register under the same namespace.
	 */
	static public final IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(
			LangdefPackage.eINSTANCE.getLanguageDefinition().getName(),
			"com.ibm.teamz.langdef"); //$NON-NLS-1$

	/**
	 * Property that identifies the description of the language definition
	 */
	public static final String PROPERTY_DESCRIPTION = LangdefPackage.eINSTANCE
			.getLanguageDefinition_Description().getName();

	/**
	 * Property that identifies the language definition name
	 */
	public static final String PROPERTY_NAME = LangdefPackage.eINSTANCE
			.getLanguageDefinition_Name().getName();

	/**
	 * Property that identifies the project area
	 */
	public static final String PROPERTY_PROJECT_AREA = LangdefPackage.eINSTANCE
			.getLanguageDefinition_ProjectArea().getName();

	/**
	 * Property that identifies language's code
	 */
	public static final String PROPERTY_LANGUAGE = LangdefPackage.eINSTANCE
			.getLanguageDefinition_LanguageCode().getName();

	/**
	 * Property that identifies language definition's subsystems
	 */
	public static final String PROPERTY_SUBSYSTEMS = LangdefPackage.eINSTANCE
			.getLanguageDefinition_Subsystems().getName();

	/**
	 * Property that identifies the default language definition's extension
	 */
	public static final String PROPERTY_DEFAULT_EXTENSION = LangdefPackage.eINSTANCE
			.getLanguageDefinition_DefaultExtension().getName();

	/**
	 * Property that identifies the identifier of the parser for this language
	 */
	public static final String PROPERTY_PREBUILD_PARSER_NAME = LangdefPackage.eINSTANCE
			.getLanguageDefinition_PreBuildParserName().getName();

	/**
	 * Property that identifies the list of translators defined for this Language
	 * Definition
	 */
	public static final String PROPERTY_TRANSLATORS = LangdefPackage.eINSTANCE
			.getLanguageDefinition_Translators().getName();

	/**
	 * Property that identifies the list of dependencyTypes defined for this Language
	 * Definition
	 */
	public static final String PROPERTY_DEPENDENCY_TYPES = LangdefPackage.eINSTANCE
			.getLanguageDefinition_DependencyTypes().getName();

	/**
	 * Feature name of the archived flag, which is read by isArchived and written by setArchived.
	 */
	public static final String PROPERTY_ARCHIVED = LangdefPackage.eINSTANCE
			.getLanguageDefinition_Archived().getName();

	/**
	 * Get name
	 * 
	 * @return name
	 */
	public String getName();

	/**
	 * Set name
	 * 
	 * @param name
	 */
	public void setName(String name);

	/**
	 * Get description
	 * 
	 * @return description
	 */
	public String getDescription();

	/**
	 * Set description
	 * 
	 * @param description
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
	 * Returns language code definition
	 * 
	 * @return {@link String} language code definition
	 */
	public String getLanguageCode();

	/**
	 * Set language code
	 * 
	 * @param languageCode
	 *            the language code
	 */
	public void setLanguageCode(String languageCode);

	/**
	 * Returns language subsystems
	 * 
	 * @return {@link String} list of subsystems
	 */
	public List getSubsystems();

	/**
	 * Return the default extension
	 * 
	 * @return {@link String} default extension
	 */
	public String getDefaultExtension();

	/**
	 * Set the default extension
	 * 
	 * @param defaultExtension
	 *            the default extension
	 */
	public void setDefaultExtension(String defaultExtension);

	/**
	 * Returns the parser identifier stored under PROPERTY_PREBUILD_PARSER_NAME.
	 */
	public String getPreBuildParserName();

	/**
	 * Stores the parser identifier. This signature states no format rule for the value.
	 */
	public void setPreBuildParserName(String preBuildParserName);

	/**
	 * Returns the list of translators defined for this Language Definition
	 * 
	 * @return the list of translators
	 */
	public List getTranslators();

	/**
	 * Returns the list of the {@link IDependencyType dependencyTypes} defined for this Language
	 * Definition
	 * 
	 * @return the list of dependency types
	 */
	public List getDependencyTypes();

	/**
	 * Get the extended properties
	 * 
	 * @return the {@link Map} of properties
	 */
	public Map getProperties();

	/**
	 * Returns the archived state set through setArchived.
	 */
	public boolean isArchived();

	/**
	 * @param archived
	 *            the archived state of the language definition
	 */
	public void setArchived(boolean archived);

	/**
	 * Raw list of metadata scanners. The signature gives no element type, so callers must cast
	 * each element themselves.
	 */
	public List getMetadataScanners();

	/**
	 * Source Code Scanners list 
	 * @return the source code data scanners
	 */
	public List getSourceCodeDataScanners();
	
	
	
}
