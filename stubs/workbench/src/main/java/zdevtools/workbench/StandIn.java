// Stand-in for the Eclipse workbench: gives a small class the interfaces of the workbench object it stands in for.
package zdevtools.workbench;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A proxy that forwards each interface call to the public method of the same name and parameter
 * types on a plain object. A call the object has no method for fails with an
 * UnsupportedOperationException naming it, so a missing piece of the stand-in shows at once.
 * {@link #inert} gives a service the example does not use (key bindings, handlers): its calls do
 * nothing and answer null, false or 0.
 */
final class StandIn implements InvocationHandler {

	private final Object fTarget;

	private StandIn(Object target) {
		fTarget = target;
	}

	@SuppressWarnings("unchecked")
	static <T> T of(Object target, Class<T> type, Class<?>... more) {
		Class<?>[] types = new Class<?>[more.length + 1];
		types[0] = type;
		System.arraycopy(more, 0, types, 1, more.length);
		return (T) Proxy.newProxyInstance(StandIn.class.getClassLoader(), types, new StandIn(target));
	}

	static <T> T inert(Class<T> type) {
		return of(null, type);
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			switch (method.getName()) {
			case "equals": //$NON-NLS-1$
				return proxy == args[0];
			case "hashCode": //$NON-NLS-1$
				return System.identityHashCode(proxy);
			default:
				return fTarget != null ? fTarget.toString() : method.getDeclaringClass().getName();
			}
		}
		if (fTarget == null) {
			return empty(method.getReturnType());
		}
		Method own;
		try {
			own = fTarget.getClass().getMethod(method.getName(), method.getParameterTypes());
		} catch (NoSuchMethodException e) {
			if (method.isDefault()) {
				return InvocationHandler.invokeDefault(proxy, method, args);
			}
			throw new UnsupportedOperationException("The stand-in workbench has no " //$NON-NLS-1$
					+ method.getDeclaringClass().getSimpleName() + "." + method.getName()); //$NON-NLS-1$
		}
		own.setAccessible(true);
		try {
			return own.invoke(fTarget, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static Object empty(Class<?> type) {
		if (type == boolean.class) {
			return Boolean.FALSE;
		}
		if (type == int.class) {
			return 0;
		}
		if (type == long.class) {
			return 0L;
		}
		return null;
	}
}
