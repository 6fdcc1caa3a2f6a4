/*
 * Builds absolute service URLs and holds the OAuth and HTTP state that the storage and query
 * helpers share. getAbsoluteURL uses the repository location when one is set, and otherwise falls
 * back to scheme, host and port. These settings are static, so they hold for the whole process.
 * The singleton caches provider endpoints, derived from the location on the first getProvider
 * call, along with the consumer and access token. The location should therefore be set before that
 * call. A single cached HTTP client service is built on first use and sent through by Query.
 */
package com.ibm.teamz.jfs.commons;

import com.ibm.team.http.client.impl.HttpClientService;
import com.ibm.team.jfs.app.cache.CommonCache;
import com.ibm.team.jfs.app.cache.ICache;
import com.ibm.team.jfs.app.http.cache.HttpCache;
import com.ibm.team.jfs.app.http.JfsHttpException;
import com.ibm.team.jfs.app.http.cache.IHttpCacheService;
import com.ibm.team.jfs.app.oauth.OAuthConsumerProperties;
import com.ibm.team.jfs.app.oauth.OAuthHelper;
import com.ibm.team.jfs.app.oauth.OAuthProviderProperties;
import com.ibm.team.jfs.app.oauth.OAuthRequestToken;

/**
 * Handles the config of the server host/ports etc.
 *
 */
public class Config {

	/**
	 * Created on the first getInstance call and kept for the life of the class.
	 */
	private static Config _INSTANCE = null;
	
	public static final String _DEFAULT_SCHEME = "https";
	public static final String _DEFAULT_HOST = "localhost";
	public static final int _DEFAULT_PORT = 9443;
	
	private static final String _OAUTH_REQUEST_TOKEN_URL = "oauth-request-token"; 
	private static final String _OAUTH_AUTHORIZE_URL = "oauth-authorize";
	private static final String _OAUTH_ACCESS_TOKEN_URL = "oauth-access-token";
	
	/**
	 * Scheme, host and port are read by getAbsoluteURL only while _repositoryLocation is null.
	 */
	private static String _scheme = _DEFAULT_SCHEME;
	private static String _host = _DEFAULT_HOST;
	private static int _port = _DEFAULT_PORT;
	/**
	 * Null until setRespositoryLocation is called; once set, it takes precedence over scheme, host
	 * and port.
	 */
	private static String _repositoryLocation;
	private static HttpClientService _httpClientService = null;

	private OAuthProviderProperties _provider = null;

	/** The consumer and access token of the calls made through this configuration. */
	private final OAuthInfo _oauthInfo = new OAuthInfo();
	
	/*
	 * @deprecated. Use {@link Config#setRespositoryLocation(String)} instead 
	 */
	@Deprecated
	public static void setServerProperties(String scheme, String host, int port){
		_scheme = scheme;
		_host = host;
		_port = port;
	}
	
	/**
	 * Set the location of the repository
	 * @param location e.g. https://localhost:9443/jazz
	 */
	public static void setRespositoryLocation(String location){
		_repositoryLocation = location;
		if(!_repositoryLocation.endsWith("/")){
			_repositoryLocation+="/";
		}
	}
	
	public static String getAbsoluteURL(String relativePath){
		// Only one leading slash is dropped, so "/storage" and "storage" both yield
		// ".../jazz/storage".
		if(relativePath.startsWith("/")){
			relativePath = relativePath.substring(1);
		}
		if(_repositoryLocation!=null){
			return _repositoryLocation + relativePath;
		}else{
			return _scheme+"://"+_host+":"+_port+"/jazz/"+relativePath;
		}
	}
	
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static Config getInstance(){
		if ( _INSTANCE == null ) {
			_INSTANCE = new Config();
		}
		return _INSTANCE;
		
	}
	

	public OAuthProviderProperties getProvider() {
		// The three endpoint URLs are computed once. Later location changes do not alter a
		// provider that is already cached.
		if ( _provider == null ) {
			String oauthRequestTokenUrl = this.getAbsoluteURL(_OAUTH_REQUEST_TOKEN_URL);
	        String oauthAuthorizeUrl = this.getAbsoluteURL(_OAUTH_AUTHORIZE_URL);
	        String oauthAccessTokenUrl = this.getAbsoluteURL(_OAUTH_ACCESS_TOKEN_URL);

			_provider = new OAuthProviderProperties(oauthRequestTokenUrl, oauthAuthorizeUrl, oauthAccessTokenUrl);

		}
		return _provider;
	}
	
	public void setConsumer(OAuthConsumerProperties consumer) {
		_oauthInfo.setConsumer(consumer);
	}

	/**
	 * Exchanges the authorized request token of the consumer (see setConsumer) for an access
	 * token at the provider.
	 */
	public void initAccessToken(OAuthRequestToken requestToken) throws JfsHttpException {
		// The consumer must be set first. If the exchange throws, setAccessToken is never reached
		// and the previous token stays in place.
		_oauthInfo.setAccessToken(OAuthHelper.exchangeRequestTokenForAccessToken(getProvider(), _oauthInfo.getConsumer(), requestToken));
	}

	/** Forgets the access token, so the next calls go without one until initAccessToken. */
	public void resetAccessToken() {
		_oauthInfo.setAccessToken(null);
	}

	public static HttpClientService getHttpClientService() {
		
		// Built on first use; every later caller, including Query.send, gets this same client and
		// its cache.
		if (_httpClientService == null) {
			ICache cache = new CommonCache();
			IHttpCacheService httpCacheService = new HttpCache(cache);
			_httpClientService = new HttpClientService(httpCacheService);
		}
		return _httpClientService;
	}
	
}
