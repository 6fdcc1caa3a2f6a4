// Stand-in for the team platform's JSON library: a JSON object, read from and written as JSON text.
package com.ibm.team.json;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A JSON object as a map of member names to values: String, Long, Double, Boolean, null,
 * JSONObject or JSONArray. It is a raw map so that callers can read a flat object as a map of
 * strings. {@link #toString()} gives the object as JSON text.
 */
@SuppressWarnings({ "rawtypes", "serial" })
public class JSONObject extends HashMap {

	public JSONObject() {
		super();
	}

	/** Reads one JSON object from the reader. */
	public static JSONObject parse(Reader reader) throws IOException {
		Object value = new JSONParser(reader).parseDocument();
		if (!(value instanceof JSONObject)) {
			throw new IOException("JSON text is not an object"); //$NON-NLS-1$
		}
		return (JSONObject) value;
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder("{"); //$NON-NLS-1$
		for (Iterator it = entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			JSONParser.write(String.valueOf(entry.getKey()), out);
			out.append(':');
			JSONParser.write(entry.getValue(), out);
			if (it.hasNext()) {
				out.append(',');
			}
		}
		return out.append('}').toString();
	}
}
