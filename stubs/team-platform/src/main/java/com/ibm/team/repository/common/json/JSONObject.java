// Stand-in for the team platform: a JSON object (a map of names to JSON values).
package com.ibm.team.repository.common.json;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object. Values are String, Number, Boolean, null, JSONObject or JSONArray;
 * {@link #toString()} writes the object as JSON text and {@link #parse(Reader)} reads it back.
 */
public class JSONObject extends LinkedHashMap {

	private static final long serialVersionUID = 1L;

	public JSONObject() {
		super();
	}

	/** Reads a JSON object. */
	public static JSONObject parse(Reader reader) throws IOException {
		Object value = new JSONParser(reader).parseValue();
		if (!(value instanceof JSONObject)) {
			throw new IOException("The JSON text is not an object"); //$NON-NLS-1$
		}
		return (JSONObject) value;
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		write(this, out);
		return out.toString();
	}

	static void write(Object value, StringBuilder out) {
		if (value == null) {
			out.append("null"); //$NON-NLS-1$
		} else if (value instanceof Map) {
			out.append('{');
			boolean first = true;
			for (Object entry : ((Map) value).entrySet()) {
				if (!first) {
					out.append(',');
				}
				first = false;
				writeString(String.valueOf(((Map.Entry) entry).getKey()), out);
				out.append(':');
				write(((Map.Entry) entry).getValue(), out);
			}
			out.append('}');
		} else if (value instanceof Iterable) {
			out.append('[');
			boolean first = true;
			for (Object element : (Iterable) value) {
				if (!first) {
					out.append(',');
				}
				first = false;
				write(element, out);
			}
			out.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else {
			writeString(value.toString(), out);
		}
	}

	private static void writeString(String text, StringBuilder out) {
		out.append('"');
		for (char c : text.toCharArray()) {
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
					out.append(String.format("\\u%04x", Integer.valueOf(c))); //$NON-NLS-1$
				} else {
					out.append(c);
				}
			}
		}
		out.append('"');
	}
}
