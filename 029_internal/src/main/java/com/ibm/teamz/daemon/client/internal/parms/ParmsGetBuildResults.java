/*
 * Carries a client key and a build definition UUID, plus named byte codes for build result states.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetBuildResults extends BaseParms {
	/**
	 * Runs from UNKNOWN at -1 to ABANDONED at 5; as static final primitives they are inlined into
	 * callers, so changing one needs callers recompiled.
	 */
	public static final byte UNKNOWN = -1;
	public static final byte COMPLETE = 0;
	public static final byte FAILED = 1;
	public static final byte IN_PROGRESS = 2;
	public static final byte PENDING = 3;
	public static final byte CANCELED = 4;
	public static final byte ABANDONED = 5;
	
	public String buildDefnUUID;

	public ParmsGetBuildResults(String clientKey, String buildDefnUUID) {
		this.clientKey = clientKey;
		this.buildDefnUUID = buildDefnUUID;
	}

	public ParmsGetBuildResults() {
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

}
