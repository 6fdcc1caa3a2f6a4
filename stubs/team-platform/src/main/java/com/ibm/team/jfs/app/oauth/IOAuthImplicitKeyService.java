// Stand-in for the JFS application library: server service that hands out consumer keys and authorized request tokens.
package com.ibm.team.jfs.app.oauth;

public interface IOAuthImplicitKeyService {

	/** A consumer key and its secret. */
	public static class KeyAndSecret {
		public final String key;
		public final String secret;

		public KeyAndSecret(String key, String secret) {
			this.key = key;
			this.secret = secret;
		}
	}

	/** The key and secret of the consumer, created on first use, for work on behalf of the user. */
	KeyAndSecret getKeyAndSecret(String consumerKey, String userId);

	/** A request token of the consumer, already authorized for the user. */
	String getAuthorizedRequestToken(String consumerKey, String userId);
}
