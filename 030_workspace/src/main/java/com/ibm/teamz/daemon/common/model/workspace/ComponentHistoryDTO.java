package com.ibm.teamz.daemon.common.model.workspace;

/**
 * Model object ComponentHistoryDTO of ZFilesystemRestClientDTOcorePackage (class id 28), extending
 * ItemDTO; its own features: author, creationDate, comment, addedDate, addedBy, summary. Every
 * attribute is unsettable.
 */
public interface ComponentHistoryDTO extends ItemDTO {
	String getAuthor();
	void setAuthor(String value);
	void unsetAuthor();
	boolean isSetAuthor();

	String getCreationDate();
	void setCreationDate(String value);
	void unsetCreationDate();
	boolean isSetCreationDate();

	String getComment();
	void setComment(String value);
	void unsetComment();
	boolean isSetComment();

	String getAddedDate();
	void setAddedDate(String value);
	void unsetAddedDate();
	boolean isSetAddedDate();

	String getAddedBy();
	void setAddedBy(String value);
	void unsetAddedBy();
	boolean isSetAddedBy();

	String getSummary();
	void setSummary(String value);
	void unsetSummary();
	boolean isSetSummary();

}
