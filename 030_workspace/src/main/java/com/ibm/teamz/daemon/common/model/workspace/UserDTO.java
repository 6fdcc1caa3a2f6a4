package com.ibm.teamz.daemon.common.model.workspace;

/**
 * Model object UserDTO of ZFilesystemRestClientDTOcorePackage (class id 30), extending
 * NamedItemDTO; its own features: lastResult, userId. Every attribute is unsettable.
 */
public interface UserDTO extends NamedItemDTO {
	byte getLastResult();
	void setLastResult(byte value);
	void unsetLastResult();
	boolean isSetLastResult();

	String getUserId();
	void setUserId(String value);
	void unsetUserId();
	boolean isSetUserId();

}
