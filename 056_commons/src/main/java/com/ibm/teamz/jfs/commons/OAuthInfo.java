/*
 * Mutable pair of an OAuth consumer and its access token. ResourceUtil and Query read both on
 * every request, and Config replaces the token when it is obtained or reset.
 */
package com.ibm.teamz.jfs.commons;

import com.ibm.team.jfs.app.oauth.OAuthAccessToken;
import com.ibm.team.jfs.app.oauth.OAuthConsumerProperties;

/**
 * Container for OAuth information
 */
public class OAuthInfo {

	private OAuthConsumerProperties consumer = null;
	/**
	 * While this is null, Query sends its requests without an Authorization header.
	 */
	private OAuthAccessToken accessToken = null;

	public OAuthInfo() {
		
	}
	
	public OAuthInfo(OAuthConsumerProperties consumer,OAuthAccessToken accessToken){
		this.consumer = consumer;
		this.accessToken = accessToken;
	}
	
	public OAuthConsumerProperties getConsumer() {
		return consumer;
	}

	public OAuthAccessToken getAccessToken() {
		return accessToken;
	}
	
	public void setConsumer(OAuthConsumerProperties consumer) {
		this.consumer = consumer;
	}
	
	public void setAccessToken(OAuthAccessToken accessToken) {
		this.accessToken = accessToken;
	}

}
