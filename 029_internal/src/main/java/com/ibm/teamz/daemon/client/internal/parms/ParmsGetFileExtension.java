/*
 * Carries a client key and a member name; the two-argument constructor sets the inherited key
 * field directly.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetFileExtension extends BaseParms {
	
	public String member;
	
	public ParmsGetFileExtension() {
		super();
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

	public ParmsGetFileExtension(String key, String member) {
		this.clientKey = key;
		this.member = member;
	}

}
