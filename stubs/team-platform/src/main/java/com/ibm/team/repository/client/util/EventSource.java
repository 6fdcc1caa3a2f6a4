// Stand-in for the team platform: the base of objects that report events; also a simple lock.
package com.ibm.team.repository.client.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps listeners per event type and delivers events to them synchronously. acquire/release
 * guard the subclass's state (a reentrant lock).
 */
public class EventSource implements IEventSource {

	private final Map<String, List<IListener>> listeners = new ConcurrentHashMap<String, List<IListener>>();

	private final ReentrantLock lock = new ReentrantLock();

	public void addGenericListener(String eventType, IListener listener) {
		List<IListener> list = listeners.get(eventType);
		if (list == null) {
			synchronized (listeners) {
				list = listeners.get(eventType);
				if (list == null) {
					list = new CopyOnWriteArrayList<IListener>();
					listeners.put(eventType, list);
				}
			}
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public void removeGenericListener(String eventType, IListener listener) {
		List<IListener> list = listeners.get(eventType);
		if (list != null) {
			list.remove(listener);
		}
	}

	/** Removes every listener of every event type. */
	public void purgeGenericListeners() {
		listeners.clear();
	}

	/** Delivers the events to the listeners of the event type. */
	protected void queueEvents(String eventType, List<?> events) {
		List<IListener> list = listeners.get(eventType);
		if (list == null || events.isEmpty()) {
			return;
		}
		List<Object> delivered = Collections.unmodifiableList(new ArrayList<Object>(events));
		for (IListener listener : list) {
			listener.handleEvents(delivered);
		}
	}

	/** Reports a change of a property to the listeners of that property name. */
	protected void firePropertyChange(String property, Object oldValue, Object newValue) {
		queueEvents(property, Collections.singletonList(new PropertyChangeEvent(this, property, oldValue, newValue)));
	}

	protected void acquire() {
		lock.lock();
	}

	protected void release() {
		lock.unlock();
	}
}
