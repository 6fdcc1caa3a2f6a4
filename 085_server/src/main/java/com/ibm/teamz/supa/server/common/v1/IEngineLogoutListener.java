/*
 * Callback contract whose single method receives the identifier of the engine that logged out.
 */
package com.ibm.teamz.supa.server.common.v1;

public interface IEngineLogoutListener {

	void logout(String engineId);
}
