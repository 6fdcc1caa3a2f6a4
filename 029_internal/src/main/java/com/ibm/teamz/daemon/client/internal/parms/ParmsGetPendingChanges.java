/*
 * Carries a workspace UUID, an incoming flag and a permitsUnchecked code; validate defaults the
 * flag and the getter limits the code.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetPendingChanges extends BaseParms {
	public String wsUUID;
	public Boolean incoming;
	public int permitsUnchecked;
	
	public ParmsGetPendingChanges(String clientKey, String wsUUID, Boolean incoming, int permitsUnchecked) {
		this.clientKey	= clientKey;
		this.wsUUID		= wsUUID;
		this.incoming	= incoming;
		this.permitsUnchecked = permitsUnchecked;
	}

	public ParmsGetPendingChanges(String clientKey, String wsUUID, Boolean incoming) {
		this.clientKey	= clientKey;
		this.wsUUID		= wsUUID;
		this.incoming	= incoming;
		this.permitsUnchecked = 0;
	}

	public ParmsGetPendingChanges() {
	}
	

	@Override
	public void validate(String requestName, Object... path) {
		// A null incoming defaults to true after validate.
		if (incoming == null) 
			incoming = Boolean.TRUE;
	}

	public int getPermitsUnchecked() {
		// Only 0, 1 and 3 pass through; any other value, for example 2 or -1, is reported as 0.
		if (permitsUnchecked == 0 || permitsUnchecked == 1 || permitsUnchecked ==3 )
			return permitsUnchecked;
		else 
			return 0;
	}
}
