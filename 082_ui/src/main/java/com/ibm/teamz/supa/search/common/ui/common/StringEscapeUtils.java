package com.ibm.teamz.supa.search.common.ui.common;

/**
 * Encapsulates the Apache implementation of the StringEscapeUtils.
 * 
 */
public class StringEscapeUtils {

	/**
	 * Delegates to Commons Lang. A null input yields null.
	 */
	public static String unescapeHtml(final String str) {
		return org.apache.commons.lang.StringEscapeUtils.unescapeHtml(str);
	}
}
