package com.ibm.teamz.supa.advisor.ui;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * This is a utility class that makes it easier to extend the LinkedHashMap with specific abilities we need
 */
public class LimitedLinkedHashMap extends LinkedHashMap<String, Set<String>> {
		private int MAX_ENTRIES;
		private static final long serialVersionUID = 5912408540161616940L;

		/**
		 * Insertion order, from the default LinkedHashMap constructor. Putting an existing key
		 * again keeps its position.
		 */
		public LimitedLinkedHashMap(int max_entries) {
			MAX_ENTRIES = max_entries;
		} 
		
		/**
		 * Method is invoked during a 'put', might also be called directly with a null parameter
		 * Returns true to remove 'eldest' from the map.
		 * The eldest is the one put least recently (i.e. is first in the map's order list)
		 */
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Set<String>> eldest) {
			// With a limit of 100, the 101st distinct put drops the eldest, leaving 100. A direct
			// call only returns the boolean and removes nothing.
			if (size() > MAX_ENTRIES) {
				return true;
			}
			else {
				return false;
			}
		}
	}
