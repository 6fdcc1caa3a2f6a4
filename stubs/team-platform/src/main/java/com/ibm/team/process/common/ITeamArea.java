// Stand-in for the team platform: a team area inside a project area.
package com.ibm.team.process.common;

import com.ibm.team.process.internal.common.ProcessPackage;
import com.ibm.team.repository.common.IItemType;

public interface ITeamArea extends IProcessArea, ITeamAreaHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(
			ProcessPackage.eINSTANCE.getTeamArea().getName(), ProcessPackage.eNS_URI);

	void setProjectArea(IProjectAreaHandle projectArea);
}
