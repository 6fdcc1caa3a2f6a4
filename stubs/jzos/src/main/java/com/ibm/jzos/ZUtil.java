// Stand-in for z/OS data set access: system helpers answered from the local JVM.
package com.ibm.jzos;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.Properties;

/**
 * System helpers. Off z/OS the platform encoding is the JVM's default charset, so data sets in
 * the local store are plain local text.
 */
public final class ZUtil {

	private ZUtil() {
	}

	/** The user id this JVM runs under, in upper case. */
	public static String getCurrentUser() {
		return DataSetStore.currentUser();
	}

	public static String getDefaultPlatformEncoding() {
		return Charset.defaultCharset().name();
	}

	/**
	 * Replaces system symbols (&NAME.) by their values. No system symbols are defined off z/OS,
	 * so the text is returned as it is.
	 */
	public static String substituteSystemSymbols(String text) {
		return text;
	}

	/** The environment variables of this process. */
	public static Properties getEnvironment() {
		Properties p = new Properties();
		for (Map.Entry<String, String> e : System.getenv().entrySet()) {
			p.setProperty(e.getKey(), e.getValue());
		}
		return p;
	}
}
