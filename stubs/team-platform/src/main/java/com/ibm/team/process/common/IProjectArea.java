// Stand-in for the team platform: a project area, the top process area that owns items.
package com.ibm.team.process.common;

import com.ibm.team.process.internal.common.ProcessPackage;
import com.ibm.team.repository.common.IItemType;

import java.util.List;

public interface IProjectArea extends IProcessArea, IProjectAreaHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(
			ProcessPackage.eINSTANCE.getProjectArea().getName(), ProcessPackage.eNS_URI);

	String TEAM_AREAS_PROPERTY = "teamAreas"; //$NON-NLS-1$

	/** Handles of the team areas of this project area. */
	List<ITeamAreaHandle> getTeamAreas();

	void addTeamArea(ITeamAreaHandle teamArea);
}
