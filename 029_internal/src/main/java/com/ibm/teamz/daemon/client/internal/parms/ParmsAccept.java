package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsAccept extends BaseParms {

	public String[] changesetID;
	public String[] baselineID;
	public String wsUUID;
	public int permitsUnchecked;
	
	/**
	 * @return the permitsUnchecked, or 0 if it is not one of 0, 1 or 3
	 */
	public int getPermitsUnchecked() {
		// For example, 2 or -1 yields 0, the same as leaving the field unset.
		if (permitsUnchecked != 0 &&
			permitsUnchecked != 1 &&
			permitsUnchecked != 3)  {
			return 0;
		}
		return permitsUnchecked;
	}
	
	@Override
	public void validate(String message, Object... context) {
		
	}
}
