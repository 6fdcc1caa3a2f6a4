// Stand-in for the JFS server: the implicit key service of the server's own consumers.
package com.ibm.team.jfs.internal.server;

import com.ibm.team.jfs.app.oauth.IOAuthImplicitKeyService;
import com.ibm.team.repository.service.AbstractService;

public class OAuthImplicitKeyService extends AbstractService implements IOAuthImplicitKeyService {

	public KeyAndSecret getKeyAndSecret(String consumerKey, String userId) {
		return new KeyAndSecret(consumerKey, OAuthTokens.secret(consumerKey));
	}

	public String getAuthorizedRequestToken(String consumerKey, String userId) {
		return OAuthTokens.authorizedRequestToken(consumerKey, userId);
	}
}
