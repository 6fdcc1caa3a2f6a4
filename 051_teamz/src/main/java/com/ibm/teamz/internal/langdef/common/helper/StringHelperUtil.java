/*
 * Converts between plain strings and model string-helper objects: one method reads the string out
 * of a helper, and the other creates a fresh helper through the factory singleton and stores the
 * string in it.
 */
package com.ibm.teamz.internal.langdef.common.helper;

import com.ibm.teamz.internal.langdef.common.model.LangdefFactory;
import com.ibm.teamz.langdef.common.model.IStringHelper;

public class StringHelperUtil {

	/**
	 * A null helper causes a NullPointerException here, since no check is made before the call.
	 */
	public static String toString(IStringHelper stringHelper) {
		return stringHelper.getString();
	}

	public static IStringHelper toStringHelper(String string) {
		IStringHelper stringHelper = LangdefFactory.eINSTANCE.createStringHelper();
		stringHelper.setString(string);
		return stringHelper;
	}
}
