// Stand-in for the JFS application library: an OAuth access token.
package com.ibm.team.jfs.app.oauth;

public class OAuthAccessToken {

	public final String token;
	public final String secret;

	public OAuthAccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}
}
