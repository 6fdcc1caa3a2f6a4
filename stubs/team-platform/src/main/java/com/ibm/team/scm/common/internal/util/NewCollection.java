// Stand-in for the team platform: makes typed collections.
package com.ibm.team.scm.common.internal.util;

import java.util.ArrayList;

public final class NewCollection {

	private NewCollection() {
	}

	public static <T> ArrayList<T> arrayList() {
		return new ArrayList<T>();
	}
}
