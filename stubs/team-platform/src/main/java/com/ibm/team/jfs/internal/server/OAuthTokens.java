// Stand-in for the JFS server: the OAuth consumers and tokens it has issued (kept for the life of the JVM).
package com.ibm.team.jfs.internal.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Consumers get a secret on first use; a request token is issued authorized for a user and can be
 * exchanged once, with the consumer's secret, for an access token that the storage and query
 * services accept.
 */
public final class OAuthTokens {

	private static final Map<String, String> SECRETS = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> REQUEST_TOKENS = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> ACCESS_TOKENS = new ConcurrentHashMap<String, String>();

	private OAuthTokens() {
	}

	/** The secret of the consumer, created on first use. */
	public static String secret(String consumerKey) {
		String secret = SECRETS.get(consumerKey);
		if (secret == null) {
			SECRETS.putIfAbsent(consumerKey, java.util.UUID.randomUUID().toString());
			secret = SECRETS.get(consumerKey);
		}
		return secret;
	}

	/** A new request token of the consumer, authorized for the user. */
	public static String authorizedRequestToken(String consumerKey, String userId) {
		if (consumerKey == null || userId == null) {
			throw new IllegalArgumentException("A consumer and a user are needed to authorize a token"); //$NON-NLS-1$
		}
		secret(consumerKey);
		String token = java.util.UUID.randomUUID().toString();
		REQUEST_TOKENS.put(token, consumerKey);
		return token;
	}

	/** The access token for the request token, or null when the consumer, secret or token do not match. */
	public static String exchange(String consumerKey, String consumerSecret, String requestToken) {
		if (consumerKey == null || requestToken == null || !SECRETS.containsKey(consumerKey)
				|| !SECRETS.get(consumerKey).equals(consumerSecret) || !consumerKey.equals(REQUEST_TOKENS.get(requestToken))) {
			return null;
		}
		REQUEST_TOKENS.remove(requestToken);
		String token = java.util.UUID.randomUUID().toString();
		ACCESS_TOKENS.put(token, consumerKey);
		return token;
	}

	/** True if the access token was issued to the consumer. */
	public static boolean isValid(String consumerKey, String accessToken) {
		return consumerKey != null && accessToken != null && consumerKey.equals(ACCESS_TOKENS.get(accessToken));
	}
}
