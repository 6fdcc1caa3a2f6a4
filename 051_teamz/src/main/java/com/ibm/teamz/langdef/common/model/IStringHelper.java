package com.ibm.teamz.langdef.common.model;

import com.ibm.team.repository.common.IHelper;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;

/**
 * Helper that wraps a single String value as a model object.
 */
public interface IStringHelper extends IHelper {

	/**
	 * Property that identifies the string itself
	 */
	public static final String PROPERTY_STRING = LangdefPackage.eINSTANCE
			.getStringHelper_String().getName();

	/**
	 * Qualified name literal, kept in step with the interface by hand.
	 */
	static public final String CLASS_NAME = "com.ibm.teamz.langdef.common.model.IStringHelper"; //$NON-NLS-1$

	/**
	 * Get the string itself
	 * 
	 * @return the string
	 *
	 */
	public String getString(); 

	/**
	 * Set the string
	 * 
	 * @param string
	 */
	public void setString(String string); 
	

}
