// Stand-in for the team platform: the OAuth provider of the server, for the calling user.
package com.ibm.team.jfs.internal.server;

import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.oauth.IOAuthProviderService;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.internal.Server;

public class OAuthProviderService extends AbstractService implements IOAuthProviderService {

	public KeyAndSecret getKeyAndSecret(String consumerKey) {
		return new KeyAndSecret(consumerKey, OAuthTokens.secret(consumerKey));
	}

	/** Server-internal work (no calling user) is authorized for the server itself. */
	public String getAuthorizedRequestToken(String consumerKey) {
		IContributorHandle caller = Server.getCaller();
		return OAuthTokens.authorizedRequestToken(consumerKey, caller == null ? "server" : caller.getItemId().getUuidValue()); //$NON-NLS-1$
	}
}
