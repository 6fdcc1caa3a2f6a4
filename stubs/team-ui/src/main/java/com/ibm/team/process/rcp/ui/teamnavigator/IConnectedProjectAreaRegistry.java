// Stand-in for the team platform's UI: the project areas the user has connected to.
package com.ibm.team.process.rcp.ui.teamnavigator;

import com.ibm.team.process.common.IProjectAreaHandle;

public interface IConnectedProjectAreaRegistry {

	IProjectAreaHandle[] getConnectedProjectAreas();

	boolean isConnectedProjectArea(IProjectAreaHandle projectArea);

	void addListener(IConnectedProjectAreaRegistryListener listener);

	void removeListener(IConnectedProjectAreaRegistryListener listener);
}
