// Stand-in for the team platform: the SCM daemon's REST dispatcher (what the real daemon does with a request, without HTTP).
package com.ibm.team.filesystem.client.internal.rest.daemon;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

import com.ibm.team.filesystem.client.internal.rest.IValidatingParameterWrapper;
import com.ibm.team.repository.common.internal.registry.RegistryHost;

/**
 * The REST services are the registrations at extension point
 * {@code com.ibm.team.filesystem.client.restServices} (element {@code restService}, attributes
 * {@code interface} and {@code class}); one instance of each is made when first needed. A request
 * names an operation (a method of a registered interface, e.g. {@code postLogin}) and gives its
 * parameter object (e.g. a {@code ParmsLogin}): the dispatcher validates the parameters
 * ({@link IValidatingParameterWrapper#validate}), calls the method (with a progress monitor when
 * it takes one) and answers what it returns (a DTO, an array, a string, or null). A failure of the
 * service passes to the caller as it is.
 */
public final class RestServices {

	/** The extension point of the REST services. */
	public static final String POINT = "com.ibm.team.filesystem.client.restServices"; //$NON-NLS-1$

	private static RestServices instance;

	/** Service interface name to the service object. */
	private final Map<Class<?>, Object> services = new LinkedHashMap<Class<?>, Object>();

	private RestServices() {
		for (IConfigurationElement element : RegistryHost.start().getConfigurationElementsFor(POINT)) {
			try {
				Class<?> type = Class.forName(element.getAttribute("interface"), true, RegistryHost.classLoader()); //$NON-NLS-1$
				services.put(type, element.createExecutableExtension("class")); //$NON-NLS-1$
			} catch (Exception e) {
				throw new IllegalStateException("Cannot create the REST service " + element.getAttribute("class"), e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/** The services registered on the class path (read once). */
	public static synchronized RestServices get() {
		if (instance == null) {
			instance = new RestServices();
		}
		return instance;
	}

	/** The registered service interfaces. */
	public List<Class<?>> getInterfaces() {
		return Collections.unmodifiableList(new ArrayList<Class<?>>(services.keySet()));
	}

	/** The service registered for the interface, or null. */
	public Object getService(Class<?> type) {
		return services.get(type);
	}

	/** The method serving the operation: its first parameter is the parameter object, a second one the monitor. */
	public Method find(String operation) {
		for (Class<?> type : services.keySet()) {
			for (Method method : type.getMethods()) {
				Class<?>[] parameters = method.getParameterTypes();
				if (method.getName().equals(operation) && parameters.length >= 1 && parameters.length <= 2
						&& (parameters.length == 1 || parameters[1] == IProgressMonitor.class)) {
					return method;
				}
			}
		}
		throw new IllegalArgumentException("No REST service serves " + operation); //$NON-NLS-1$
	}

	/** The class of the parameter object of the operation (e.g. ParmsLogin for postLogin). */
	public Class<?> parameterType(String operation) {
		return find(operation).getParameterTypes()[0];
	}

	/**
	 * Serves the request: validates the parameters, calls the operation and answers its result.
	 * @throws IllegalArgumentException when no service serves the operation or the parameters are not of its type
	 */
	public Object invoke(String operation, Object parameters) throws Exception {
		Method method = find(operation);
		if (parameters != null && !method.getParameterTypes()[0].isInstance(parameters)) {
			throw new IllegalArgumentException(operation + " takes " + method.getParameterTypes()[0].getSimpleName() + ", not " //$NON-NLS-1$ //$NON-NLS-2$
					+ parameters.getClass().getSimpleName());
		}
		if (parameters instanceof IValidatingParameterWrapper) {
			((IValidatingParameterWrapper) parameters).validate(operation);
		}
		Object service = services.get(method.getDeclaringClass());
		if (service == null) {
			for (Map.Entry<Class<?>, Object> entry : services.entrySet()) {
				if (method.getDeclaringClass().isAssignableFrom(entry.getKey())) {
					service = entry.getValue();
				}
			}
		}
		Object[] arguments = method.getParameterTypes().length == 2 ? new Object[] { parameters, new NullProgressMonitor() } : new Object[] { parameters };
		try {
			return method.invoke(service, arguments);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Exception) {
				throw (Exception) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw e;
		}
	}
}
