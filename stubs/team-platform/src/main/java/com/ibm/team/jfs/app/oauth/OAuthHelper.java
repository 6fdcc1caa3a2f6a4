// Stand-in for the JFS application library: OAuth token exchange and request signing against the JFS stand-in.
package com.ibm.team.jfs.app.oauth;

import com.ibm.team.jfs.app.http.JfsHttpException;
import com.ibm.team.jfs.internal.server.OAuthTokens;

import org.apache.http.HttpRequest;

public final class OAuthHelper {

	private OAuthHelper() {
	}

	/** Exchanges an authorized request token of the consumer for an access token. */
	public static OAuthAccessToken exchangeRequestTokenForAccessToken(OAuthProviderProperties provider, OAuthConsumerProperties consumer,
			OAuthRequestToken requestToken) throws JfsHttpException {
		String token = OAuthTokens.exchange(consumer.consumerKey, consumer.consumerSecret, requestToken.token);
		if (token == null) {
			throw new JfsHttpException(401, "The request token was refused by " + (provider == null ? null : provider.accessTokenUrl)); //$NON-NLS-1$
		}
		return new OAuthAccessToken(token, requestToken.secret);
	}

	/** Adds the OAuth Authorization header naming the consumer and the access token. */
	public static void addAuthorizationHeader(HttpRequest request, OAuthConsumerProperties consumer, OAuthAccessToken accessToken) {
		request.setHeader("Authorization", "OAuth oauth_consumer_key=\"" + consumer.consumerKey //$NON-NLS-1$ //$NON-NLS-2$
				+ "\", oauth_token=\"" + accessToken.token + "\""); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
