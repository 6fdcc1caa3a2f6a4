// Stand-in for the team platform: an object that reports changes to listeners.
package com.ibm.team.repository.client.util;

public interface IEventSource {

	void addGenericListener(String eventType, IListener listener);

	void removeGenericListener(String eventType, IListener listener);
}
