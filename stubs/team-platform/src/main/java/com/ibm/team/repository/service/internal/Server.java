// Stand-in for the team platform: the server side in this JVM: its registered services and the calling user.
package com.ibm.team.repository.service.internal;

import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.internal.registry.Registrations;
import com.ibm.team.repository.service.AbstractService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Finds the service registered for an interface (one instance per interface and JVM) and keeps
 * the contributor on whose behalf the current thread calls services.
 */
public final class Server {

	private static final Map<String, Object> SERVICES = new ConcurrentHashMap<String, Object>();

	private static final ThreadLocal<IContributorHandle> CALLER = new ThreadLocal<IContributorHandle>();

	private static final ThreadLocal<String> SESSION = new ThreadLocal<String>();

	private Server() {
	}

	/** The service registered for the interface; IllegalStateException when none is registered. */
	public static <T> T getService(Class<T> kind) {
		Object service = SERVICES.get(kind.getName());
		if (service == null) {
			synchronized (SERVICES) {
				service = SERVICES.get(kind.getName());
				if (service == null) {
					List<IConfigurationElement> found = Registrations.find(Registrations.SERVICES, "kind", kind.getName()); //$NON-NLS-1$
					if (found.isEmpty()) {
						throw new IllegalStateException("No service is registered for " + kind.getName()); //$NON-NLS-1$
					}
					service = Registrations.create(found.get(0), "implementation"); //$NON-NLS-1$
					activate(service);
					SERVICES.put(kind.getName(), service);
				}
			}
		}
		return kind.cast(service);
	}

	/** Calls the activate() hook of a service the host created. */
	public static void activate(Object service) {
		if (!(service instanceof AbstractService)) {
			return;
		}
		try {
			Method activate = AbstractService.class.getDeclaredMethod("activate"); //$NON-NLS-1$
			activate.setAccessible(true);
			activate.invoke(service);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** True if a service is registered for the interface. */
	public static boolean hasService(Class<?> kind) {
		return SERVICES.containsKey(kind.getName())
				|| !Registrations.find(Registrations.SERVICES, "kind", kind.getName()).isEmpty(); //$NON-NLS-1$
	}

	/** The contributor the current thread works for, or null (server-internal work). */
	public static IContributorHandle getCaller() {
		return CALLER.get();
	}

	/** Sets the caller and answers the previous one (to restore it afterwards). */
	public static IContributorHandle setCaller(IContributorHandle caller) {
		IContributorHandle previous = CALLER.get();
		CALLER.set(caller);
		return previous;
	}

	/** The id of the client session (one login of a client repository) the current call comes from, or null. */
	public static String getSessionId() {
		return SESSION.get();
	}

	/** Sets the session of the current call and answers the previous one (to restore it afterwards). */
	public static String setSessionId(String sessionId) {
		String previous = SESSION.get();
		SESSION.set(sessionId);
		return previous;
	}
}
