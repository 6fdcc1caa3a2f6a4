// Stand-in for the team platform: the configuration state of one component of a workspace at a moment.
package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IComponentHandle;

public interface IComponentStateSummary {

	IComponentHandle getComponent();

	ISyncTime getConfigurationTime();
}
