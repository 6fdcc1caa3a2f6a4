// Stand-in for the JFS application library: a cache store.
package com.ibm.team.jfs.app.cache;

public interface ICache {
}
