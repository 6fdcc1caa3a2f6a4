// Stand-in for the team platform: the enterprise extensions settings of a project area.
package com.ibm.team.enterprise.common.common;

import com.ibm.team.process.common.IProjectAreaHandle;

public interface IEnterpriseConfiguration {

	/** The project area the settings belong to. */
	IProjectAreaHandle getProjectArea();
}
