// Stand-in for the team build toolkit: the proxy to reach a repository through, from Java's proxy system properties.
package com.ibm.team.build.internal.client;

/**
 * Reads https.proxyHost/https.proxyPort (http.* for an http: address), and proxyUser/proxyPassword
 * with the same prefix. No host means no proxy.
 */
public final class ProxyHelper {

	private ProxyHelper() {
	}

	private static String prefix(String repositoryAddress) {
		return repositoryAddress != null && repositoryAddress.startsWith("http:") ? "http." : "https."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static String getProxyHost(String repositoryAddress) {
		String host = System.getProperty(prefix(repositoryAddress) + "proxyHost"); //$NON-NLS-1$
		return host == null || host.length() == 0 ? null : host;
	}

	public static int getProxyPort(String repositoryAddress) {
		String port = System.getProperty(prefix(repositoryAddress) + "proxyPort"); //$NON-NLS-1$
		try {
			return port == null ? 80 : Integer.parseInt(port);
		} catch (NumberFormatException e) {
			return 80;
		}
	}

	public static String getProxyType(String repositoryAddress) {
		return "HTTP"; //$NON-NLS-1$
	}

	/** The proxy user: the proxyUser property, else the repository user. */
	public static String getProxyUser(String repositoryAddress, String repositoryUserId) {
		return System.getProperty(prefix(repositoryAddress) + "proxyUser", repositoryUserId); //$NON-NLS-1$
	}

	/** The proxy password: the proxyPassword property, else the repository password. */
	public static String getProxyPassword(String repositoryAddress, String repositoryPassword) {
		return System.getProperty(prefix(repositoryAddress) + "proxyPassword", repositoryPassword); //$NON-NLS-1$
	}
}
