// Stand-in for the team HTTP client library: sends the JFS clients' requests to the JFS server stand-in in this JVM.
package com.ibm.team.http.client.impl;

import com.ibm.team.jfs.app.http.cache.IHttpCacheService;
import com.ibm.team.jfs.internal.server.JfsServer;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class HttpClientService {

	private final IHttpCacheService cacheService;

	public HttpClientService(IHttpCacheService cacheService) {
		this.cacheService = cacheService;
	}

	public IHttpCacheService getCacheService() {
		return cacheService;
	}

	/** Answers the request; the JFS of the repository is served in this JVM, no connection is opened. */
	public HttpResponse send(HttpHost host, HttpRequest request) {
		return JfsServer.handle(request);
	}

	/** Releases the response's content. */
	public void finalizeResponse(HttpResponse response) {
		EntityUtils.consumeQuietly(response.getEntity());
	}
}
