package com.ibm.teamz.daemon.common.model.workspace;

/**
 * Model object WorkitemDTO of ZFilesystemRestClientDTOcorePackage (class id 24), extending
 * ItemDTO; its own features: summary, type, status. Every attribute is unsettable.
 */
public interface WorkitemDTO extends ItemDTO {
	String getSummary();
	void setSummary(String value);
	void unsetSummary();
	boolean isSetSummary();

	String getType();
	void setType(String value);
	void unsetType();
	boolean isSetType();

	String getStatus();
	void setStatus(String value);
	void unsetStatus();
	boolean isSetStatus();

}
