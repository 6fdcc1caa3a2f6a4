// Stand-in for the JFS application library: HTTP response cache over a cache store (responses are not cached).
package com.ibm.team.jfs.app.http.cache;

import com.ibm.team.jfs.app.cache.ICache;

public class HttpCache implements IHttpCacheService {

	private final ICache cache;

	public HttpCache(ICache cache) {
		this.cache = cache;
	}

	public ICache getCache() {
		return cache;
	}
}
