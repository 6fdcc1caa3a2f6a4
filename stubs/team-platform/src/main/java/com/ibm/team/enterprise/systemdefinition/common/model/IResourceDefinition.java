// Stand-in for the team platform: a system definition that describes a resource (e.g. a data set) and how it is used.
package com.ibm.team.enterprise.systemdefinition.common.model;

public interface IResourceDefinition extends ISystemDefinition {

	/** The usage type: 0 zFolder, 1 new, 2 temporary, 3 existing. */
	int getUsageType();
}
