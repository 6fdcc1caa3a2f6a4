package com.ibm.teamz.langdef.common.model;

import com.ibm.team.repository.common.IHelper;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;

import java.util.List;

/**
 * Helper that names a dependency type and lists the translator entries it applies to. getLevel
 * says whether all, none or only some translators are meant.
 */
public interface IDependencyType extends IHelper {

	static public final String CLASS_NAME = "com.ibm.teamz.langdef.common.model.IDependencyType"; //$NON-NLS-1$

	/**
	 * Property that identifies the translators of the dependency type
	 */
	public static final String PROPERTY_TRANSLATORS = LangdefPackage.eINSTANCE
			.getDependencyType_Translators().getName();

	/**
	 * Feature name for the level. The level holds one of the TRANSLATORS_LEVEL_ constants 0 to 2,
	 * but setLevel takes a plain int, so the type itself does not reject other values.
	 */
	public static final String PROPERTY_LEVEL = LangdefPackage.eINSTANCE.getDependencyType_Level()
			.getName();

	/**
	 * Feature name for the dependency type's name, read from the model package.
	 */
	public static final String PROPERTY_NAME = LangdefPackage.eINSTANCE.getDependencyType_Name()
			.getName();

	/**
	 * Translators level : All
	 */
	public static final int TRANSLATORS_LEVEL_ALL = 0;

	/**
	 * Translators level : No translators
	 */

	public static final int TRANSLATORS_LEVEL_NONE = 1;

	/**
	 * Translators level : Partial
	 */

	public static final int TRANSLATORS_LEVEL_PARTIAL = 2;

	/**
	 * Returns the list of translators associated with the available dependencies
	 * 
	 * @return the list of {@link ITranslatorEntry translators}
	 */
	public List<ITranslatorEntry> getTranslators();

	/**
	 * Obtains level constant attribute associated with the translator.
	 * 
	 * @return the translators level
	 */
	public int getLevel();

	/**
	 * Specifies the level constant attribute associated with the tranlator.
	 * 
	 * @param level
	 *            the translators level
	 * @see {@link IDependencyType#TRANSLATORS_LEVEL_ALL},
	 *      {@link IDependencyType#TRANSLATORS_LEVEL_NONE},
	 *      {@link IDependencyType#TRANSLATORS_LEVEL_PARTIAL}
	 */
	public void setLevel(int level);

	/**
	 * Obtains the person-readable name to be associated with the available dependencies type.
	 * 
	 * @return the name of the dependency type
	 */
	public String getName();

	/**
	 * Specifies the person-readable name to be associated with the available dependencies.
	 * 
	 * @param name
	 *            the name of the dependency type
	 */
	public void setName(String name);

}
