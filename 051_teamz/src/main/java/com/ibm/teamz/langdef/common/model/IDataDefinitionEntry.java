package com.ibm.teamz.langdef.common.model;

import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;

/**
 * Substitutable entry whose kind may be PROPERTY_KIND_DATA_DEFINITION. It adds a member flag on
 * top of the kind and value it inherits.
 */
public interface IDataDefinitionEntry extends ISubstitutableEntry {

	/**
	 * Qualified name literal. It is not derived from the class, so it must be edited by hand if
	 * the interface moves.
	 */
	static public final String CLASS_NAME = "com.ibm.teamz.langdef.common.model.IDataDefinitionEntry"; //$NON-NLS-1$

	
	

	/**
	 * Property kind Data definition
	 */
	public static final String PROPERTY_KIND_DATA_DEFINITION = "com.ibm.teamz.langdef.entry.data_definition"; //$NON-NLS-1$

	/**
	 * Property value input
	 */
	public static final String PROPERTY_VALUE_INPUT = "com.ibm.teamz.langdef.entry.constant.input"; //$NON-NLS-1$

	/**
	 * Property that identifies if the data definition is defined as a member
	 */
	public static final String PROPERTY_MEMBER = LangdefPackage.eINSTANCE
			.getDataDefinitionEntry_Member().getName();

	/**
	 * Return true if entry is defined as a member
	 * @return true or false
	 */
	public boolean isMember();

	/**
	 * Mark this data definition as member
	 */
	public void setMember(boolean member);

}
