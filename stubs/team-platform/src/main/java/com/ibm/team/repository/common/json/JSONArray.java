// Stand-in for the team platform: a JSON array.
package com.ibm.team.repository.common.json;

import java.util.ArrayList;

public class JSONArray extends ArrayList {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		JSONObject.write(this, out);
		return out.toString();
	}
}
