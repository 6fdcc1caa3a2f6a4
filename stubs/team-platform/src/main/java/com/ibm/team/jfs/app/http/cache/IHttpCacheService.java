// Stand-in for the JFS application library: cache of HTTP responses.
package com.ibm.team.jfs.app.http.cache;

public interface IHttpCacheService {
}
