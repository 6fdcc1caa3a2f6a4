/*
 * Carries one change set to the client as an EMF object. It adds summary, author, comment,
 * component, date and state flags to the identity inherited from ItemDTO. The tests pass the
 * inherited item id to name a change set in accept, discard, detail and version-load calls. After
 * postChangeChangesetComment, the next pending listing returns the new text from getComment.
 */
package com.ibm.teamz.daemon.common.model.workspace;

/**
 * Model object ChangesetDTO of ZFilesystemRestClientDTOcorePackage (class id 0), extending
 * ItemDTO; its own features: summary, author, creationDate, hasConflicts, componentName,
 * iCreationDate, componentId, isActive, comment, versionId. Every attribute is unsettable.
 */
public interface ChangesetDTO extends ItemDTO {
	String getSummary();
	void setSummary(String value);
	void unsetSummary();
	boolean isSetSummary();

	String getAuthor();
	void setAuthor(String value);
	void unsetAuthor();
	boolean isSetAuthor();

	/**
	 * The creation date appears in two forms, this String and the long in getICreationDate, and
	 * each has its own set and unset calls.
	 */
	String getCreationDate();
	void setCreationDate(String value);
	void unsetCreationDate();
	boolean isSetCreationDate();

	boolean isHasConflicts();
	void setHasConflicts(boolean value);
	void unsetHasConflicts();
	boolean isSetHasConflicts();

	String getComponentName();
	void setComponentName(String value);
	void unsetComponentName();
	boolean isSetComponentName();

	long getICreationDate();
	void setICreationDate(long value);
	void unsetICreationDate();
	boolean isSetICreationDate();

	/**
	 * The component is given both by name and by this id, and the two are held as separate
	 * attributes.
	 */
	String getComponentId();
	void setComponentId(String value);
	void unsetComponentId();
	boolean isSetComponentId();

	boolean isIsActive();
	void setIsActive(boolean value);
	void unsetIsActive();
	boolean isSetIsActive();

	String getComment();
	void setComment(String value);
	void unsetComment();
	boolean isSetComment();

	String getVersionId();
	void setVersionId(String value);
	void unsetVersionId();
	boolean isSetVersionId();

}
