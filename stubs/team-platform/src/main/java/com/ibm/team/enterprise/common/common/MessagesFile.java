// Stand-in for the enterprise common library: names the message bundle that lies beside a messages class.
package com.ibm.team.enterprise.common.common;

public final class MessagesFile {

	private MessagesFile() {
	}

	/** The bundle "messages" in the package of the class. */
	public static String get(Class<?> messagesClass) {
		return get(messagesClass, "messages"); //$NON-NLS-1$
	}

	/** The bundle of the given name in the package of the class. */
	public static String get(Class<?> messagesClass, String bundleName) {
		return messagesClass.getPackage().getName() + "." + bundleName; //$NON-NLS-1$
	}
}
