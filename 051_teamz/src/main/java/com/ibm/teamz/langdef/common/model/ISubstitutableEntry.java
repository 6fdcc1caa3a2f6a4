package com.ibm.teamz.langdef.common.model;

import com.ibm.team.repository.common.IHelper;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;

/**
 * Base type for entries whose value is either a constant or a substitution variable, as reported
 * by getKind. The value is read through getValue and written through setValue.
 */
public interface ISubstitutableEntry extends IHelper{
	


	/**
	 * Qualified name literal. It does not change if the interface is renamed.
	 */
	static public final String CLASS_NAME = "com.ibm.teamz.langdef.common.model.ISubstitutableEntry"; //$NON-NLS-1$
	
	/**
	 * Property that identifies the kind of the entry
	 */
	public static final String PROPERTY_KIND = LangdefPackage.eINSTANCE
			.getSubstitutableEntry_Kind().getName();

	/**
	 * Property that identifies the value of the entry
	 */
	public static final String PROPERTY_VALUE = LangdefPackage.eINSTANCE
			.getSubstitutableEntry_Value().getName();

	/**
	 * Property kind substitution variable 
	 */
	public static final String PROPERTY_KIND_PROPERTY = "com.ibm.teamz.langdef.entry.substitution_variable"; //$NON-NLS-1$

	/**
	 * Property kind constant
	 */
	public static final String PROPERTY_KIND_CONST = "com.ibm.teamz.langdef.entry.constant"; //$NON-NLS-1$


	/**
	 * Return the kind of the entry
	 * @return the kind
	 * @see {@link ISubstitutableEntry#PROPERTY_KIND_CONST},
	 *      {@link ISubstitutableEntry#PROPERTY_KIND_PROPERTY}
	 */
	public String getKind();
	
	/***
	 *  Set the kind of the entry
	 */
	public void setKind(String Kind);
	
	/**
	 * 
	 * @return the value  
	 */
	public String getValue();
	
	/**
	 * Set the value 
	 * @param value
	 */
	public void setValue(String value);
	
	
	
}
