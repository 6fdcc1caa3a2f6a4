package com.ibm.teamz.dsdef.common.model;

import com.ibm.team.repository.common.IAuditableHandle;

/**
 * <p>
 * A reference to a versioned IDataSetDefinition that can uniquely identify the IDataSetDefinition
 * it refers to.
 * </p>
 * 
 * @see IDataSetDefinition
 */
public interface IDataSetDefinitionHandle extends IAuditableHandle {

	/** constant representing all the properties */
	public static final String[] PROPERTIES_COMPLETE = null;

	/**
	 * A data set definition never requires any property by default.
	 */
	public static final String[] PROPERTIES_REQUIRED = new String[]{};
}
