package com.ibm.teamz.daemon.common.model.workspace;

/**
 * Model object PendingChangeDTO of ZFilesystemRestClientDTOcorePackage (class id 16), extending
 * ChangesetDTO; its own features: isBaseline. Every attribute is unsettable.
 */
public interface PendingChangeDTO extends ChangesetDTO {
	boolean isIsBaseline();
	void setIsBaseline(boolean value);
	void unsetIsBaseline();
	boolean isSetIsBaseline();

}
