/*
 * Carries a client key and one member name; the no-argument constructor leaves the name null.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetMemberMetadata extends BaseParms {
	public String memberName;

	public ParmsGetMemberMetadata(String clientKey, String memberName) {
		super(clientKey);
		this.memberName = memberName;
	}

	public ParmsGetMemberMetadata() {
		super();
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
