package com.ibm.teamz.daemon.common.model.workspace;

/**
 * Model object ChangesetHistoryDTO of ZFilesystemRestClientDTOcorePackage (class id 22), extending
 * ItemDTO; its own features: type, date, iDate, versionId. Every attribute is unsettable.
 */
public interface ChangesetHistoryDTO extends ItemDTO {
	String getType();
	void setType(String value);
	void unsetType();
	boolean isSetType();

	String getDate();
	void setDate(String value);
	void unsetDate();
	boolean isSetDate();

	long getIDate();
	void setIDate(long value);
	void unsetIDate();
	boolean isSetIDate();

	String getVersionId();
	void setVersionId(String value);
	void unsetVersionId();
	boolean isSetVersionId();

}
