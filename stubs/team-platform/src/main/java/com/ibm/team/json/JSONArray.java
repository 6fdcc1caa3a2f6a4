// Stand-in for the team platform's JSON library: a JSON array, read from and written as JSON text.
package com.ibm.team.json;

import java.util.ArrayList;

/** A JSON array; its elements are the values JSONObject holds. {@link #toString()} gives JSON text. */
@SuppressWarnings({ "rawtypes", "serial" })
public class JSONArray extends ArrayList {

	public JSONArray() {
		super();
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder("["); //$NON-NLS-1$
		for (int i = 0; i < size(); i++) {
			if (i > 0) {
				out.append(',');
			}
			JSONParser.write(get(i), out);
		}
		return out.append(']').toString();
	}
}
