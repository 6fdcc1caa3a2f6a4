// Stand-in for the team platform: shows the definitions of the system definition client as items of the model.
package com.ibm.team.enterprise.systemdefinition.internal.client;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.repository.common.IItemType;

/**
 * A view answers a method of the model interface with the method of the same name of the viewed
 * definition (lists of model interfaces as views of their elements); getItemType and getItemHandle
 * are answered by the view; other methods of items fail with UnsupportedOperationException.
 */
final class ModelViews {

	private ModelViews() {
	}

	/** The model view of a language definition or translator (null for null and other definitions). */
	static com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition of(ISystemDefinition definition) {
		if (definition instanceof ILanguageDefinition) {
			Class<?> type = definition.getPlatform() == ISystemDefinition.Platform.zos
					? com.ibm.team.enterprise.systemdefinition.common.model.IZosLanguageDefinition.class
					: com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition.class;
			return (com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition) view(type, definition,
					com.ibm.team.enterprise.systemdefinition.common.model.IZosLanguageDefinition.ITEM_TYPE);
		}
		if (definition instanceof ITranslator) {
			return (com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition) view(
					com.ibm.team.enterprise.systemdefinition.common.model.ITranslator.class, definition,
					com.ibm.team.enterprise.systemdefinition.common.model.ITranslator.ITEM_TYPE);
		}
		return null;
	}

	/** True for the item types whose items are views of saved definitions. */
	static boolean isViewed(IItemType type) {
		return type == com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition.ITEM_TYPE
				|| type == com.ibm.team.enterprise.systemdefinition.common.model.IZosLanguageDefinition.ITEM_TYPE
				|| type == com.ibm.team.enterprise.systemdefinition.common.model.ITranslator.ITEM_TYPE;
	}

	/** True when the view is of the type asked for. */
	static boolean matches(Object view, IItemType type) {
		if (type == com.ibm.team.enterprise.systemdefinition.common.model.ITranslator.ITEM_TYPE) {
			return view instanceof com.ibm.team.enterprise.systemdefinition.common.model.ITranslator;
		}
		if (type == com.ibm.team.enterprise.systemdefinition.common.model.IZosLanguageDefinition.ITEM_TYPE) {
			return view instanceof com.ibm.team.enterprise.systemdefinition.common.model.IZosLanguageDefinition;
		}
		return view instanceof com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition;
	}

	private static Object view(final Class<?> type, final Object target, final IItemType itemType) {
		return Proxy.newProxyInstance(ModelViews.class.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				String name = method.getName();
				if (name.equals("equals") && args != null && args.length == 1) { //$NON-NLS-1$
					return proxy == args[0];
				}
				if (name.equals("hashCode") && (args == null || args.length == 0)) { //$NON-NLS-1$
					return System.identityHashCode(proxy);
				}
				if (name.equals("getItemType")) { //$NON-NLS-1$
					return itemType;
				}
				if (name.equals("getItemHandle")) { //$NON-NLS-1$
					return itemType.createItemHandle(((ISystemDefinition) target).getItemId(), null);
				}
				Method delegate;
				try {
					delegate = target.getClass().getMethod(name, method.getParameterTypes());
				} catch (NoSuchMethodException e) {
					throw new UnsupportedOperationException(type.getSimpleName() + "." + name + " (stand-in view of a saved definition)"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				Object result;
				try {
					result = delegate.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				Type returned = method.getGenericReturnType();
				if (result instanceof List && returned instanceof ParameterizedType) {
					Type element = ((ParameterizedType) returned).getActualTypeArguments()[0];
					if (element instanceof Class && ((Class<?>) element).isInterface()
							&& ((Class<?>) element).getPackage().getName().endsWith(".model")) { //$NON-NLS-1$
						List<Object> views = new ArrayList<Object>();
						for (Object each : (List<?>) result) {
							views.add(each == null || ((Class<?>) element).isInstance(each) ? each : view((Class<?>) element, each, null));
						}
						return views;
					}
				}
				return result;
			}
		});
	}
}
