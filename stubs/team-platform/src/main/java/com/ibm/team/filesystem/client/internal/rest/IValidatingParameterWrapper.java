// Stand-in for the team platform: a REST parameter object that validates itself.
package com.ibm.team.filesystem.client.internal.rest;

/**
 * The parameters of a daemon REST request, as an object whose public fields the daemon fills from
 * the request. The daemon calls {@link #validate} before it hands the object to the service.
 */
public interface IValidatingParameterWrapper {

	/**
	 * Checks (and completes) the parameters.
	 * @param requestName the operation requested, for messages
	 * @param path the path of this object within the request's parameters
	 */
	void validate(String requestName, Object... path);
}
