// Stand-in for the team platform's UI: told when project areas are connected or disconnected.
package com.ibm.team.process.rcp.ui.teamnavigator;

public interface IConnectedProjectAreaRegistryListener {

	void connectedProjectAreaRegistryChanged(IConnectedProjectAreaRegistryChangeEvent changeEvent);
}
