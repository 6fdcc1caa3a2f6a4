/*
 * A LinkedHashMap capped at MAX_ENTRIES: once a put leaves it larger, the earliest inserted entry
 * is evicted, so with a cap of 100 the 101st key drops the first.
 */
package com.ibm.teamz.supa.advisor.ide.ui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LimitedLinkedHashMap extends LinkedHashMap<String, List<String>> {

	private int MAX_ENTRIES;
	private static final long serialVersionUID = 5912408540161616940L;

	public LimitedLinkedHashMap(int max_entries) {
		MAX_ENTRIES = max_entries;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, List<String>> eldest) {
		if (size() > MAX_ENTRIES) {
			return true;
		}
		return false;
	}
}
