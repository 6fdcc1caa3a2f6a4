// Stand-in for the team platform: a system definition (an auditable item owned by a project area).
package com.ibm.team.enterprise.systemdefinition.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IAuditable;

public interface ISystemDefinition extends IAuditable, ISystemDefinitionHandle {

	String getName();

	IProjectAreaHandle getProjectArea();

	boolean isArchived();

	String NAME_PROPERTY = "name"; //$NON-NLS-1$

	String DESCRIPTION_PROPERTY = "description"; //$NON-NLS-1$

	String PROJECT_AREA_PROPERTY = "projectArea"; //$NON-NLS-1$

	/** The properties fetched for listings. */
	String[] SMALL_PROFILE = { "name", "projectArea", "archived" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
}
