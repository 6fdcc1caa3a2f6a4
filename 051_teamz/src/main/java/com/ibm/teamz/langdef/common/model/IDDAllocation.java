package com.ibm.teamz.langdef.common.model;

import com.ibm.team.repository.common.IHelper;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;

/**
 * Helper that ties a DD name to one data definition entry, with four flags: member, keep, output
 * and publish. ITranslator keeps a list of these through getDDAllocations.
 */
public interface IDDAllocation extends IHelper {

	/**
	 * Qualified name literal. It is not derived from the class, so it must be kept in step with
	 * the interface by hand.
	 */
	static public final String CLASS_NAME = "com.ibm.teamz.langdef.common.model.IDDAllocation"; //$NON-NLS-1$

	/**
	 * Property that identifies the name associated with the DD allocation definition
	 */
	public static final String PROPERTY_NAME = LangdefPackage.eINSTANCE.getDDAllocation_Name()
			.getName();

	/**
	 * Like the other property names here, this is read from LangdefPackage when the interface is
	 * initialised, so it follows the model rather than a hand-written string.
	 */
	public static final String PROPERTY_DATA_DEFINITION_ENTRY = LangdefPackage.eINSTANCE
			.getDDAllocation_DataDefinitionEntry().getName();;

	public static final String PROPERTY_MEMBER = LangdefPackage.eINSTANCE.getDDAllocation_Member()
			.getName();;

	public static final String PROPERTY_KEEP = LangdefPackage.eINSTANCE.getDDAllocation_Keep()
			.getName();;
	
	

	public static final String PROPERTY_OUTPUT = LangdefPackage.eINSTANCE.getDDAllocation_Output()
			.getName();
	

	public static final String PROPERTY_PUBLISH = LangdefPackage.eINSTANCE
			.getDDAllocation_Publish().getName();

	/**
	 * Obtains the person-readable name to be associated with the DD allocation definition.
	 * 
	 * @return the name of DD
	 */
	public String getName();

	/**
	 * Specifies the person-readable name to be associated with the DD allocation definition.
	 * 
	 * @param name
	 *            the DD name
	 */
	public void setName(String name);

	/**
	 * Returns the allocation's associated data definition entry
	 * 
	 * @return the {@link IDataDefinitionEntry data definition entry}
	 */
	public IDataDefinitionEntry getDataDefinitionEntry();

	/**
	 * Set the associated data definition entry
	 * 
	 * @param dataDefinitionEntry
	 *            the data definition entry
	 */
	public void setDataDefinitionEntry(IDataDefinitionEntry dataDefinitionEntry);
	
	
	/**
	 * Returns the member flag stored by setMember.
	 */
	public boolean isMember();

	/**
	 * Turn on using a member
	 */
	public void setMember(boolean member);

	
	/**
	 * Returns the keep flag stored by setKeep.
	 */
	public boolean isKeep();

	/**
	 * Turn on keeping the DD definition
	 */
	public void setKeep(boolean keep);
	
	
	
	/**
	 * Return output flag into this DD
	 * @return true if this DD is an output one
	 */
	public boolean isOutput();

	/**
	 * Set if this DD is an output one
	 * @param output
	 */
	public void setOutput(boolean output);
	

	/**
	 * Returns the publish flag stored by setPublish.
	 */
	public boolean isPublish();

	/**
	 * Turn on publishing
	 */
	public void setPublish(boolean publish);
}
