// Stand-in for the JFS application library: the URLs of an OAuth provider.
package com.ibm.team.jfs.app.oauth;

public class OAuthProviderProperties {

	public final String requestTokenUrl;
	public final String authorizeUrl;
	public final String accessTokenUrl;

	public OAuthProviderProperties(String requestTokenUrl, String authorizeUrl, String accessTokenUrl) {
		this.requestTokenUrl = requestTokenUrl;
		this.authorizeUrl = authorizeUrl;
		this.accessTokenUrl = accessTokenUrl;
	}
}
