package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object ContributionLogsDTO of ZFilesystemRestClientDTOcorePackage (class id 21); its own
 * features: description, filename, size, fileItemId. Every attribute is unsettable.
 */
public interface ContributionLogsDTO extends EObject {
	String getDescription();
	void setDescription(String value);
	void unsetDescription();
	boolean isSetDescription();

	String getFilename();
	void setFilename(String value);
	void unsetFilename();
	boolean isSetFilename();

	String getSize();
	void setSize(String value);
	void unsetSize();
	boolean isSetSize();

	String getFileItemId();
	void setFileItemId(String value);
	void unsetFileItemId();
	boolean isSetFileItemId();

}
