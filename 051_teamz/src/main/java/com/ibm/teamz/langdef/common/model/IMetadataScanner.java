package com.ibm.teamz.langdef.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;

/**
 * Versioned, auditable repository item that describes one metadata scanner. It holds a name, a
 * label, the class name to use, a type, a namespace, a category, excluded files and dependency
 * types, and belongs to a project area. Each attribute is a single String, including the
 * dependency types, which differs from the List that ILanguageDefinition returns for its own
 * dependency types. It extends its own handle type, so an instance also serves as a reference to
 * itself.
 */
public interface IMetadataScanner extends IAuditable, IMetadataScannerHandle,ILanguageDefinitionItem {

	/**
	 * Item type registered by model class name under the "com.ibm.teamz.langdef" namespace, which
	 * is shared with language definitions and translators. Property names below are also read from
	 * LangdefPackage, so they track the model's feature names.
	 */
	static public final IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(LangdefPackage.eINSTANCE.getMetadataScanner().getName(), "com.ibm.teamz.langdef"); //$NON-NLS-1$

	/**
	 * Property that identifies the project area
	 */
	public static final String PROPERTY_PROJECT_AREA = LangdefPackage.eINSTANCE.getMetadataScanner_ProjectArea().getName();

	/**
	 * Property that identifies the MetadataScanner name
	 */
	public static final String PROPERTY_NAME = LangdefPackage.eINSTANCE.getMetadataScanner_Name().getName();

	/**
	 * Property that identifies the MetadataScanner label
	 */
	public static final String PROPERTY_LABEL = LangdefPackage.eINSTANCE.getMetadataScanner_Label().getName();

	/**
	 * Property that identifies the MetadataScanner classname
	 */
	public static final String PROPERTY_CLASSNAME = LangdefPackage.eINSTANCE.getMetadataScanner_Classname().getName();

	/**
	 * Property that identifies the MetadataScanner type
	 */
	public static final String PROPERTY_TYPE = LangdefPackage.eINSTANCE.getMetadataScanner_Type().getName();

	/**
	 * Property that identifies the MetadataScanner exclude files
	 */
	public static final String PROPERTY_EXCLUDE_FILES = LangdefPackage.eINSTANCE.getMetadataScanner_ExcludeFiles().getName();

	/**
	 * Property that identifies the MetadataScanner namespace
	 */
	public static final String PROPERTY_NAMESPACE = LangdefPackage.eINSTANCE.getMetadataScanner_Namespace().getName();
	
	/**
	 * Property that identifies category attribute
	 */
	public static final String PROPERTY_CATEGORY = LangdefPackage.eINSTANCE.getMetadataScanner_Category().getName();

	
	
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
	 * Get Label
	 * 
	 * @return label
	 */
	public String getLabel();

	/**
	 * Set label
	 * 
	 * @param label
	 */
	public void setLabel(String label);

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
	 * Get the classname
	 * 
	 * @return the classname
	 */
	public String getClassname();

	/**
	 * Set the classname
	 * 
	 * @param classname
	 *            the classname
	 */
	public void setClassname(String classname);

	/**
	 * Get the type
	 * 
	 * @return the type
	 */
	public String getType();

	/**
	 * Set the type
	 * 
	 * @param type
	 *            of the MetadataScanner
	 */
	public void setType(String type);

	/**
	 * 
	 * Get the excluded files that should not be under scope of this MetadataScanner
	 * @return the excluded files
	 */
	public String getExcludeFiles();

	/**
	 * 
	 * Set the excluded files that should not be under scope of this MetadataScanner
	 */
	public void setExcludeFiles(String excludeFiles);

	/**
	 * 
	 * Get the namespace of the MetadataScanner
	 * @return the namespace
	 */
	public String getNamespace();

	/**
	 * 
	 * Set the namespace 
	 */
	public void setNamespace(String namespace);
	
	/**
	 * 
	 * Get the DependencyTypes for this MetadataScanner
	 * @return the Dependency Types for this MetadataScanner
	 */
	public String getDependencyTypes();

	/**
	 * Set the dependency types 
	 * @param dependencyTypes
	 */
	public void setDependencyTypes(String dependencyTypes);
	
	/**
	 * Set the category of MetadataScanner
	 * 
	 * @param category
	 */
	public void setCategory(String category);
	
	/**
	 * Get the category of MetadataScanner
	 * @return the category
	 */
	public String getCategory();
	
	
}
