// Stand-in for the team platform: reports that a property of an object changed.
package com.ibm.team.repository.client.util;

public interface IPropertyChangeEvent {

	IEventSource getEventSource();

	Object getObject();

	Object getProperty();

	Object getOldValue();

	Object getNewValue();
}
