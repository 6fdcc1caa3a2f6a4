package com.ibm.teamz.daemon.common.model.workspace;

/**
 * Model object ConflictDTO of ZFilesystemRestClientDTOcorePackage (class id 20), extending
 * ItemDTO; its own features: componentID, scmPath, zosPath, fileItemId. Every attribute is
 * unsettable.
 */
public interface ConflictDTO extends ItemDTO {
	String getComponentID();
	void setComponentID(String value);
	void unsetComponentID();
	boolean isSetComponentID();

	String getScmPath();
	void setScmPath(String value);
	void unsetScmPath();
	boolean isSetScmPath();

	String getZosPath();
	void setZosPath(String value);
	void unsetZosPath();
	boolean isSetZosPath();

	String getFileItemId();
	void setFileItemId(String value);
	void unsetFileItemId();
	boolean isSetFileItemId();

}
