// Stand-in for the JFS application library: an OAuth consumer (key and secret).
package com.ibm.team.jfs.app.oauth;

public class OAuthConsumerProperties {

	public final String consumerKey;
	public final String consumerSecret;

	public OAuthConsumerProperties(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}
}
