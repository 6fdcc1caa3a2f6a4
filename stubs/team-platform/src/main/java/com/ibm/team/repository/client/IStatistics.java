// Stand-in for the team platform: statistics of a repository connection (events of its calls).
package com.ibm.team.repository.client;

import com.ibm.team.repository.client.util.IEventSource;

public interface IStatistics extends IEventSource {

	/** Removes every listener. */
	void purgeGenericListener();
}
