// Stand-in for the team platform: JSON for the SCM daemon stand-in (request parameters in, DTOs out).
package com.ibm.team.filesystem.client.internal.rest.daemon;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Reads JSON text into maps, lists, strings, numbers, booleans and null; fills parameter objects
 * (their public fields, by name: strings, numbers, booleans, arrays, nested parameter objects);
 * writes results as JSON (EMF objects as objects of their features).
 */
public final class Json {

	private final String text;

	private int at;

	private Json(String text) {
		this.text = text;
	}

	/** The value of the JSON text. */
	public static Object parse(String text) {
		Json json = new Json(text);
		json.space();
		Object value = json.value();
		json.space();
		if (json.at < text.length()) {
			throw json.error("unexpected text"); //$NON-NLS-1$
		}
		return value;
	}

	private IllegalArgumentException error(String what) {
		return new IllegalArgumentException("JSON: " + what + " at " + at); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private void space() {
		while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
			at++;
		}
	}

	private Object value() {
		if (at >= text.length()) {
			throw error("value expected"); //$NON-NLS-1$
		}
		char c = text.charAt(at);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			at++;
			space();
			if (text.charAt(at) == '}') {
				at++;
				return map;
			}
			while (true) {
				space();
				String key = string();
				space();
				expect(':');
				space();
				map.put(key, value());
				space();
				if (text.charAt(at) == ',') {
					at++;
					continue;
				}
				expect('}');
				return map;
			}
		}
		if (c == '[') {
			List<Object> list = new ArrayList<Object>();
			at++;
			space();
			if (text.charAt(at) == ']') {
				at++;
				return list;
			}
			while (true) {
				space();
				list.add(value());
				space();
				if (text.charAt(at) == ',') {
					at++;
					continue;
				}
				expect(']');
				return list;
			}
		}
		if (c == '"') {
			return string();
		}
		if (text.startsWith("true", at)) { //$NON-NLS-1$
			at += 4;
			return Boolean.TRUE;
		}
		if (text.startsWith("false", at)) { //$NON-NLS-1$
			at += 5;
			return Boolean.FALSE;
		}
		if (text.startsWith("null", at)) { //$NON-NLS-1$
			at += 4;
			return null;
		}
		int start = at;
		while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) { //$NON-NLS-1$
			at++;
		}
		if (start == at) {
			throw error("value expected"); //$NON-NLS-1$
		}
		String number = text.substring(start, at);
		if (number.contains(".") || number.contains("e") || number.contains("E")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return Double.valueOf(number);
		}
		return Long.valueOf(number);
	}

	private void expect(char c) {
		if (at >= text.length() || text.charAt(at) != c) {
			throw error("'" + c + "' expected"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		at++;
	}

	private String string() {
		expect('"');
		StringBuilder result = new StringBuilder();
		while (true) {
			if (at >= text.length()) {
				throw error("unterminated string"); //$NON-NLS-1$
			}
			char c = text.charAt(at++);
			if (c == '"') {
				return result.toString();
			}
			if (c != '\\') {
				result.append(c);
				continue;
			}
			char e = text.charAt(at++);
			switch (e) {
			case 'n':
				result.append('\n');
				break;
			case 't':
				result.append('\t');
				break;
			case 'r':
				result.append('\r');
				break;
			case 'b':
				result.append('\b');
				break;
			case 'f':
				result.append('\f');
				break;
			case 'u':
				result.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
				at += 4;
				break;
			default:
				result.append(e);
			}
		}
	}

	/** The parameter object of the type filled from the JSON value (a map of its public fields). */
	public static Object toObject(Object value, Class<?> type) {
		if (value == null) {
			return type.isPrimitive() ? toObject(type == boolean.class ? Boolean.FALSE : Long.valueOf(0), type) : null;
		}
		if (type == String.class) {
			return value.toString();
		}
		if (type == boolean.class || type == Boolean.class) {
			return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
		}
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(number(value).intValue());
		}
		if (type == long.class || type == Long.class) {
			return Long.valueOf(number(value).longValue());
		}
		if (type == double.class || type == Double.class) {
			return Double.valueOf(number(value).doubleValue());
		}
		if (type == char.class || type == Character.class) {
			return Character.valueOf(value.toString().charAt(0));
		}
		if (type.isArray()) {
			List<?> list = value instanceof List ? (List<?>) value : java.util.Collections.singletonList(value);
			Object array = Array.newInstance(type.getComponentType(), list.size());
			for (int i = 0; i < list.size(); i++) {
				Array.set(array, i, toObject(list.get(i), type.getComponentType()));
			}
			return array;
		}
		if (type.isEnum()) {
			for (Object constant : type.getEnumConstants()) {
				if (((Enum<?>) constant).name().equals(value.toString())) {
					return constant;
				}
			}
			throw new IllegalArgumentException(value + " is no " + type.getSimpleName()); //$NON-NLS-1$
		}
		if (!(value instanceof Map)) {
			if (type.isInstance(value)) {
				return value;
			}
			throw new IllegalArgumentException("An object is expected for " + type.getSimpleName()); //$NON-NLS-1$
		}
		Object object;
		try {
			java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			object = constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot make a " + type.getSimpleName(), e); //$NON-NLS-1$
		}
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
			Field field = field(type, entry.getKey().toString());
			if (field == null) {
				throw new IllegalArgumentException(type.getSimpleName() + " has no field " + entry.getKey()); //$NON-NLS-1$
			}
			try {
				field.setAccessible(true);
				field.set(object, toObject(entry.getValue(), field.getType()));
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return object;
	}

	private static Number number(Object value) {
		return value instanceof Number ? (Number) value : Double.valueOf(value.toString());
	}

	private static Field field(Class<?> type, String name) {
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				if (!Modifier.isStatic(field.getModifiers())) {
					return field;
				}
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	/** The value as JSON text. */
	public static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	private static void write(Object value, StringBuilder out) {
		if (value == null) {
			out.append("null"); //$NON-NLS-1$
		} else if (value instanceof Boolean || value instanceof Number) {
			out.append(value);
		} else if (value instanceof CharSequence || value instanceof Character || value instanceof Enum) {
			quote(value.toString(), out);
		} else if (value.getClass().isArray()) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < Array.getLength(value); i++) {
				list.add(Array.get(value, i));
			}
			write(list, out);
		} else if (value instanceof Collection) {
			out.append('[');
			boolean first = true;
			for (Object each : (Collection<?>) value) {
				if (!first) {
					out.append(',');
				}
				first = false;
				write(each, out);
			}
			out.append(']');
		} else if (value instanceof Map) {
			out.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				if (!first) {
					out.append(',');
				}
				first = false;
				quote(String.valueOf(entry.getKey()), out);
				out.append(':');
				write(entry.getValue(), out);
			}
			out.append('}');
		} else if (value instanceof EObject) {
			EObject object = (EObject) value;
			Map<String, Object> features = new LinkedHashMap<String, Object>();
			for (EStructuralFeature feature : object.eClass().getEAllStructuralFeatures()) {
				if (!feature.isTransient() || object.eIsSet(feature)) {
					features.put(feature.getName(), object.eGet(feature));
				}
			}
			write(features, out);
		} else {
			quote(value.toString(), out);
		}
	}

	private static void quote(String text, StringBuilder out) {
		out.append('"');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '"':
				out.append("\\\""); //$NON-NLS-1$
				break;
			case '\\':
				out.append("\\\\"); //$NON-NLS-1$
				break;
			case '\n':
				out.append("\\n"); //$NON-NLS-1$
				break;
			case '\r':
				out.append("\\r"); //$NON-NLS-1$
				break;
			case '\t':
				out.append("\\t"); //$NON-NLS-1$
				break;
			default:
				if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c)); //$NON-NLS-1$
				} else {
					out.append(c);
				}
			}
		}
		out.append('"');
	}
}
