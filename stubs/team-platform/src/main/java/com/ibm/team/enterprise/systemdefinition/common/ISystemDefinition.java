// Stand-in for the team platform: a system definition (language definition, translator, resource definition) of a project area.
package com.ibm.team.enterprise.systemdefinition.common;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.UUID;

public interface ISystemDefinition {

	enum Platform {
		zos, ibmi
	}

	UUID getItemId();

	/** The item id as text. */
	String getUuid();

	/** Changes with each save. */
	String getStateId();

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	Platform getPlatform();

	/** The project area the definition is kept in. */
	IProjectAreaHandle getProjectArea();

	void setProjectArea(IProjectAreaHandle projectArea);
}
