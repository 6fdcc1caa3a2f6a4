/*
 * Describes one change as an EMF object: a numeric kind, a description, the file item id and a
 * type string. The file's location is held in before/after pairs, both as an SCM path and as a
 * z/OS path, so a reader can get both ends of the change.
 */
package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object ChangeDTO of ZFilesystemRestClientDTOcorePackage (class id 13); its own features:
 * kind, description, afterScmPath, beforeScmPath, afterZosPath, beforeZosPath, fileItemId, type.
 * Every attribute is unsettable.
 */
public interface ChangeDTO extends EObject {
	/**
	 * Kind is a raw int; the values it may take are not defined in this interface.
	 */
	int getKind();
	void setKind(int value);
	void unsetKind();
	boolean isSetKind();

	String getDescription();
	void setDescription(String value);
	void unsetDescription();
	boolean isSetDescription();

	/**
	 * The after and before paths are separate attributes, and each can be set or left unset on its
	 * own.
	 */
	String getAfterScmPath();
	void setAfterScmPath(String value);
	void unsetAfterScmPath();
	boolean isSetAfterScmPath();

	String getBeforeScmPath();
	void setBeforeScmPath(String value);
	void unsetBeforeScmPath();
	boolean isSetBeforeScmPath();

	String getAfterZosPath();
	void setAfterZosPath(String value);
	void unsetAfterZosPath();
	boolean isSetAfterZosPath();

	String getBeforeZosPath();
	void setBeforeZosPath(String value);
	void unsetBeforeZosPath();
	boolean isSetBeforeZosPath();

	String getFileItemId();
	void setFileItemId(String value);
	void unsetFileItemId();
	boolean isSetFileItemId();

	String getType();
	void setType(String value);
	void unsetType();
	boolean isSetType();

}
