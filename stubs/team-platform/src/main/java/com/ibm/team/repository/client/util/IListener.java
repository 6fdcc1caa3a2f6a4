// Stand-in for the team platform: receives the events of an event source.
package com.ibm.team.repository.client.util;

import java.util.List;

public interface IListener {

	void handleEvents(List events);
}
