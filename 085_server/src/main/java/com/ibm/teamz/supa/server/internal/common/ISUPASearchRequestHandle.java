/*
 * An empty interface, extended by ISUPASearchRequest.
 */
package com.ibm.teamz.supa.server.internal.common;

public interface ISUPASearchRequestHandle {
	
	
}
