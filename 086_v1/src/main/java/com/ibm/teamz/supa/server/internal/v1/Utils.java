/*
 * Converts between plain strings and StringHelper wrappers created through SupaFactory, and adds
 * or removes list entries by comparing each helper's getValue to a string.
 */
package com.ibm.teamz.supa.server.internal.v1;

import com.ibm.teamz.supa.server.internal.common.model.StringHelper;
import com.ibm.teamz.supa.server.internal.common.model.SupaFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Utils {

	private Utils() {
		
	}
	
	/**
	 * Null helpers are skipped and a null list gives an empty list, never null; for example, [a,
	 * null, b] yields ["a", "b"] in the same order.
	 */
	public static List<String> convertToStringList(List<StringHelper> stringHelperList) {
		List<String> stringList = new ArrayList<String>();
		if (stringHelperList != null) {
			for (StringHelper thisHelper : stringHelperList) {
				if (thisHelper != null) {
					stringList.add(thisHelper.getValue());
				}
			}
			return stringList;
		}
		return stringList;
	}
	
	/**
	 * Each call creates a new helper, so equal strings never share one instance.
	 */
	public static StringHelper stringHelper(String string) {
		StringHelper helper = SupaFactory.eINSTANCE.createStringHelper();
		helper.setValue(string);
		return helper;
	}
	
	/**
	 * Null strings are dropped, and each other string gets its own new helper.
	 */
	public static List<StringHelper> convertToStringHelperList(Collection<String> stringList) {
		List<StringHelper> stringHelperList = new ArrayList<StringHelper>();
		if (stringList != null) {
			for (String thisString : stringList) {
				if (thisString != null) {
					stringHelperList.add(stringHelper(thisString));
				}
			}
			return stringHelperList;
		}
		return stringHelperList;
	}
	
	/**
	 * Removes only the first matching helper; a null list counts as size zero, so the result is
	 * false.
	 */
	public static boolean removeFromStringHelperList(String stringToRemove, List<StringHelper> stringHelperList) {
		if (stringToRemove != null) {
			int numStringHelpers = stringHelperList == null ? 0 : stringHelperList.size();
			for (int i = 0; i < numStringHelpers; i++) {
				if (stringToRemove.equals(stringHelperList.get(i).getValue())) {
					stringHelperList.remove(i);
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Adds only if no helper already holds an equal value, so adding "x" twice returns true, then
	 * false.
	 */
	public static boolean addToStringHelperList(String stringToAdd, List<StringHelper> stringHelperList) {
		if (stringToAdd != null && stringHelperList != null) {
			int numStringHelpers = stringHelperList == null ? 0 : stringHelperList.size();
			for (int i = 0; i < numStringHelpers; i++) {
				if (stringToAdd.equals(stringHelperList.get(i).getValue())) {
					return false;
				}
			}
			stringHelperList.add(stringHelper(stringToAdd));
			return true;
		}
		return false;
	}

}
