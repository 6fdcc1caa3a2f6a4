package com.ibm.teamz.supa.server.messageClient.internal;

import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.messageClient.IMessageHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoutingMessageHandler extends AbstractSafeMessageHandler<IMessage> {
	/**
	 * Keyed by fully qualified interface name; each list holds handlers in registration order.
	 */
	private Map<String, List<IMessageHandler<? extends IMessage>>> handlers;
	public RoutingMessageHandler() {
		super();
		handlers = Collections.synchronizedMap(new HashMap<String, List<IMessageHandler<? extends IMessage>>>());
	}

	/**
	 * Adds a handler 
	 * When messages are handled, they are routed to the appropriate listeners.
	 * A listener will be called if the message implements the interface clazz
	 * (directly or through a superinterface) and that interface extends IMessage.
	 * If there are several non empty listeners on an object, they are all invoked.
	 * If a handler throws, the remaining handlers are skipped and handle() returns false.
	 * @param clazz The interface of the object to match.
	 * @param handler The listener to call on a new message.
	 */
	public synchronized <T extends IMessage>void registerHandler(Class<T> clazz, IMessageHandler<T> handler) {
		List<IMessageHandler<? extends IMessage>> list = getHandlersList(clazz);
		if(list == null) {
			// Copy-on-write so dispatch can iterate without locking while handlers are added or
			// removed.
			list = new CopyOnWriteArrayList<IMessageHandler<? extends IMessage>>();
			handlers.put(clazz.getName(), list);
		}
		// Registering the same handler twice makes it run twice per message.
		list.add(handler);
	}
	public synchronized <T extends IMessage> void deregisterHandler(Class<T> clazz, IMessageHandler<T> handler) {
		List<IMessageHandler<? extends IMessage>> list = getHandlersList(clazz);
		if(list != null) {
			// Removes one occurrence; an emptied list stays in the map and is simply iterated as
			// empty.
			list.remove(handler);
		}
	}
	private <T extends IMessage> List<IMessageHandler<? extends IMessage>> getHandlersList(Class<T> clazz) {
		String key = clazz.getName();
		return handlers.get(key);
		
	}
	public synchronized <T extends IMessage> void deregisterAll(Class<T> clazz) {
		handlers.remove(clazz.getName());
	}
	public synchronized <T extends IMessage> void deregisterAll() {
		handlers.clear();
	}

	@SuppressWarnings("unchecked")
	public void internalHandle(IMessage message) {
		if(message == null)	return;
		// A set, so an interface reached through several paths is dispatched only once.
		HashSet<Class<IMessage>> classes = new HashSet<Class<IMessage>>();
		// Only interfaces the concrete class declares itself, plus their superinterfaces, are
		// collected; those declared by superclasses are not.
		getAllInterfaces(message.getClass(), classes);
		// Order across interfaces follows HashSet iteration and is unspecified.
		for(Class c : classes) {
			List<IMessageHandler<IMessage>> list = (List)getHandlersList(c);
			if(list == null) {
				continue;
			}
			for(IMessageHandler<IMessage> handler : list) {
				// A throwing handler skips the rest; handle in the base class turns it into false.
				handler.handle(message);
			}
		}
	}
	/**
	 * Populates the set "classes" with all of the IMessage interfaces (and their
	 * superinterfaces) that the Class clazz directly implements.
	 * @param clazz
	 * @param classes
	 */
	private void getAllInterfaces(Class clazz, Set<Class<IMessage>> classes) {
		Class[] clazzes =  clazz.getInterfaces();
		for(Class nClass :  clazzes) {
			if(IMessage.class.isAssignableFrom(nClass)) {
				// Recurse only on first sight, so a shared superinterface is walked once.
				if(classes.add(nClass)) {
					getAllInterfaces(nClass, classes);
				}
			}
		}
	}
}
