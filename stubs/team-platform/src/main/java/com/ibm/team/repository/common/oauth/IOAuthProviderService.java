// Stand-in for the team platform: server service that hands out consumer keys and request tokens for the calling user.
package com.ibm.team.repository.common.oauth;

public interface IOAuthProviderService {

	/** A consumer key and its secret. */
	public static class KeyAndSecret {
		public final String key;
		public final String secret;

		public KeyAndSecret(String key, String secret) {
			this.key = key;
			this.secret = secret;
		}
	}

	/** The key and secret of the consumer, created on first use. */
	KeyAndSecret getKeyAndSecret(String consumerKey);

	/** A request token of the consumer, authorized for the user the server works for. */
	String getAuthorizedRequestToken(String consumerKey);
}
