package com.ibm.teamz.supa.finder.ui.internal.queries;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Queries {
	/**
	 * Compiled lazily on the first call and then reused.
	 */
	private static Pattern fgIdPattern;

	/**
	 * Parses a work item id such as "123" or "#123"; returns null if the value is not one.
	 */
	public static Integer getWorkItemId(String queryValue) {
		String idString = null;

		if (fgIdPattern == null)
			fgIdPattern = Pattern.compile("#?([0-9]+)"); //$NON-NLS-1$
		// queryValue must not be null, because Pattern.matcher throws on null.
		Matcher matcher = fgIdPattern.matcher(queryValue);
		// matches() needs the whole string to fit, so "12a" or " 12" gives null.
		if (matcher.matches()) {
			idString = matcher.group(1);
		}
		try {
			if (idString == null) {
				return null;
			}
			// Digits beyond the int range throw here and yield null, e.g. "#99999999999".
			return new Integer(idString);
		} catch (NumberFormatException e) {
			return null;
		}
	}


}
