// Stand-in for the team platform: a property change reported by an event source.
package com.ibm.team.repository.client.util;

public class PropertyChangeEvent implements IPropertyChangeEvent {

	private final IEventSource source;

	private final Object property;

	private final Object oldValue;

	private final Object newValue;

	public PropertyChangeEvent(IEventSource source, Object property, Object oldValue, Object newValue) {
		this.source = source;
		this.property = property;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public IEventSource getEventSource() {
		return source;
	}

	public Object getObject() {
		return source;
	}

	public Object getProperty() {
		return property;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
