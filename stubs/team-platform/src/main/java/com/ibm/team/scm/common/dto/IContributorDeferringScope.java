// Stand-in for the team platform: read access as the owning contributor decides, within a process area.
package com.ibm.team.scm.common.dto;

import com.ibm.team.process.common.IProcessAreaHandle;

public interface IContributorDeferringScope extends IReadScope {

	void setScope(IProcessAreaHandle processArea);

	IProcessAreaHandle getScope();
}
