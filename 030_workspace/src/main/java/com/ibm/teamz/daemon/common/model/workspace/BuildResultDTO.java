package com.ibm.teamz.daemon.common.model.workspace;

/**
 * Model object BuildResultDTO of ZFilesystemRestClientDTOcorePackage (class id 2), extending
 * ItemDTO; its own features: state, label, startTime, personalInit, duration. Every attribute is
 * unsettable.
 */
public interface BuildResultDTO extends ItemDTO {
	byte getState();
	void setState(byte value);
	void unsetState();
	boolean isSetState();

	String getLabel();
	void setLabel(String value);
	void unsetLabel();
	boolean isSetLabel();

	String getStartTime();
	void setStartTime(String value);
	void unsetStartTime();
	boolean isSetStartTime();

	String getPersonalInit();
	void setPersonalInit(String value);
	void unsetPersonalInit();
	boolean isSetPersonalInit();

	String getDuration();
	void setDuration(String value);
	void unsetDuration();
	boolean isSetDuration();

}
