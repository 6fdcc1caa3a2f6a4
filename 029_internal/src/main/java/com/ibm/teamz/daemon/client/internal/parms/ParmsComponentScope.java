package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Not a BaseParms subclass and has no validate method; isFlowed is boxed, so null stays distinct
 * from false.
 */
public class ParmsComponentScope {
	public String compUUID;
	public Boolean isFlowed;
	
	/**
	 * @return the compUUID
	 */
	public String getCompUUID() {
		return compUUID;
	}
	/**
	 * @param compUUID the compUUID to set
	 */
	public void setCompUUID(String compUUID) {
		this.compUUID = compUUID;
	}
	/**
	 * @return the isFlowed
	 */
	public Boolean getIsFlowed() {
		return isFlowed;
	}
	/**
	 * @param isFlowed the isFlowed to set
	 */
	public void setIsFlowed(Boolean isFlowed) {
		this.isFlowed = isFlowed;
	}
	public ParmsComponentScope(){}

	public ParmsComponentScope(String compUUID, Boolean isFlowed) {
		super();
		this.compUUID = compUUID;
		this.isFlowed = isFlowed;
	}
}
