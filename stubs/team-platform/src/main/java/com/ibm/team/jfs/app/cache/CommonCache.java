// Stand-in for the JFS application library: the shared cache store.
package com.ibm.team.jfs.app.cache;

public class CommonCache implements ICache {
}
