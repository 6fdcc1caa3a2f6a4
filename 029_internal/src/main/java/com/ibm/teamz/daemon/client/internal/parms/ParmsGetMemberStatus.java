/*
 * Carries a dataset, an optional member array and a refresh flag; validate fills in the flag so
 * later readers get a non-null value.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetMemberStatus extends BaseParms {
	/**
	 * Named byte status codes running from UNMANAGED at -1 to DELETED at 4.
	 */
	public static byte UNMANAGED = -1;
	public static byte UNCHANGED = 0;
	public static byte DIRTY = 1;
	public static byte OUT_OF_SYNC = 2;
	public static byte OFFLINE = 3;
	public static byte DELETED = 4;
	
	public String dataset;
	public String[] members;
	public Boolean refresh;
	
	public ParmsGetMemberStatus(String clientKey, String dataset, Boolean refresh) {
		super();
		this.clientKey = clientKey;
		this.dataset = dataset;
		this.refresh = refresh;
	}

	public ParmsGetMemberStatus(String clientKey, String dataset, String[] members, Boolean refresh) {
		super();
		this.clientKey = clientKey;
		this.dataset = dataset;
		this.refresh = refresh;
		this.members = members;
	}

	public ParmsGetMemberStatus() {
		super();
	}

	@Override
	public void validate(String requestName, Object... path) {
		// A null refresh becomes false, so a request built without a refresh value reads as no
		// refresh after validate.
		if (refresh == null)  
			refresh = Boolean.FALSE;
	}

}
