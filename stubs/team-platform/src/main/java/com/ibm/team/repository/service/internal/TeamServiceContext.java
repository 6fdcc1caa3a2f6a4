// Stand-in for the team platform: the context of the service call in progress (its HTTP request and session).
package com.ibm.team.repository.service.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The client calls of this JVM come through the client library proxies (ClientLibraryContext);
 * each login of a client repository is one session. The request answers that session only.
 */
public final class TeamServiceContext {

	private final String sessionId;

	private TeamServiceContext(String sessionId) {
		this.sessionId = sessionId;
	}

	/** A copy of the context of the current call. */
	public static TeamServiceContext duplicateContext() {
		return new TeamServiceContext(Server.getSessionId());
	}

	/** The request of the call, or null when the work is not a client call (server-internal work). */
	public HttpServletRequest getHttpServletRequest() {
		if (sessionId == null) {
			return null;
		}
		final HttpSession session = (HttpSession) proxy(HttpSession.class, "getId", sessionId); //$NON-NLS-1$
		return (HttpServletRequest) proxy(HttpServletRequest.class, "getSession", session); //$NON-NLS-1$
	}

	/** An object of the interface that answers the one method by name; other methods are not served. */
	private static Object proxy(final Class<?> type, final String methodName, final Object answer) {
		return Proxy.newProxyInstance(TeamServiceContext.class.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getName().equals(methodName)) {
					return answer;
				}
				if (method.getName().equals("toString") && method.getParameterTypes().length == 0) { //$NON-NLS-1$
					return type.getSimpleName() + "[" + answer + "]"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				throw new UnsupportedOperationException(type.getSimpleName() + "." + method.getName()); //$NON-NLS-1$
			}
		});
	}
}
