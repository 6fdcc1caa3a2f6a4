// Stand-in for the team platform's UI: a change of the connected project areas.
package com.ibm.team.process.rcp.ui.teamnavigator;

import com.ibm.team.process.common.IProjectAreaHandle;

public interface IConnectedProjectAreaRegistryChangeEvent {

	/** The whole set changed (listeners recheck every project area they hold). */
	int RESET = 0;

	int ADDED = 1;

	int REMOVED = 2;

	int getType();

	/** The project area added or removed; null for {@link #RESET}. */
	IProjectAreaHandle getProjectAreaHandle();
}
